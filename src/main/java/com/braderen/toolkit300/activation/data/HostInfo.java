package com.braderen.toolkit300.activation.data;

/**
 * The registration server that the licence queries go to: scheme, host and port, without a
 * trailing slash. The launcher reads it from HostInfo.txt in the working folder.
 */
public class HostInfo {

	public static String HOST_NAME = getFinalHost();

	/**
	 * The server used when no other is set.
	 */
	public static String getFinalHost() {
		return "http://localhost:8765";
	}
}
