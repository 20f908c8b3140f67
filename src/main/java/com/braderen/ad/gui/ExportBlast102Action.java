/*
 * Named Swing action that, when fired, asks the owning frame's BLAST manager to export results of
 * type 102.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportBlast102Action extends AbstractAction {

	private final ADTopFrame topFrame;

	ExportBlast102Action(ADTopFrame tFrame, String name) {
		super(name);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsBlastManager.export(102);
	}
}
