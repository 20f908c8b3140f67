package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * Probe result panel of the main window.
 */
public class ADProbePanel extends ProbePanel {

	public ADProbePanel(PDefaultTableModel aModel) {
		super(aModel);
	}
}
