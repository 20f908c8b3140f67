package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.IApplication;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Tells the user that a newer version is available and asks whether to update now or later;
 * with Later the user may decline this version for good.
 */
public class UpdateMsgDialog {

	public static int YES_OPTION = 0;

	public static int LATER_OPTION = 1;

	private JOptionPane itsPane;

	private JCheckBox itsRemindNeverCkBx = new JCheckBox(IApplication.RES_LABEL.getString("REMIND_NEVER_LBL"));

	private JFrame itsParent;

	/**
	 * @param theVerInfo the server's version and its notes
	 * @param theRemindNever whether "never remind me" starts ticked
	 */
	public UpdateMsgDialog(JFrame theParent, String theVerInfo, boolean theRemindNever) {
		itsParent = theParent;
		itsRemindNeverCkBx.setSelected(theRemindNever);
		Object[] aMessage = { theVerInfo, IApplication.RES_MSG.getString("UPDATE_QUESTION"), itsRemindNeverCkBx };
		Object[] aOptions = { IApplication.RES_LABEL.getString("UPDATE_BTN_TXT"), IApplication.RES_LABEL.getString("LATER_BTN_TXT") };
		itsPane = new JOptionPane(aMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, aOptions, aOptions[0]);
	}

	/**
	 * Modal; YES_OPTION or LATER_OPTION (also when closed).
	 */
	public int showDlg() {
		JDialog aDlg = itsPane.createDialog(itsParent, IApplication.RES_MSG.getString("UPDATE_AVAILABLE_TITLE"));
		aDlg.setVisible(true);
		aDlg.dispose();
		Object[] aOptions = itsPane.getOptions();
		return itsPane.getValue() == aOptions[0] ? YES_OPTION : LATER_OPTION;
	}

	public boolean isRemindNever() {
		return itsRemindNeverCkBx.isSelected();
	}
}
