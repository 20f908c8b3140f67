package com.braderen.toolkit300.manager;

import com.braderen.oligoproject.FileBundle;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.proxy.manager.IURLManager;
import com.braderen.toolkit300.proxy.manager.NtlmURLManager;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The program's internet settings, kept in the internet settings file (FileBundle
 * INTERNET_SETT_FILE in the DATA_FILES_FOLDER of the working folder), and the connection check
 * that every online job runs first. A proxy with a saved user name is reached through the NTLM
 * manager, any other setting through the standard one.
 */
public class InternetSettingMng {

	private static InternetSettingMng itsInstance;

	private InternetSettings itsInternetSettings = new InternetSettings();

	private JFrame itsParentFrame;

	private volatile boolean itsStatus;

	private volatile boolean isOperationCancelled;

	/**
	 * 0 direct, 1 through the proxy, 2 failed.
	 */
	private int itsConStatus = 2;

	public static synchronized InternetSettingMng getISettingMgr() {
		if (itsInstance == null) {
			itsInstance = new InternetSettingMng();
			itsInstance.loadSettings();
		}
		return itsInstance;
	}

	private static File getSettingsFile() {
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + FileBundle.getValue("INTERNET_SETT_FILE"));
	}

	private void loadSettings() {
		Properties aProps = new Properties();
		try (InputStream aIn = new FileInputStream(getSettingsFile())) {
			aProps.load(aIn);
			itsInternetSettings.setProxySet(Boolean.parseBoolean(aProps.getProperty("proxySet")));
			itsInternetSettings.setHost(aProps.getProperty("host", ""));
			itsInternetSettings.setPort(Integer.parseInt(aProps.getProperty("port", "8080")));
			LoginInfo aLogin = itsInternetSettings.getLoginInfo();
			aLogin.setUserName(aProps.getProperty("user", ""));
			aLogin.setPassWord(aProps.getProperty("password", ""));
			aLogin.setPersist(aProps.containsKey("user"));
		} catch (Exception theExcep) {
			// no settings saved yet: direct connection
		}
	}

	/**
	 * Writes the settings; the login only when it is to be kept.
	 */
	public void saveSettings() throws IOException {
		Properties aProps = new Properties();
		aProps.setProperty("proxySet", itsInternetSettings.isProxySet() + "");
		aProps.setProperty("host", itsInternetSettings.getHost());
		aProps.setProperty("port", itsInternetSettings.getPort() + "");
		LoginInfo aLogin = itsInternetSettings.getLoginInfo();
		if (aLogin.isPersist()) {
			aProps.setProperty("user", aLogin.getUserName());
			aProps.setProperty("password", aLogin.getPassWord());
		}
		File aFile = getSettingsFile();
		aFile.getParentFile().mkdirs();
		try (OutputStream aOut = new FileOutputStream(aFile)) {
			aProps.store(aOut, null);
		}
	}

	/**
	 * Opens the test address (RES_FILES TESTING_URL or PROXY_TEST_URL) with the current settings;
	 * tells the user when that fails, unless the user cancelled the proxy login.
	 */
	public boolean verifyConnection() {
		itsStatus = false;
		isOperationCancelled = false;
		IURLManager aManager;
		if (itsInternetSettings.isProxySet() && itsInternetSettings.getLoginInfo().getUserName().length() > 0)
			aManager = new NtlmURLManager(this);
		else
			aManager = new StandardURLManager(this);
		boolean aConnected;
		try {
			aConnected = aManager.verifyProxy();
		} catch (IOException theExcep) {
			aConnected = false;
		}
		if (!aConnected && !isOperationCancelled)
			JOptionPane.showMessageDialog(itsParentFrame, IApplication.RES_MSG.getString("CONNECTION_FAILED"),
					IApplication.RES_MSG.getString("CON_REFUSED_TITLE"), JOptionPane.ERROR_MESSAGE);
		return aConnected;
	}

	public InternetSettings getInternetSettings() {
		return itsInternetSettings;
	}

	public JFrame getParentFrame() {
		return itsParentFrame;
	}

	/**
	 * The window that the connection check's dialogs belong to.
	 */
	public void setParentFrame(JFrame theParentFrame) {
		itsParentFrame = theParentFrame;
	}

	/**
	 * The help page of the proxy login dialog.
	 */
	public String getUserNameDlgHelpIndex() {
		return IApplication.RES_FILES.getString("INTERNET_SETTING_HELP_PAGE");
	}

	public void setOperationCancelled(boolean theCancelled) {
		isOperationCancelled = theCancelled;
	}

	public boolean getStatus() {
		return itsStatus;
	}

	public void setStatus(boolean theStatus) {
		itsStatus = theStatus;
	}

	public void setConStatus(int theConStatus) {
		itsConStatus = theConStatus;
	}
}
