/*
 * Swing action that, on each firing, runs an export through the primer manager of the frame given
 * at construction.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Exports primers through the primer manager.
 */
class ExportPrimerAction extends AbstractAction {

	private final ADTopFrame topFrame;

	ExportPrimerAction(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		// The manager field is read anew on every event, not cached when the action is built.
		topFrame.itsPrimerManager.export();
	}
}
