/*
 * Collects the registration number, the e-mail addresses, the PI or user role and, for a user, the
 * relationship with the PI. The fields start from the shared AppRegParam of the
 * RegistrationManager. Next validates the fields and writes them back into that same object. It
 * then runs verifyRegistration on a worker thread while a progress dialog is shown. Status 100 or
 * 104 moves on to page 0, and any other status shows the manager's message and keeps this page.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Wizard page 1: the registration number, whether the user is the licence's principal
 * investigator (PI), the e-mail addresses and, for another user, the relationship with the PI.
 * Next checks them with the registration server; a refusal is shown and the page stays.
 */
public class RegistrationPanel extends AbstractPanel implements ActionListener {

	private RegistrationWizardDlg itsWizard;

	private StringField itsRegNumFld = new StringField();

	private JRadioButton itsPIRBtn = new JRadioButton(IApplication.RES_LABEL.getString("PI_RADIO"));

	private JRadioButton itsUserRBtn = new JRadioButton(IApplication.RES_LABEL.getString("USER_RADIO"));

	private EmailIDField itsEMailFld = new EmailIDField();

	private EmailIDField itsPIEMailFld = new EmailIDField();

	private StringField itsRelationFld = new StringField();

	/**
	 * Written by the worker thread and read on the event thread after the progress dialog returns;
	 * volatile lets the event thread see the new value.
	 */
	private volatile int itsStatus;

	public RegistrationPanel(RegistrationWizardDlg theWizard) {
		super(theWizard.getRegistrationManager());
		itsWizard = theWizard;
		AppRegParam aParam = itsRegistrationManager.getAppRegParam();
		itsRegNumFld.setMinimumCharacters(1);
		itsRegNumFld.setMaximumCharacters(30);
		itsRegNumFld.setMessage(IApplication.RES_MSG.getString("REG_NUM_CONSTRAINT"));
		itsRegNumFld.setText(aParam.getRegNum());
		itsEMailFld.setMaximumCharacters(60);
		itsEMailFld.setText(aParam.getEMailID());
		itsPIEMailFld.setMaximumCharacters(60);
		// For a PI the stored PI address is the PI's own address (see doAction), so it is left out
		// of the PI field rather than shown again.
		itsPIEMailFld.setText(aParam.isPI() ? "" : aParam.getPIEMailID());
		itsRelationFld.setMaximumCharacters(30);
		itsRelationFld.setText(aParam.getRelationWithPI());
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsPIRBtn);
		aGroup.add(itsUserRBtn);
		itsPIRBtn.setSelected(aParam.isPI());
		itsUserRBtn.setSelected(!aParam.isPI());
		itsPIRBtn.addActionListener(this);
		itsUserRBtn.addActionListener(this);
		// Sets the enabled state of the PI-only fields to match the selected radio button before
		// the page is first shown; the null event is not used.
		actionPerformed(null);

		JPanel aFldPanel = new JPanel(new GridLayout(0, 1, 0, 2));
		aFldPanel.add(new JLabel(IApplication.RES_LABEL.getString("REG_NUM_LBL")));
		aFldPanel.add(itsRegNumFld);
		aFldPanel.add(new JLabel(IApplication.RES_LABEL.getString("EMAIL_1_LBL")));
		aFldPanel.add(itsEMailFld);
		aFldPanel.add(itsPIRBtn);
		aFldPanel.add(itsUserRBtn);
		aFldPanel.add(new JLabel(IApplication.RES_LABEL.getString("PI_EMAIL_LBL")));
		aFldPanel.add(itsPIEMailFld);
		aFldPanel.add(new JLabel(IApplication.RES_LABEL.getString("RELATION_LBL")));
		aFldPanel.add(itsRelationFld);
		setLayout(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		add(new JLabel("<html>" + IApplication.RES_LABEL.getString("REGISTRATION_NOTE") + "</html>"), BorderLayout.NORTH);
		add(aFldPanel, BorderLayout.CENTER);
	}

	/**
	 * The PI's e-mail and the relationship are asked only of a user who is not the PI.
	 */
	public void actionPerformed(ActionEvent theEvent) {
		itsPIEMailFld.setEnabled(itsUserRBtn.isSelected());
		itsRelationFld.setEnabled(itsUserRBtn.isSelected());
	}

	public boolean doAction() {
		boolean aIsPI = itsPIRBtn.isSelected();
		// The PI's address is checked only for a non-PI user, whose field is enabled. Any failed
		// field stops Next before anything is stored or sent.
		if (!itsRegNumFld.validateText() || !itsEMailFld.validateText() || (!aIsPI && !itsPIEMailFld.validateText()))
			return false;
		AppRegParam aParam = itsRegistrationManager.getAppRegParam();
		aParam.setRegNum(itsRegNumFld.getText().trim());
		aParam.setPI(aIsPI);
		aParam.setEMailID(itsEMailFld.getText().trim());
		// A PI is their own PI, so both addresses become the same, and the relationship is blanked
		// for them.
		aParam.setPIEMailID(aIsPI ? aParam.getEMailID() : itsPIEMailFld.getText().trim());
		aParam.setRelationWithPI(aIsPI ? "" : itsRelationFld.getText().trim());

		final DefaultProgressBarModel aModel = new DefaultProgressBarModel();
		aModel.setMessage(IApplication.RES_MSG.getString("REGISTRATION_PROCESS_MSG"));
		ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, (String) Application.PROD_INFO_HASHMAP.get("appTitle"), false);
		// With Cancel disabled, the dialog can end only through setDone after verifyRegistration
		// returns.
		aDlg.disableCancelBtn();
		new Thread() {
			public void run() {
				itsStatus = itsRegistrationManager.verifyRegistration();
				aModel.setDone();
			}
		}.start();
		// itsStatus is read next, so this relies on showDlg returning only after the worker has
		// called setDone.
		aDlg.showDlg();
		// Only 100 and 104 are accepted here. Every other code, including one from a failed
		// request, gets a title and text from the manager for that code.
		if (itsStatus == 100 || itsStatus == 104)
			return true;
		new MessageDlg(itsWizard, itsRegistrationManager.getMessageTitle(itsStatus),
				itsRegistrationManager.getMessage(itsStatus)).showDialog();
		itsRegNumFld.requestFocus();
		return false;
	}

	public boolean backAction() {
		return true;
	}

	/**
	 * The licence agreement comes next.
	 */
	public int nextPanel() {
		// Page 0 is the licence agreement.
		return 0;
	}

	public int prevPanelToShow() {
		// Back does not leave this page, since the page numbered 1 is this page itself.
		return 1;
	}

	public JComponent getFocusableComp() {
		return itsRegNumFld;
	}
}
