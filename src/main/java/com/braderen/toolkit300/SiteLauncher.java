package com.braderen.toolkit300;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens web pages and files in a browser. The browser is the program named by the system
 * property "browser" (it gets the URL as its one argument); without it, the desktop's browser.
 */
public class SiteLauncher {

	public static void displaySite(String theURL) throws IOException {
		String aBrowser = System.getProperty("browser");
		if (aBrowser != null) {
			new ProcessBuilder(aBrowser, theURL).inheritIO().start();
		} else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(URI.create(theURL.replace(" ", "%20")));
		} else {
			throw new IOException("No browser to open " + theURL + "; set the system property browser");
		}
	}

	/**
	 * Replaces every occurrence of theFrom in theStr by theTo, searching on after each inserted text.
	 */
	public static String replace(String theStr, String theFrom, String theTo) {
		StringBuffer aBuff = new StringBuffer(theStr);
		int aIndex = aBuff.indexOf(theFrom);
		while (aIndex != -1) {
			aBuff.replace(aIndex, aIndex + theFrom.length(), theTo);
			aIndex = aBuff.indexOf(theFrom, aIndex + theTo.length());
		}
		return aBuff.toString();
	}
}
