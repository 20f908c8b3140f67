/*
 * Shows the licence agreement as read-only wrapped text above an accept check box. Next passes
 * only when the box is ticked, and Back never leaves the page. The next page depends on the
 * already registered users and the PI flag held by the shared RegistrationManager.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page 0: the licence agreement, which the user must accept before the personal pages.
 */
public class AgreementPanel extends AbstractPanel {

	private JCheckBox itsAgreeCkBx = new JCheckBox(IApplication.RES_LABEL.getString("AGREE_LBL"));

	public AgreementPanel(RegistrationManager theRegistrationManager) {
		super(theRegistrationManager);
		JTextArea aText = new JTextArea(IApplication.RES_LABEL.getString("AGREEMENT_TEXT"), 14, 40);
		aText.setLineWrap(true);
		aText.setWrapStyleWord(true);
		aText.setEditable(false);
		// Scrolls the text to its start, so it opens at the top rather than at the end.
		aText.setCaretPosition(0);
		setLayout(new BorderLayout(0, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		add(new JScrollPane(aText), BorderLayout.CENTER);
		add(itsAgreeCkBx, BorderLayout.SOUTH);
	}

	public boolean doAction() {
		if (itsAgreeCkBx.isSelected())
			return true;
		// The warning returns false, so the wizard stays on this page until the box is ticked.
		JOptionPane.showMessageDialog(this, IApplication.RES_MSG.getString("AGREEMENT_NOT_ACCEPTED"),
				(String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.WARNING_MESSAGE);
		return false;
	}

	public boolean backAction() {
		return false;
	}

	/**
	 * The computers already registered (2) when there are any, else the PI's (5) or the user's
	 * (7) identity page.
	 */
	public int nextPanel() {
		// For example, one registered computer leads to 2 whatever the PI flag is, and no
		// registered computers with PI false leads to 7.
		if (!itsRegistrationManager.getRegisteredUsers().isEmpty())
			return 2;
		return itsRegistrationManager.getAppRegParam().isPI() ? 5 : 7;
	}

	public int prevPanelToShow() {
		return 1;
	}

	public JComponent getFocusableComp() {
		return itsAgreeCkBx;
	}
}
