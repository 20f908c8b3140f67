package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Sequence view: the accession number, definition and length of each sequence, read from the
 * rows of the master model, which the view shares.
 */
public class SequenceViewPanel extends ViewPanel {

	/**
	 * @param isSearchStatus the master is the search status model, whose hidden cells hold the
	 *            definition and the length; otherwise the view shows the master's first columns
	 */
	public SequenceViewPanel(PDefaultTableModel aMasterModel, Vector aColNames, TableModel aRowHeaderModel,
			final boolean isSearchStatus) {
		super(new PDefaultTableModel(aMasterModel.getDataVector(), aColNames) {
			public Object getValueAt(int aRow, int aCol) {
				if (isSearchStatus) {
					aCol = new int[] {GUIConstants.ACCNNO_COLUMN_INDEX, GUIConstants.DEFINITION_COLUMN_INDEX,
							GUIConstants.LENGTH_COLUMN_INDEX}[aCol];
				}
				return super.getValueAt(aRow, aCol);
			}
		});
		if (aRowHeaderModel != null) {
			setRowHeader(aRowHeaderModel);
		}
	}
}
