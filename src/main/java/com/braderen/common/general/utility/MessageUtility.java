package com.braderen.common.general.utility;

import com.braderen.oligoproject.app.PApplication;

import javax.swing.JOptionPane;

/**
 * Messages to the user.
 */
public class MessageUtility {

	/**
	 * Shows an error message, such as why a download could not reach its server.
	 */
	public static void showError(String aMessage) {
		JOptionPane.showMessageDialog(null, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}
}
