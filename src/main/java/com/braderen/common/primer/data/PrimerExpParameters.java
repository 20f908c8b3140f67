package com.braderen.common.primer.data;

import java.io.Serializable;
import java.util.List;

/**
 * The primer and product columns chosen for export, saved between exports: their keys in the
 * module's column-names map, in the order they are written.
 */
public class PrimerExpParameters implements Serializable {

	/** null until the user has chosen: then every column is offered checked */
	private List itsColumns;

	public List getColumns() {
		return itsColumns;
	}

	public void setColumns(List columns) {
		itsColumns = columns;
	}
}
