package com.braderen.toolkit300.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * An address opened with java.net, through the JVM's proxy settings.
 */
public class StandardURL implements IURL {

	private String itsURL;

	private String itsParams;

	public StandardURL(String theURL) {
		itsURL = theURL;
	}

	/**
	 * Sends theParams as the body of a POST (the only method used).
	 */
	public StandardURL(String theURL, String theParams, String theMethod) {
		itsURL = theURL;
		itsParams = theParams;
	}

	public InputStream openStream() throws IOException {
		URLConnection aConnection = new java.net.URL(itsURL).openConnection();
		if (itsParams != null) {
			aConnection.setDoOutput(true);
			try (OutputStream aOut = aConnection.getOutputStream()) {
				aOut.write(itsParams.getBytes(StandardCharsets.UTF_8));
			}
		}
		return aConnection.getInputStream();
	}
}
