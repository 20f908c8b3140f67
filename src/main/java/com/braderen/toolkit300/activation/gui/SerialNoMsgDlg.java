package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.IApplication;

/**
 * Tells where the serial number is found, with the distributor's own note when there is one.
 * It shows itself.
 */
public class SerialNoMsgDlg extends MessageDlg {

	public SerialNoMsgDlg(String theDistributorText, RegistrationWizardDlg theOwner) {
		super(theOwner, IApplication.RES_LABEL.getString("SERIAL_NUMBER_LBL"),
				IApplication.RES_MSG.getString("SERIAL_NO_HELP") + "\n" + theDistributorText);
		showDialog();
	}
}
