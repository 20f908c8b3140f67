package com.braderen.toolkit300.help;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Help > Contents: shows the program's help set at its home page. The program hands its
 * HelpFrame to setHelpFrame when it builds its main window.
 */
public class HelpAction extends AbstractAction {

	private static HelpFrame itsHelpFrame;

	public HelpAction(String theName) {
		super(theName);
	}

	public HelpAction(String theName, ImageIcon theIcon) {
		super(theName, theIcon);
	}

	public static void setHelpFrame(HelpFrame theHelpFrame) {
		itsHelpFrame = theHelpFrame;
	}

	public void actionPerformed(ActionEvent theEvent) {
		itsHelpFrame.showHelp((JComponent) theEvent.getSource(), itsHelpFrame.getHelpSet().getHomeID().getIDString());
	}
}
