package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.proxy.manager.NtlmURLManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * An address opened with commons-httpclient through an NTLM proxy (NtlmURLManager's client).
 */
public class NtlmURL implements IURL {

	private String itsURL;

	private HttpClient itsClient;

	private String itsParams;

	public NtlmURL(String theURL, HttpClient theClient) {
		itsURL = theURL;
		itsClient = theClient;
	}

	public NtlmURL(String theURL) {
		this(theURL, NtlmURLManager.itsClient);
	}

	/**
	 * Sends theParams as the body of a POST (the only method used).
	 */
	public NtlmURL(String theURL, String theParams, String theMethod) {
		this(theURL);
		itsParams = theParams;
	}

	/**
	 * An HTTP error status (for example a refused proxy login) throws IOException.
	 */
	public InputStream openStream() throws IOException {
		HttpMethod aMethod;
		if (itsParams == null) {
			aMethod = new GetMethod(itsURL);
		} else {
			PostMethod aPost = new PostMethod(itsURL);
			aPost.setRequestBody(itsParams);
			aMethod = aPost;
		}
		aMethod.setDoAuthentication(true);
		int aStatus = itsClient.executeMethod(aMethod);
		if (aStatus >= 400)
			throw new IOException("HTTP status " + aStatus + " from " + itsURL);
		return aMethod.getResponseBodyAsStream();
	}
}
