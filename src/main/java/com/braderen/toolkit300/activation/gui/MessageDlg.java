/*
 * Shows a message in an application-modal dialog, with wrapped read-only text and one OK button
 * that disposes the dialog. The constructor builds and places the dialog but does not show it, and
 * showDialog shows it.
 */
package com.braderen.toolkit300.activation.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A modal message of the registration wizard, such as the server's reason for a refusal.
 */
public class MessageDlg extends JDialog {

	public MessageDlg(Window theOwner, String theTitle, String theMessage) {
		// Application modality blocks input to every other window of the application until the
		// dialog is disposed.
		super(theOwner, theTitle, ModalityType.APPLICATION_MODAL);
		JTextArea aText = new JTextArea(theMessage, 4, 40);
		aText.setLineWrap(true);
		aText.setWrapStyleWord(true);
		aText.setEditable(false);
		// Gives the text area the dialog's background, so the message reads as a label rather than
		// an input box.
		aText.setBackground(getBackground());
		JScrollPane aPane = new JScrollPane(aText);
		aPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		JButton aOkBtn = new JButton("OK");
		aOkBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				dispose();
			}
		});
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(aOkBtn);
		getContentPane().add(aPane, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
		// Makes Enter press OK, so the message can be closed from the keyboard.
		getRootPane().setDefaultButton(aOkBtn);
		pack();
		setLocationRelativeTo(theOwner);
	}

	public void showDialog() {
		// Because the dialog is modal, this call returns only after OK or the window's close
		// control ends the dialog.
		setVisible(true);
	}
}
