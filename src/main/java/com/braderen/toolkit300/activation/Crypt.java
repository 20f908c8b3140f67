/*
 * Derives one key from the seed in the constructor, and encrypt and decrypt share it, so only a
 * Crypt built from the same seed can decrypt a text. Each encryption draws a fresh IV, so the same
 * plain text gives a different result every time. Decrypt reads that IV back from the first 16
 * bytes.
 */
package com.braderen.toolkit300.activation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ICrypt with AES (javax.crypto). The key is the SHA-256 digest of a seed text; an encrypted text
 * is the Base64 form of a random 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class Crypt implements ICrypt {

	private SecretKeySpec itsKey;

	public Crypt(String theSeed) {
		try {
			byte[] aDigest = MessageDigest.getInstance("SHA-256").digest(theSeed.getBytes(StandardCharsets.UTF_8));
			// Takes only the first 16 of the 32 digest bytes, which makes an AES-128 key.
			itsKey = new SecretKeySpec(aDigest, 0, 16, "AES");
		} catch (Exception theExcep) {
			throw new IllegalStateException(theExcep);
		}
	}

	public String encrypt(String thePlainText) {
		try {
			byte[] aIV = new byte[16];
			new SecureRandom().nextBytes(aIV);
			Cipher aCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			aCipher.init(Cipher.ENCRYPT_MODE, itsKey, new IvParameterSpec(aIV));
			byte[] aText = aCipher.doFinal(thePlainText.getBytes(StandardCharsets.UTF_8));
			// Output layout is the IV, then the cipher text. For example, a 5-byte text pads to
			// one 16-byte block, giving 32 bytes before Base64.
			byte[] aAll = new byte[aIV.length + aText.length];
			System.arraycopy(aIV, 0, aAll, 0, aIV.length);
			System.arraycopy(aText, 0, aAll, aIV.length, aText.length);
			return Base64.getEncoder().encodeToString(aAll);
		} catch (Exception theExcep) {
			throw new IllegalStateException(theExcep);
		}
	}

	public String decrypt(String theCipherText) {
		try {
			// Trimming drops surrounding whitespace or a trailing newline from text read from a
			// file, which the Base64 decoder would otherwise reject.
			byte[] aAll = Base64.getDecoder().decode(theCipherText.trim());
			Cipher aCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			aCipher.init(Cipher.DECRYPT_MODE, itsKey, new IvParameterSpec(aAll, 0, 16));
			return new String(aCipher.doFinal(aAll, 16, aAll.length - 16), StandardCharsets.UTF_8);
		} catch (Exception theExcep) {
			// Bad Base64, input shorter than 16 bytes, or bad padding from a wrong key all end
			// here with null rather than an exception.
			return null;
		}
	}
}
