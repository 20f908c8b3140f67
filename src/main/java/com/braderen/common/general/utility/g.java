package com.braderen.common.general.utility;

import com.braderen.oligoproject.app.PApplication;

import javax.swing.JOptionPane;

/**
 * Messages to the user.
 */
public class g {

	/**
	 * Shows an error message, such as why a download could not reach its server.
	 */
	public static void if_(String aMessage) {
		JOptionPane.showMessageDialog(null, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}
}
