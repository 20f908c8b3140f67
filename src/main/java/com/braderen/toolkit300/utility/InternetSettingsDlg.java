/*
 * Edits the InternetSettings returned by InternetSettingMng. The constructor copies the stored
 * values into the fields, builds the layout and shows the dialog modally, so creating the dialog
 * blocks until it closes. actionPerformed serves the proxy box and all three buttons: the box
 * switches the proxy fields on or off, and Help opens the help window. Cancel closes without
 * writing. OK checks host and port only when a proxy is chosen, then writes the fields back into
 * the settings object and saves it.
 */
package com.braderen.toolkit300.utility;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Tools > Internet Settings: a direct connection, or a proxy server (address, port and an
 * optional login). OK saves the settings; the next online job checks the connection with them.
 */
public class InternetSettingsDlg extends JDialog implements ActionListener {

	private JCheckBox itsUseProxyCkBx = new JCheckBox(MenuBundle.getValue("DIALOG_CKBX_USE_PROXY"));

	private StringField itsHostFld = new StringField();

	private IntegerField itsPortFld = new IntegerField();

	private JTextField itsUserNameFld = new JTextField(15);

	private JPasswordField itsPasswordFld = new JPasswordField(15);

	private JCheckBox itsPersistCkBx = new JCheckBox(MenuBundle.getValue("PROXY_LOGINIFO_PERSIST"));

	private JButton itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));

	private JButton itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));

	/**
	 * The first four entries line up with the four labels added by the constructor loop; the
	 * persist box is last and added on its own, but all five are enabled together.
	 */
	private JComponent[] itsProxyComps = { itsHostFld, itsPortFld, itsUserNameFld, itsPasswordFld, itsPersistCkBx };

	public InternetSettingsDlg(JFrame theParent) {
		super(theParent, MenuBundle.getValue("ONLINE_INTERNETSETTING").replace("...", ""), true);
		InternetSettings aSettings = InternetSettingMng.getISettingMgr().getInternetSettings();
		itsUseProxyCkBx.setSelected(aSettings.isProxySet());
		itsHostFld.setText(aSettings.getHost());
		itsHostFld.setColumns(15);
		// Validation counts the trimmed text, so an empty or blank host fails on OK.
		itsHostFld.setMinimumCharacters(1);
		itsHostFld.setMessage(IApplication.RES_MSG.getString("PROXY_CONSTRAINT"));
		itsPortFld.setText(aSettings.getPort() + "");
		// The document filter cuts input beyond five characters, so 65535 fits but a sixth digit
		// beeps and is dropped.
		itsPortFld.setMaximumCharacters(5);
		itsPortFld.setMessage(IApplication.RES_MSG.getString("PROXY_CONSTRAINT"));
		itsUserNameFld.setText(aSettings.getLoginInfo().getUserName());
		itsPasswordFld.setText(aSettings.getLoginInfo().getPassWord());
		itsPersistCkBx.setSelected(aSettings.getLoginInfo().isPersist());
		itsUseProxyCkBx.addActionListener(this);
		// Runs after the box takes the saved state, so the fields open enabled exactly when a
		// proxy is stored.
		enableProxyComps();

		JPanel aFldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
		aFldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		aFldPanel.add(itsUseProxyCkBx);
		// An empty cell makes the proxy box fill a whole row of the two-column grid, so each label
		// lands beside its field.
		aFldPanel.add(new JLabel(""));
		String[] aLabels = { "PROXY_ADDRESS", "PROXY_PORT", "PROXY_USERNAME", "PROXY_PASSWORD" };
		for (int i = 0; i < aLabels.length; i++) {
			aFldPanel.add(new JLabel(MenuBundle.getValue(aLabels[i])));
			aFldPanel.add(itsProxyComps[i]);
		}
		aFldPanel.add(itsPersistCkBx);
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton[] aBtns = { itsOkBtn, new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")), itsHelpBtn };
		for (int i = 0; i < aBtns.length; i++) {
			aBtns[i].addActionListener(this);
			aBtnPanel.add(aBtns[i]);
		}
		getContentPane().add(aFldPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
		pack();
		setLocationRelativeTo(theParent);
		// The dialog is modal, so this call returns only after dispose.
		setVisible(true);
	}

	private void enableProxyComps() {
		for (int i = 0; i < itsProxyComps.length; i++)
			itsProxyComps[i].setEnabled(itsUseProxyCkBx.isSelected());
	}

	public void actionPerformed(ActionEvent theEvent) {
		Object aSource = theEvent.getSource();
		if (aSource == itsUseProxyCkBx) {
			enableProxyComps();
		} else if (aSource == itsHelpBtn) {
			new HelpDialog((JFrame) getOwner()).showHelp();
		} else if (aSource != itsOkBtn) {
			dispose();
		} else if (!itsUseProxyCkBx.isSelected() || (itsHostFld.validateText() && itsPortFld.validateText())) {
			InternetSettings aSettings = InternetSettingMng.getISettingMgr().getInternetSettings();
			aSettings.setProxySet(itsUseProxyCkBx.isSelected());
			// For a direct connection the stored host and port are kept.
			if (aSettings.isProxySet()) {
				aSettings.setHost(itsHostFld.getText().trim());
				aSettings.setPort(Integer.parseInt(itsPortFld.getText().trim()));
			}
			// The login is written even while its fields are disabled.
			LoginInfo aLogin = aSettings.getLoginInfo();
			aLogin.setUserName(itsUserNameFld.getText().trim());
			aLogin.setPassWord(new String(itsPasswordFld.getPassword()));
			aLogin.setPersist(itsPersistCkBx.isSelected());
			try {
				InternetSettingMng.getISettingMgr().saveSettings();
			} catch (Exception theExcep) {
				// A failed save only reports the message; the settings object already holds the
				// new values and the dialog still closes.
				JOptionPane.showMessageDialog(this, theExcep.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			dispose();
		}
	}
}
