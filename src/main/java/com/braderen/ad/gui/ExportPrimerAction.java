package com.braderen.ad.gui;

import com.braderen.oligoproject.general.manager.AbstractManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Exports primers. The primer manager must be an AbstractManager or the cast throws
 * ClassCastException.
 */
class ExportPrimerAction extends AbstractAction {

	private final ADTopFrame topFrame;

	ExportPrimerAction(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		((AbstractManager) topFrame.itsPrimerManager).export();
	}
}
