/*
 * Swing action with a name and icon that, when fired, asks the owning frame's probe manager to
 * start a probe search.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchProbeAction extends AbstractAction {

	private final ADTopFrame topFrame;

	SearchProbeAction(ADTopFrame tFrame, String name, Icon icon) {
		super(name, icon);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		topFrame.itsProbeManager.search();
	}
}
