/*
 * Table model that rewrites the four BLAST status columns for display. A cell keeps its raw text
 * only when it equals entry 0 or 3 of IAppParameters.SEARCH_STATUS. Any other text is shown as an
 * underlined HTML "Complete" label, and other columns pass through from the parent model
 * unchanged.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.util.Vector;

public class ADSearchStatusModel extends SearchStatusModel {

	public ADSearchStatusModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public Object getValueAt(int row, int col) {

		if (
			col == GUIConstants.BLAST_COLUMN_INDEX
				|| col == GUIConstants.PPBLAST_COLUMN_INDEX
				|| col == GUIConstants.AMPBLAST_COLUMN_INDEX
				|| col == GUIConstants.PROBEBLAST_COLUMN_INDEX)
		{
			// These columns must hold Strings; the cast and the equals call below rely on it.
			String sBlast = (String) super.getValueAt(row, col);
			if (sBlast.equals(IAppParameters.SEARCH_STATUS[0]) || sBlast.equals(IAppParameters.SEARCH_STATUS[3])) {
				return sBlast;
			} else {
				return "<HTML><U>Complete</U></HTML>";
			}
		}
		return super.getValueAt(row, col);

	}

}
