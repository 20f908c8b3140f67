/*
 * Builds a dialog with the product's title, version and home page as labels stacked above a
 * right-aligned OK button.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal About box: the product's title, version and home page. The constructor shows it and
 * returns when it is closed.
 */
public class AboutBox extends JDialog {

	public AboutBox(JFrame theOwner, String theTitle) {
		// Modal, so the setVisible call at the end does not return until OK disposes the dialog or
		// the window is closed.
		super(theOwner, theTitle, true);
		// One column with any number of rows and 5 pixels between them, so the labels appear in
		// the order they are added.
		JPanel aInfoPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		aInfoPanel.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
		aInfoPanel.add(new JLabel((String) Application.PROD_INFO_HASHMAP.get("appTitle")));
		aInfoPanel.add(new JLabel("Version " + Application.PROD_INFO_HASHMAP.get("appVer")));
		aInfoPanel.add(new JLabel((String) Application.PROD_INFO_HASHMAP.get("homepage")));
		JButton aOkBtn = new JButton("OK");
		aOkBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				dispose();
			}
		});
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(aOkBtn);
		getContentPane().add(aInfoPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
		// Pressing Enter activates OK.
		getRootPane().setDefaultButton(aOkBtn);
		// Packing comes first so that the dialog is centred on its owner using its final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(theOwner);
		setVisible(true);
	}
}
