package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import javax.swing.JMenu;

/**
 * A menu that, like PMenuItem, takes no mnemonic on the Mac (OS_NAME 1).
 */
public class PMenu extends JMenu {

	public PMenu(String theStr) {
		super(theStr);
	}

	public void setMnemonic(int theMnemonic) {
		if (Application.OS_NAME == 1)
			return;
		super.setMnemonic(theMnemonic);
	}
}
