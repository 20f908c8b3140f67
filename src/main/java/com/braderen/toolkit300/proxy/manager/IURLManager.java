package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.proxy.IURL;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;

/**
 * One way of reaching the internet (directly or through a proxy): it applies the settings,
 * checks the connection and opens addresses.
 */
public interface IURLManager {

	void doSettings();

	boolean verifyProxy() throws IOException;

	IURL getNewURL(String theURL);

	IURL getNewURL(String theURL, String theParams);

	ProgressDlg getProgressDlg();
}
