/*
 * Offers three sequence columns to an export and keeps the export parameters in step with the
 * user's choice: the parameters' columns go to the base panel when it is built, and setValues
 * copies the selected keys back.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ExportColumnsPanel;

import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * The sequence columns of an export: accession number, definition and length.
 */
public class SequenceExpPanel extends ExportColumnsPanel {

	private SequenceExportParameters itsParams;

	/**
	 * @param aColNames the sequence module's column-names map
	 */
	public SequenceExpPanel(SequenceExportParameters aParams, HashMap aColNames) {
		super(new String[][] {item("ACCESSION_LBL", "ACCNNO", "EXPORT_ACCESSION_NO"),
				item("SEQ_DEF_CHKBOX", "DEFINITION", "EXPORT_SEQ_DEF"), item("SEQ_LEN_CHKBOX", "SEQLENGTH", "EXPORT_SEQ_LEN")},
				aParams.getColumns(), aColNames);
		itsParams = aParams;
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), MenuBundle.getValue("SEQUENCE")));
	}

	/**
	 * Until this runs, getSequenceExpParams returns the columns the panel was built with, not the
	 * current selection.
	 */
	public void setValues() {
		itsParams.setColumns(getSelectedKeys());
	}

	public List getSequenceDBColsList() {
		return getDBColsList();
	}

	public SequenceExportParameters getSequenceExpParams() {
		return itsParams;
	}
}
