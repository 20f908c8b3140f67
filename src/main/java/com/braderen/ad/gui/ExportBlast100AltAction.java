/*
 * Named Swing action that, when fired, also asks the owning frame's BLAST manager to export type
 * 100 results.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportBlast100AltAction extends AbstractAction {

	private final ADTopFrame topFrame;

	ExportBlast100AltAction(ADTopFrame tFrame, String name) {
		super(name);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsBlastManager.export(100);
	}
}
