package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal dialog that follows a primer or probe search running on another thread. It reads the
 * model five times a second; Stop asks the search to end after the sequence in work. When the
 * search is over the dialog closes, or, with "Close Dialog on Completion" unchecked, tells how it
 * ended and waits for OK.
 */
public class SearchProgressDialog extends JDialog {

	private SearchProgressModel itsModel;

	private JProgressBar itsProgressBar = new JProgressBar();

	private JLabel itsSeqLbl = new JLabel();

	private JLabel itsAccNoLbl = new JLabel();

	private JLabel itsNotFoundLbl = new JLabel();

	private JCheckBox itsCloseChkBox = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);

	private JButton itsStopBtn = new JButton(MenuBundle.getValue("STOP_BTN"));

	private Timer itsTimer;

	public SearchProgressDialog(JFrame aParent, SearchProgressModel aModel) {
		super(aParent, aModel.getOligoName() + " " + MenuBundle.getValue("DIALOG_BUTTON_SEARCH"), true);
		itsModel = aModel;
		itsStopBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				stop();
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent aEvent) {
				stop();
				dispose();
			}
		});
		itsProgressBar.setStringPainted(true);
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(itsSeqLbl);
		panel.add(itsAccNoLbl);
		panel.add(itsNotFoundLbl);
		panel.add(itsProgressBar);
		panel.add(itsCloseChkBox);
		JPanel btnPanel = new JPanel();
		btnPanel.add(itsStopBtn);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		itsTimer = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				refresh();
			}
		});
		refresh();
		pack();
		setSize(Math.max(getWidth(), 380), getHeight());
		setLocationRelativeTo(aParent);
	}

	/**
	 * Shows the dialog until the search is over; returns at once when it is over already and the
	 * dialog would close.
	 */
	public void showDlg() {
		if (itsModel.isDone() && itsCloseChkBox.isSelected()) {
			return;
		}
		itsTimer.start();
		setVisible(true);
		itsTimer.stop();
	}

	private void refresh() {
		itsSeqLbl.setText(MenuBundle.getValue("SEQ_NO") + " " + itsModel.getProgress() + " / " + itsModel.getTotal());
		itsAccNoLbl.setText(MenuBundle.getValue("ACCESSIONNUMBER_LABEL") + " " + itsModel.getCurrentAccNo());
		itsNotFoundLbl.setText(MenuBundle.getValue("Primer".equals(itsModel.getOligoName()) ? "SEQ_WITHNOPRIMER"
				: "SEQ_WITHNOPROBE") + " " + itsModel.getNotFound());
		itsProgressBar.setMaximum(Math.max(itsModel.getTotal(), 1));
		itsProgressBar.setValue(itsModel.getProgress());
		if (itsModel.isDone() && isVisible()) {
			if (itsCloseChkBox.isSelected()) {
				dispose();
			} else {
				itsTimer.stop();
				setTitle(MenuBundle.getValue(itsModel.isIntrupted() ? "SEARCH_CANCELED_TITLE" : "SEARCH_COMP_TITLE"));
				itsStopBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));
			}
		}
	}

	/**
	 * Stops the search, or closes the dialog once the search is over.
	 */
	private void stop() {
		if (itsModel.isDone()) {
			dispose();
		} else {
			itsModel.setIntrupted();
			itsStopBtn.setEnabled(false);
		}
	}
}
