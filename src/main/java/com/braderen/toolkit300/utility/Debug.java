package com.braderen.toolkit300.utility;

/**
 * Trace output of the toolkit, printed only when the system property "debug" is "true".
 */
public class Debug {

	public static void println(String theMsg) {
		if (Boolean.getBoolean("debug"))
			System.out.println(theMsg);
	}
}
