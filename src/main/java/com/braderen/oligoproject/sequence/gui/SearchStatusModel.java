package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * Model of the search status table. Each row holds twelve cells; only the first eight have
 * columns, the others (definition, sequence number, length, source) are hidden data. Dependent
 * models show the same rows and hear of every change.
 */
public class SearchStatusModel extends PDefaultTableModel {

	private Vector itsDependantModels = new Vector();

	public SearchStatusModel(Vector aData, Vector aColumnNames) {
		super(aData, aColumnNames);
	}

	public void addDependantModel(PDefaultTableModel aModel) {
		itsDependantModels.add(aModel);
		aModel.setModel(getDataVector());
	}

	public void fireTableChanged(TableModelEvent aEvent) {
		super.fireTableChanged(aEvent);
		if (itsDependantModels == null) {
			return; // the super constructor fires before this field is set
		}
		for (Iterator i = itsDependantModels.iterator(); i.hasNext();) {
			PDefaultTableModel model = (PDefaultTableModel) i.next();
			if (model.getDataVector() != getDataVector() || aEvent.getFirstRow() == TableModelEvent.HEADER_ROW) {
				model.setModel(getDataVector());
			} else {
				model.fireTableChanged(new TableModelEvent(model, aEvent.getFirstRow(), aEvent.getLastRow(),
						TableModelEvent.ALL_COLUMNS, aEvent.getType()));
			}
		}
	}
}
