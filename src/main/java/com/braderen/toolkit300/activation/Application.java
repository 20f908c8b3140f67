package com.braderen.toolkit300.activation;

import java.util.HashMap;
import java.util.Locale;

/**
 * Application-wide state of a toolkit program: the platform, the licence mode and the product
 * information that the start code fills in.
 */
public class Application implements IApplication {

	/**
	 * 0 Windows, 1 Mac, 2 any other system, taken from os.name.
	 */
	public static int OS_NAME;

	/**
	 * 1 while the product runs unregistered (demo).
	 */
	public static int MODE;

	/**
	 * Product information such as appName, appTitle, appVer and homepage.
	 */
	public static HashMap PROD_INFO_HASHMAP = new HashMap();

	static {
		String aOSName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
		if (aOSName.indexOf("win") > -1)
			OS_NAME = 0;
		else if (aOSName.indexOf("mac") > -1)
			OS_NAME = 1;
		else
			OS_NAME = 2;
	}
}
