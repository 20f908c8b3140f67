package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * Primer result panel of the main window.
 */
public class ADPrimerPanel extends PrimerPanel {

	public ADPrimerPanel(PDefaultTableModel aModel) {
		super(aModel);
	}
}
