/*
 * Named Swing action that, when fired, asks the owning frame's BLAST manager to export results of
 * type 101.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportBlast101Action extends AbstractAction {

	private final ADTopFrame topFrame;

	ExportBlast101Action(ADTopFrame tFrame, String name) {
		super(name);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsBlastManager.export(101);
	}
}
