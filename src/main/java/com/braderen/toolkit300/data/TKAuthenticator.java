package com.braderen.toolkit300.data;

import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;
import com.braderen.toolkit300.utility.ProxyUserNameDlg;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Gives the proxy server the login of the internet settings, and asks the user for it when none
 * is set. Cancel ends the connection check.
 */
public class TKAuthenticator extends Authenticator {

	private InternetSettingMng itsInternetSettingMng;

	public TKAuthenticator(InternetSettingMng theInternetSettingMng) {
		itsInternetSettingMng = theInternetSettingMng;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		LoginInfo aLogin = itsInternetSettingMng.getInternetSettings().getLoginInfo();
		if (aLogin.getUserName().length() == 0 && new ProxyUserNameDlg(itsInternetSettingMng.getParentFrame(),
				itsInternetSettingMng.getUserNameDlgHelpIndex(), aLogin).showDlg() != 0) {
			StandardURLManager.setIsCancelled(true);
			return null;
		}
		return new PasswordAuthentication(aLogin.getUserName(), aLogin.getPassWord().toCharArray());
	}
}
