package com.braderen.toolkit300.activation;

/**
 * The activation protocol's encryption of the activation responses and of the activation file.
 */
public interface ICrypt {

	String encrypt(String thePlainText);

	/**
	 * Returns null for a text that this key did not encrypt.
	 */
	String decrypt(String theCipherText);
}
