package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.proxy.manager.IURLManager;

/**
 * Opens addresses the way the last verified internet settings reach them (directly, or through
 * the standard or NTLM proxy manager).
 */
public class URL {

	private static IURLManager itsIURLMgr;

	public static void setIURLMgr(IURLManager theManager) {
		itsIURLMgr = theManager;
	}

	/**
	 * Directly when no settings were verified yet.
	 */
	public static IURL getURL(String theURL) {
		return itsIURLMgr == null ? new StandardURL(theURL) : itsIURLMgr.getNewURL(theURL);
	}

	/**
	 * A POST of theParams; directly when no settings were verified yet.
	 */
	public static IURL getURL(String theURL, String theParams) {
		return itsIURLMgr == null ? new StandardURL(theURL, theParams, "POST") : itsIURLMgr.getNewURL(theURL, theParams);
	}
}
