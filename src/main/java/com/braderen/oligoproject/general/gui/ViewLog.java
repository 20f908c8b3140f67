package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the application's message log.
 */
public class ViewLog {

	private JFrame itsParent;

	public ViewLog(JFrame aParent) {
		itsParent = aParent;
	}

	/**
	 * @param isRetry the log tells of failed searches: OK asks to run them again, Cancel not
	 * @return JOptionPane.OK_OPTION when the user pressed OK
	 */
	public int showLog(boolean isRetry) {
		JTextArea text = new JTextArea(PApplication.itsMessageDoc);
		text.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(text);
		scrollPane.setPreferredSize(new Dimension(450, 200));
		JPanel panel = new JPanel(new BorderLayout(0, 6));
		panel.add(scrollPane, BorderLayout.CENTER);
		if (isRetry) {
			panel.add(new JLabel(MSGBundle.getValue("RETRY_LOG")), BorderLayout.SOUTH);
		}
		return JOptionPane.showConfirmDialog(itsParent, panel, MenuBundle.getValue("VIEW_LOG"),
				isRetry ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
	}
}
