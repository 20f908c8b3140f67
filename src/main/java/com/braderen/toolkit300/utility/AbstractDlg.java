package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Base of the toolkit's OK / Cancel dialogs. A subclass calls initializeComponents and then
 * setLayout from its own constructor; both buttons report to actions.
 */
public abstract class AbstractDlg extends JDialog {

	protected JButton itsOkBtn;

	protected JButton itsCancelBtn;

	public AbstractDlg(JDialog theParent, String theTitle) {
		super(theParent, theTitle);
	}

	protected void initializeComponents() {
		itsOkBtn = new JButton("OK");
		itsCancelBtn = new JButton(IApplication.RES_LABEL.getString("CANCEL_BTN_TXT"));
		ActionListener aListener = new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				actions(theEvent);
			}
		};
		itsOkBtn.addActionListener(aListener);
		itsCancelBtn.addActionListener(aListener);
	}

	protected abstract void actions(ActionEvent theEvent);

	protected abstract void setLayout();
}
