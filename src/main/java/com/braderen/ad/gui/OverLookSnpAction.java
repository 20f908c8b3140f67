/*
 * Named Swing action that, when fired, calls overLookSnp on the owning frame's SNP manager.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OverLookSnpAction extends AbstractAction {

	private final ADTopFrame topFrame;

	OverLookSnpAction(ADTopFrame tFrame, String name) {
		super(name);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsSnpManager.overLookSnp();
	}
}
