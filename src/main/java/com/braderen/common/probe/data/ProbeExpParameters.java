package com.braderen.common.probe.data;

import java.io.Serializable;
import java.util.List;

/**
 * The probe columns chosen for export, saved between exports: their keys in the module's
 * column-names map, in the order they are written.
 */
public class ProbeExpParameters implements Serializable {

	/** null until the user has chosen: then every column is offered checked */
	private List itsColumns;

	public List getColumns() {
		return itsColumns;
	}

	public void setColumns(List columns) {
		itsColumns = columns;
	}
}
