package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.ActResources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Verifies an SHA256withRSA signature (Base64) with the registration server's public key, the
 * X.509 key in the class-path resource named by ActResources PUBLIC_KEY_FILE. Without that key,
 * or with any other failure, nothing verifies.
 */
public class ResponseVerifier implements IResponseVerifier {

	public boolean verify(String theData, String theSignature) {
		try (InputStream aIn = getClass().getClassLoader().getResourceAsStream(ActResources.getValue("PUBLIC_KEY_FILE"))) {
			ByteArrayOutputStream aKey = new ByteArrayOutputStream();
			byte[] aBuf = new byte[1024];
			for (int n; (n = aIn.read(aBuf)) > 0;)
				aKey.write(aBuf, 0, n);
			PublicKey aPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(aKey.toByteArray()));
			Signature aSignature = Signature.getInstance("SHA256withRSA");
			aSignature.initVerify(aPublicKey);
			aSignature.update(theData.getBytes(StandardCharsets.UTF_8));
			return aSignature.verify(Base64.getDecoder().decode(theSignature.trim()));
		} catch (Exception theExcep) {
			return false;
		}
	}
}
