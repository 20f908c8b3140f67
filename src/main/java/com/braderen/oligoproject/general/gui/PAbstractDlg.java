package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Base of the modal dialogs with OK, Cancel and Help buttons. A subclass builds its parts and
 * calls initializeComponents and then setLayout from its own constructor. showDlg returns 0 when
 * the subclass accepted (it sets itsOption to 0 and hides the dialog) and 1 on Cancel or close.
 */
public abstract class PAbstractDlg extends JDialog {

	protected JFrame itsParentFrame;

	protected JButton itsOkBtn;

	protected JButton itsCancelBtn;

	protected JButton itsHelpBtn;

	/**
	 * Hides the dialog on Cancel and passes every other button to actions.
	 */
	protected ActionListener itsBtnListener;

	protected int itsOption = 1;

	protected HelpDialog itsHelpDialog;

	/**
	 * @param aParent owner frame, or null
	 */
	public PAbstractDlg(JFrame aParent) {
		super(aParent, true);
		itsParentFrame = aParent;
	}

	/**
	 * Creates the three buttons; each has its label as action command.
	 */
	protected void initializeComponents() {
		itsBtnListener = new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				if (aEvent.getSource() == itsCancelBtn) {
					setVisible(false);
				} else {
					actions(aEvent);
				}
			}
		};
		itsOkBtn = createButton("DIALOG_BUTTON_OK");
		itsCancelBtn = createButton("DIALOG_BUTTON_CANCEL");
		itsHelpBtn = createButton("DIALOG_BUTTON_HELP");
	}

	private JButton createButton(String aKey) {
		JButton button = new JButton(MenuBundle.getValue(aKey));
		button.setActionCommand(MenuBundle.getValue(aKey));
		button.addActionListener(itsBtnListener);
		return button;
	}

	/**
	 * Puts the content in the middle and OK, Cancel and Help right below it; OK is the default
	 * button.
	 */
	protected void layOut(JComponent aContent) {
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
		getContentPane().add(aContent, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected abstract void setLayout();

	protected abstract void actions(ActionEvent aEvent);

	public int showDlg() {
		itsOption = 1;
		setLocationRelativeTo(itsParentFrame);
		setVisible(true);
		return itsOption;
	}

	/**
	 * Accepts the dialog: showDlg returns 0.
	 */
	protected void accept() {
		itsOption = 0;
		setVisible(false);
	}

	protected void showHelp(String aHelpPage) {
		try {
			itsHelpDialog = new HelpDialog(itsParentFrame, aHelpPage);
			itsHelpDialog.showHelp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty panel with an etched border titled with the text of a MenuBundle key.
	 */
	protected static JPanel titledPanel(String aTitleKey) {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), MenuBundle.getValue(aTitleKey)));
		return panel;
	}

	protected static JSpinner spinner(double aValue, double aMin, double aMax, double aStep) {
		return new JSpinner(new SpinnerNumberModel(aValue, aMin, aMax, aStep));
	}

	protected static JSpinner spinner(int aValue, int aMin, int aMax) {
		return new JSpinner(new SpinnerNumberModel(aValue, aMin, aMax, 1));
	}

	protected static Number valueOf(JSpinner aSpinner) {
		return (Number) aSpinner.getValue();
	}

	/**
	 * Two fields with a label between them, as in "from ... to ...".
	 */
	protected static JPanel pair(JComponent aFirst, String aMiddleKey, JComponent aSecond) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		panel.add(aFirst);
		panel.add(new JLabel(MenuBundle.getValue(aMiddleKey)));
		panel.add(aSecond);
		return panel;
	}

	/**
	 * Adds a label and its field as the next row of a GridBagLayout panel; the unit, if any, goes
	 * right of the field and takes the room left.
	 */
	protected static void addRow(JPanel aPanel, String aLabel, JComponent aField, String aUnit) {
		if (!(aPanel.getLayout() instanceof GridBagLayout)) {
			aPanel.setLayout(new GridBagLayout());
		}
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = aPanel.getComponentCount();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		aPanel.add(new JLabel(aLabel), c);
		aPanel.add(aField, c);
		c.weightx = 1;
		aPanel.add(new JLabel(aUnit), c);
	}
}
