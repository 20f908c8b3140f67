/*
 * Asks for the proxy login without showing itself at construction: the constructor fills the
 * fields from the given LoginInfo and builds the layout, and showDlg makes the modal dialog
 * visible, blocks until it closes and returns 0 or 1. Only OK writes into the LoginInfo; every
 * other way out leaves it unchanged.
 */
package com.braderen.toolkit300.utility;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the proxy server's user name and password. OK stores them in the LoginInfo.
 */
public class ProxyUserNameDlg extends JDialog implements ActionListener {

	private LoginInfo itsLoginInfo;

	private String itsHelpIndex;

	private JTextField itsUserNameFld = new JTextField(15);

	private JPasswordField itsPasswordFld = new JPasswordField(15);

	private JCheckBox itsPersistCkBx = new JCheckBox(MenuBundle.getValue("PROXY_LOGINIFO_PERSIST"));

	private JButton itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));

	private JButton itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));

	/**
	 * 0 OK, 1 Cancel.
	 */
	private int itsResponse = 1;

	/**
	 * theHelpIndex is kept only to open HelpDialog at that entry from the Help button.
	 */
	public ProxyUserNameDlg(JFrame theParent, String theHelpIndex, LoginInfo theLoginInfo) {
		super(theParent, MenuBundle.getValue("ONLINE_INTERNETSETTING").replace("...", ""), true);
		itsHelpIndex = theHelpIndex;
		itsLoginInfo = theLoginInfo;
		itsUserNameFld.setText(theLoginInfo.getUserName());
		itsPasswordFld.setText(theLoginInfo.getPassWord());
		itsPersistCkBx.setSelected(theLoginInfo.isPersist());
		JPanel aFldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
		aFldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		aFldPanel.add(new JLabel(MenuBundle.getValue("PROXY_USERNAME")));
		aFldPanel.add(itsUserNameFld);
		aFldPanel.add(new JLabel(MenuBundle.getValue("PROXY_PASSWORD")));
		aFldPanel.add(itsPasswordFld);
		aFldPanel.add(itsPersistCkBx);
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton aCancelBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
		JButton[] aBtns = { itsOkBtn, aCancelBtn, itsHelpBtn };
		for (int i = 0; i < aBtns.length; i++) {
			aBtns[i].addActionListener(this);
			aBtnPanel.add(aBtns[i]);
		}
		getContentPane().add(aFldPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
		pack();
		setLocationRelativeTo(theParent);
	}

	public void actionPerformed(ActionEvent theEvent) {
		// Help returns before dispose, so the dialog stays open after the help window appears.
		if (theEvent.getSource() == itsHelpBtn) {
			new HelpDialog((JFrame) getOwner(), itsHelpIndex).showHelp();
			return;
		}
		if (theEvent.getSource() == itsOkBtn) {
			itsLoginInfo.setUserName(itsUserNameFld.getText().trim());
			// getPassword yields a char array, turned into a String to store it.
			itsLoginInfo.setPassWord(new String(itsPasswordFld.getPassword()));
			itsLoginInfo.setPersist(itsPersistCkBx.isSelected());
			// showDlg returns this 0 for OK; it stays 0 if the same object is shown again.
			itsResponse = 0;
		}
		// Both OK and Cancel end here. Closing from the title bar only hides the dialog, which is
		// JDialog's default; setVisible still returns, and itsResponse remains 1 unless OK was
		// pressed earlier.
		dispose();
	}

	public int showDlg() {
		setVisible(true);
		return itsResponse;
	}
}
