/*
 * Swing action with a name and icon that, when fired, asks the owning frame's BLAST manager to run
 * a search of type 103.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class BlastSearch103Action extends AbstractAction {

	private final ADTopFrame topFrame;
				
	BlastSearch103Action(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsBlastManager.blastSearch(103);
	}
}
