package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.JMenuItem;

/**
 * Primer result panel; its popup holds the copy sense and copy anti-sense primer items.
 */
public class PrimerPanel extends OligoPanel {

	public PrimerPanel(PDefaultTableModel aModel) {
		super(aModel);
		getPopupenu().add(new JMenuItem(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER")));
		getPopupenu().add(new JMenuItem(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER")));
	}
}
