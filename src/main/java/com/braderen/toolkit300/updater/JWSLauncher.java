package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.proxy.URL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The update check: asks the update server (RES_FILES UPDATE_URL) for the newest version and
 * compares it with the running one (PROD_INFO_HASHMAP appVer). The server answers with the
 * version number on its first line, followed by notes on the version.
 */
public class JWSLauncher {

	private boolean isOnline;

	private float itsServerVersion;

	private String itsVerInfo;

	/**
	 * True when the server has a newer version that the user has not declined for good
	 * (REJECTED_VERKEY in the version file). False also when the server cannot be reached
	 * (isOnline tells). The flag is not used by this check.
	 */
	public boolean checkUpdate(boolean theFlag) {
		isOnline = false;
		StringBuffer aText = new StringBuffer();
		try (InputStream aIn = URL.getURL(IApplication.RES_FILES.getString("UPDATE_URL")).openStream()) {
			BufferedReader aReader = new BufferedReader(new InputStreamReader(aIn, "UTF-8"));
			for (String aLine; (aLine = aReader.readLine()) != null;)
				aText.append(aLine).append('\n');
		} catch (IOException theExcep) {
			return false;
		}
		isOnline = true;
		itsVerInfo = aText.toString().trim();
		itsServerVersion = Float.parseFloat(itsVerInfo.split("\\s+")[0]);
		float aRunningVersion = Float.parseFloat((String) Application.PROD_INFO_HASHMAP.get("appVer"));
		return itsServerVersion > aRunningVersion && itsServerVersion != getRejectedVersion();
	}

	/**
	 * The version the user chose never to be reminded of, 0 when none.
	 */
	private static float getRejectedVersion() {
		String aKey = IApplication.RES_MSG.getString("REJECTED_VERKEY");
		File aFile = new File(System.getProperty("user.dir") + File.separator + IApplication.RES_FILES.getString("DATA_FOLDER")
				+ File.separator + IApplication.RES_FILES.getString("VERSION_FILE"));
		try (BufferedReader aReader = new BufferedReader(new FileReader(aFile))) {
			for (String aLine; (aLine = aReader.readLine()) != null;)
				if (aLine.trim().startsWith(aKey) && aLine.indexOf('=') != -1)
					return Float.parseFloat(aLine.substring(aLine.indexOf('=') + 1).trim());
		} catch (Exception theExcep) {
			// no version file
		}
		return 0;
	}

	public String getVerInfo() {
		return itsVerInfo;
	}

	public float getServerVersion() {
		return itsServerVersion;
	}

	public boolean isOnline() {
		return isOnline;
	}
}
