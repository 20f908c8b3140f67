package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.manager.InstallationSecurityManager;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The time-limited (evaluation) activation: the registration server checks the evaluation key
 * for this machine and answers with a signed, encrypted activation, which is saved in the
 * activation file. Any other answer refuses the key. Whether the program is running makes no
 * difference here.
 */
public class ProxyTimeActivation extends InstallationSecurityManager {

	private JDialog itsParent;

	public ProxyTimeActivation(JDialog theParent, boolean theAppRunning) {
		super(RegistrationManager.getInstance().getCryptor());
		itsParent = theParent;
	}

	/**
	 * Shows the reason when the key is refused.
	 */
	public boolean checkKeyValidity(String theKey) {
		String aQuery = HostInfo.HOST_NAME + ActResources.getValue("SERVER_ADDRESS") + "TimeKey=" + theKey + "&BatchNo="
				+ Application.PROD_INFO_HASHMAP.get("batchNo") + "&MachineID=" + getMachineID() + "&ReqDate=" + new Date().getTime();
		int aStatus = processQuery(SiteLauncher.replace(aQuery, " ", "%20"));
		if (aStatus == 100)
			aStatus = itsActivationModel.getRegisStatus();
		if (aStatus == 100 || aStatus == 104)
			return true;
		RegistrationManager aManager = RegistrationManager.getInstance();
		JOptionPane.showMessageDialog(itsParent, aManager.getMessage(aStatus), aManager.getMessageTitle(aStatus),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Records the accepted activation as validated.
	 */
	public void writeActivationInfo() {
		itsActivationModel.setValueInAppInfoMap("StatusValidation", Integer.valueOf(itsActivationModel.getRegisStatus()));
		itsActivationModel.saveActInfo();
	}
}
