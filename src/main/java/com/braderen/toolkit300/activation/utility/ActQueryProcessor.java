package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.proxy.URL;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Sends one query to the registration server through the program's internet settings and keeps
 * the answer. Status: 100 answered, 115 no connection, 116 the server reported an error, 117 the
 * answer is not signed by the server.
 */
public class ActQueryProcessor {

	private String itsQuery;

	private String itsResponseStr;

	private String[] itsResponse;

	public ActQueryProcessor() {
	}

	public ActQueryProcessor(String theQuery) {
		itsQuery = theQuery;
	}

	public int processQuery() {
		return processQuery(itsQuery);
	}

	public int processQuery(String theQuery) {
		itsQuery = theQuery;
		itsResponseStr = null;
		itsResponse = null;
		try (InputStream aIn = URL.getURL(theQuery).openStream()) {
			ByteArrayOutputStream aOut = new ByteArrayOutputStream();
			byte[] aBuf = new byte[4096];
			for (int n; (n = aIn.read(aBuf)) > 0;)
				aOut.write(aBuf, 0, n);
			itsResponseStr = new String(aOut.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException theExcep) {
			return 115;
		}
		if (itsResponseStr.indexOf(ActResources.getValue("INTERNAL_SERVER_ERROR")) != -1
				|| itsResponseStr.indexOf(ActResources.getValue("SERVLET_NOT_FOUND")) != -1)
			return 116;
		return 100;
	}

	/**
	 * A signed answer is its encrypted chunks, separated by white space, then a last field
	 * "Signature=" with the server's signature of the text before it. Only a verified answer
	 * gives 100 and its chunks.
	 */
	public int processQuery(String theQuery, IResponseVerifier theVerifier) {
		int aStatus = processQuery(theQuery);
		if (aStatus != 100)
			return aStatus;
		int aSignAt = itsResponseStr.lastIndexOf("Signature=");
		if (aSignAt < 0 || !theVerifier.verify(itsResponseStr.substring(0, aSignAt), itsResponseStr.substring(aSignAt + 10)))
			return 117;
		itsResponse = itsResponseStr.substring(0, aSignAt).trim().split("\\s+");
		return 100;
	}

	public String[] getResponse() {
		return itsResponse;
	}

	public String getResponseStr() {
		return itsResponseStr;
	}

	public InputStream getInputStream() {
		return itsResponseStr == null ? null : new ByteArrayInputStream(itsResponseStr.getBytes(StandardCharsets.UTF_8));
	}
}
