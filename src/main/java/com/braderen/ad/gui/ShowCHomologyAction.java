/*
 * Swing action with a name and icon that, when fired, shows homology results through the frame's
 * BLAST manager. The manager must be an ADBlastManager, or the cast throws.
 */
package com.braderen.ad.gui;

import com.braderen.ad.manager.ADBlastManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowCHomologyAction extends AbstractAction {

	private final ADTopFrame topFrame;

	ShowCHomologyAction(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		((ADBlastManager) topFrame.itsBlastManager).showCHomology();
	}
}
