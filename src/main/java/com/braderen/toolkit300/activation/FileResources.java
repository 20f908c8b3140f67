/*
 * Serves lookups from one fixed table of key and value pairs. handleGetObject scans the table for
 * the key, and getKeys lists the keys in table order. Plain values come back unchanged. Only
 * values starting with "http" may be replaced by a system property, so other entries cannot be
 * overridden that way.
 */
package com.braderen.toolkit300.activation;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * File names, class-path resources and addresses of the toolkit (IApplication.RES_FILES).
 * An address (a value starting with "http") is read at each lookup from the Java system property
 * of the same key when that is set, e.g. -DTESTING_URL=http://localhost:9000/test.
 */
public class FileResources extends ResourceBundle {

	protected Object handleGetObject(String theKey) {
		// Linear scan in which the first matching key wins, so a later duplicate key would never
		// be returned.
		for (int i = 0; i < itsGenralContents.length; i++) {
			String aValue = itsGenralContents[i][1];
			if (itsGenralContents[i][0].equals(theKey))
				return aValue.startsWith("http") ? System.getProperty(theKey, aValue) : aValue;
		}
		// An unknown key gives null, which ResourceBundle.getString turns into a
		// MissingResourceException, since no parent bundle is set here.
		return null;
	}

	/**
	 * Lists exactly the first column of the table, duplicates included, in the order of the rows.
	 */
	public Enumeration<String> getKeys() {
		Vector<String> aKeys = new Vector<String>();
		for (int i = 0; i < itsGenralContents.length; i++)
			aKeys.add(itsGenralContents[i][0]);
		return aKeys.elements();
	}

	/**
	 * Each row is {key, value}: handleGetObject compares index 0 and returns index 1. Several keys
	 * share a value, and the Windows paths use escaped backslashes.
	 */
	static final String[][] itsGenralContents = {
			{"WIN_HELP_JAR", "AD_Help.jar"},
			{"MAC_HELP_JAR", "AD_Help.jar"},
			{"LINUX_HELP_JAR", "AD_Help.jar"},
			{"HELP_JAR_IDENTIFIER", "Array_Designer_2_Help.hs"},
			{"TOOLKIT_JAR", "AD_Help.jar"},
			{"INTERNET_SETTING_HELP_PAGE", "Internet_Settings.htm"},
			{"BACK_IMAGE", "images/Back.gif"},
			{"FORWARD_IMAGE", "images/Forward.gif"},
			{"HELP_OPEN_IMAGE", "images/HelpOpen.gif"},
			{"HELP_IMAGE", "images/Help.gif"},
			{"HOMEPAGE_IMAGE", "images/HomePage.gif"},
			{"EMPTY_IMAGE", "images/Empty.gif"},
			{"DESKTOP_IMAGE", "images/Desktop.gif"},
			{"INSTALLATION_IMAGE", "images/Installation.jpg"},
			{"APP_SPLASH_IMAGE", "images/Splash.jpg"},
			{"PP_ICON_WIN", "images/PPIcon.gif"},
			{"PP_ICON_MAC", "images/PPIconMac.gif"},
			{"DATA_FOLDER", "Data"},
			{"VERSION_FILE", "Version.txt"},
			{"PROS_INFO_FILE", "Prospect.dat"},
			{"RESOURCE_FOLDER", "Resources"},
			{"FILE_PATH_PP", "C:\\WINDOWS\\PP5.ini"},
			{"FILE_PATH_PP_NT", "C:\\WINNT\\PP5.ini"},
			{"FILE_MAC_PP_PATH", "/Library/Preferences/PP5 Preferences"},
			{"PURCHASE_PAGE", "http://localhost:8765/purchase.html"},
			{"TIME_ACT_CONTACT_US", "http://localhost:8765/contact.html"},
			{"TESTING_URL", "http://localhost:8765/test"},
			{"PROXY_TEST_URL", "http://localhost:8765/test"},
			{"UPDATE_URL", "http://localhost:8765/version"}
	};
}
