package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.activation.utility.ResponseVerifier;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This machine's ID and the check of a permanent activation key against it: the key must be the
 * registration server's signature of the machine ID.
 */
public class ProxyFullActivation {

	private JDialog itsParent;

	/**
	 * A fingerprint of the computer (host name, user, system and first hardware address).
	 */
	public long getMachineID() {
		StringBuffer aText = new StringBuffer(System.getProperty("user.name") + System.getProperty("os.name"));
		try {
			aText.append(InetAddress.getLocalHost().getHostName());
			for (Iterator aIt = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); aIt.hasNext();) {
				byte[] aAddress = ((NetworkInterface) aIt.next()).getHardwareAddress();
				if (aAddress != null && aAddress.length > 0) {
					aText.append(java.util.Arrays.toString(aAddress));
					break;
				}
			}
			byte[] aDigest = MessageDigest.getInstance("SHA-256").digest(aText.toString().getBytes(StandardCharsets.UTF_8));
			long aID = 0;
			for (int i = 0; i < 8; i++)
				aID = (aID << 8) | (aDigest[i] & 0xff);
			return aID & Long.MAX_VALUE;
		} catch (Exception theExcep) {
			return aText.toString().hashCode() & 0x7fffffffL;
		}
	}

	public void setParent(JDialog theParent) {
		itsParent = theParent;
	}

	/**
	 * A key that does not verify is refused with a message.
	 */
	public boolean isValidKeyIDPair(String theKey) {
		if (new ResponseVerifier().verify(getMachineID() + "", theKey))
			return true;
		JOptionPane.showMessageDialog(itsParent, IApplication.RES_MSG.getString("INVALID_KEY"),
				IApplication.RES_MSG.getString("INVALID_KEY_TITLE"), JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
