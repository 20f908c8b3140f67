/*
 * Swing action that, on each firing, runs a search through the blast manager of the frame given at
 * construction.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Starts a BLAST search through the blast manager.
 */
class BlastSearchAction extends AbstractAction {

	private final ADTopFrame topFrame;

	BlastSearchAction(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		// The manager field is read anew on every event, not cached when the action is built.
		topFrame.itsBlastManager.search();
	}
}
