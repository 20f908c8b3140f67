package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar of the main window: a message on the left, the image and text of the
 * application mode on the right.
 */
public class StatusBar extends JPanel {

	private JLabel itsStatusLbl = new JLabel(" ");

	private JLabel itsModeLbl = new JLabel();

	public StatusBar(String aText) {
		super(new BorderLayout());
		itsStatusLbl.setText(aText);
		itsStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		itsModeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
		add(itsStatusLbl, BorderLayout.CENTER);
		add(itsModeLbl, BorderLayout.EAST);
	}

	public void setStatusBarLbl(String aText) {
		itsStatusLbl.setText(aText);
	}

	public void setModeImage(ImageIcon aImage, String aText) {
		itsModeLbl.setIcon(aImage);
		itsModeLbl.setText(aText);
	}
}
