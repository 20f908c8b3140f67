package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A page of the registration wizard. MainPanel calls doAction on Next and backAction on Back,
 * and then shows the page numbered nextPanel or prevPanelToShow.
 */
public abstract class AbstractPanel extends JPanel {

	protected RegistrationManager itsRegistrationManager;

	protected String itsOKBtnText = IApplication.RES_LABEL.getString("NEXT_BTN_TXT");

	protected String itsBackBtnText = IApplication.RES_LABEL.getString("BACK_BTN_TXT");

	public AbstractPanel(RegistrationManager theRegistrationManager) {
		itsRegistrationManager = theRegistrationManager;
	}

	public String getOkBtnText() {
		return itsOKBtnText;
	}

	public String getBackBtnText() {
		return itsBackBtnText;
	}

	/**
	 * True when the page's input is accepted and the wizard may go on.
	 */
	public abstract boolean doAction();

	public abstract boolean backAction();

	public abstract int nextPanel();

	public abstract int prevPanelToShow();

	public abstract JComponent getFocusableComp();
}
