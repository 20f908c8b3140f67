package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The activation state of this installation, kept encrypted in the activation file (FILE_NAME in
 * the data folder): the server's activation fields, its encrypted answer, and the statuses of the
 * last check. A file that does not decrypt, or that belongs to another machine, counts as none.
 */
public class ActivationModel {

	/**
	 * The activation file's name; a program sets its own before the model is built.
	 */
	public static String FILE_NAME = ActResources.getValue("ACTIVATION_FILE");

	private String itsMachineID;

	private ICrypt itsCryptor;

	private HashMap itsInfoMap = new HashMap();

	private String[] itsActivationInfo = new String[0];

	public ActivationModel(String theMachineID, ICrypt theCryptor) {
		itsMachineID = theMachineID;
		itsCryptor = theCryptor;
		try {
			String aText = itsCryptor.decrypt(new String(Files.readAllBytes(getFile().toPath()), StandardCharsets.UTF_8));
			HashMap aMap = new ActivationInfoParser().parse(aText);
			if (aMap != null && theMachineID.equals(aMap.get("MachineID")))
				itsInfoMap = aMap;
		} catch (Exception theExcep) {
			// no activation file yet
		}
	}

	private static File getFile() {
		return new File(System.getProperty("user.dir") + File.separator + IApplication.RES_FILES.getString("DATA_FOLDER")
				+ File.separator + FILE_NAME);
	}

	/**
	 * True when the server (or a permanent key) activated this machine.
	 */
	public boolean isRegistered() {
		int aStatus = getRegisStatus();
		return itsMachineID.equals(itsInfoMap.get("MachineID")) && (aStatus == 100 || aStatus == 104 || aStatus == 108);
	}

	/**
	 * A registered installation is checked with the server again at each start.
	 */
	public boolean needActivationUpdate() {
		return isRegistered();
	}

	public int getRegisStatus() {
		return getInt("Status");
	}

	public int getValidationStatus() {
		return getInt("StatusValidation");
	}

	/**
	 * A missing or unreadable status counts as 101 (not valid).
	 */
	private int getInt(String theKey) {
		try {
			return Integer.parseInt(itsInfoMap.get(theKey).toString().trim());
		} catch (Exception theExcep) {
			return 101;
		}
	}

	public HashMap getActivationInfoMap() {
		return itsInfoMap;
	}

	public Object getValue(String theKey) {
		return itsInfoMap.get(theKey);
	}

	public void setValueInAppInfoMap(String theKey, Object theValue) {
		itsInfoMap.put(theKey, theValue);
	}

	public void setValues(String[] theActivationInfo, HashMap theInfoMap) {
		setActivationInfo(theActivationInfo);
		if (theInfoMap != null)
			itsInfoMap.putAll(theInfoMap);
	}

	public void setActivationInfo(String[] theActivationInfo) {
		itsActivationInfo = theActivationInfo;
	}

	/**
	 * Writes the fields, this machine's ID and the server's encrypted answer, all encrypted.
	 */
	public void saveActInfo() {
		itsInfoMap.put("MachineID", itsMachineID);
		StringBuffer aText = new StringBuffer();
		for (Iterator aIt = itsInfoMap.entrySet().iterator(); aIt.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIt.next();
			aText.append(aEntry.getKey()).append('=').append(aEntry.getValue()).append('\n');
		}
		for (int i = 0; i < itsActivationInfo.length; i++)
			aText.append("Chunk").append(i).append('=').append(itsActivationInfo[i]).append('\n');
		try {
			File aFile = getFile();
			aFile.getParentFile().mkdirs();
			Files.write(aFile.toPath(), itsCryptor.encrypt(aText.toString()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
	}
}
