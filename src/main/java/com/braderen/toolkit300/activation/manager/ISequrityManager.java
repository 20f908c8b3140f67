/*
 * Declares the operations a security manager provides: startup and update checks, registration,
 * permanent activation, an upgrade check, the machine ID and the latest response map.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.data.AppRegParam;

import java.util.HashMap;

import javax.swing.JDialog;

public interface ISequrityManager {
	public int startup();
	public int updateActivation();
	public int registerActivation(AppRegParam theRegParam);
	public HashMap getResponse();
	public int activatePermanent(String theReqKey, JDialog theParent);
	public boolean canUpgrade();
	public long getMachineID();
	public boolean isPermanentActivation();
}
