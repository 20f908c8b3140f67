package com.braderen.toolkit300.activation.utility;

/**
 * Checks that a text comes from the registration server: theSignature must be the server's
 * signature of theData.
 */
public interface IResponseVerifier {

	boolean verify(String theData, String theSignature);
}
