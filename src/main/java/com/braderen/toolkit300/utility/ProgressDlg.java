package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.IProgressBarModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal dialog that shows the progress of a task running on another thread. It reads the model
 * ten times a second and closes itself when the model is done; Cancel marks the model interrupted.
 */
public class ProgressDlg extends JDialog {

	private IProgressBarModel itsModel;

	private JLabel itsMessageLbl = new JLabel(" ");

	private JProgressBar itsProgressBar = new JProgressBar();

	private JButton itsCancelBtn = new JButton(IApplication.RES_LABEL.getString("CANCEL_BTN_TXT"));

	private Timer itsTimer;

	/**
	 * @param theOwner the JFrame or JDialog the dialog belongs to
	 * @param isShowPercent true to show the progress as a percentage on the bar
	 */
	public ProgressDlg(Window theOwner, IProgressBarModel theModel, String theTitle, boolean isShowPercent) {
		super(theOwner, theTitle, ModalityType.APPLICATION_MODAL);
		itsModel = theModel;
		itsProgressBar.setStringPainted(isShowPercent);
		itsCancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				cancel();
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent theEvent) {
				if (itsCancelBtn.isEnabled())
					cancel();
			}
		});
		JPanel aPanel = new JPanel(new BorderLayout(0, 5));
		aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		aPanel.add(itsMessageLbl, BorderLayout.NORTH);
		aPanel.add(itsProgressBar, BorderLayout.CENTER);
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsCancelBtn);
		aPanel.add(aBtnPanel, BorderLayout.SOUTH);
		getContentPane().add(aPanel);
		itsTimer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				refresh();
			}
		});
		refresh();
		pack();
		setSize(Math.max(getWidth(), 350), getHeight());
		setLocationRelativeTo(theOwner);
	}

	/**
	 * Shows the dialog until the model is done or the user cancels. Returns at once when the
	 * model is already done.
	 */
	public void showDlg() {
		if (itsModel.isDone())
			return;
		itsTimer.start();
		setVisible(true);
		itsTimer.stop();
	}

	public void disableCancelBtn() {
		itsCancelBtn.setEnabled(false);
	}

	private void refresh() {
		String aMessage = itsModel.getMessage();
		itsMessageLbl.setText(aMessage == null || aMessage.length() == 0 ? " " : aMessage);
		itsProgressBar.setMinimum(itsModel.getMinimum());
		itsProgressBar.setMaximum(itsModel.getMaximum());
		itsProgressBar.setValue(itsModel.getProgressValue());
		if (itsModel.isDone() && isVisible())
			dispose();
	}

	private void cancel() {
		itsModel.setIntrupted();
		dispose();
	}
}
