package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.JMenuItem;

/**
 * Probe result panel; its popup holds the copy probe item.
 */
public class ProbePanel extends OligoPanel {

	public ProbePanel(PDefaultTableModel aModel) {
		super(aModel);
		getPopupenu().add(new JMenuItem(MenuBundle.getValue("POPUP_PROBE_COPY")));
	}
}
