package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Result panel of one oligo kind: the results of a sequence, its search error if the search
 * failed, and the buttons for the alternate results and the secondary structures, whose actions
 * the frame sets.
 */
public class OligoPanel extends ViewPanel {

	private JButton itsAlternateBtn = new JButton();

	private JButton itsSecStructBtn = new JButton();

	private JLabel itsErrorLabel = new JLabel();

	public OligoPanel(PDefaultTableModel aModel) {
		super(aModel);
		add(itsAccnNumLabel, BorderLayout.NORTH);
		itsErrorLabel.setForeground(Color.red);
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsAlternateBtn);
		btnPanel.add(itsSecStructBtn);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(itsErrorLabel, BorderLayout.CENTER);
		southPanel.add(btnPanel, BorderLayout.EAST);
		add(southPanel, BorderLayout.SOUTH);
	}

	public JButton getAlternateBtn() {
		return itsAlternateBtn;
	}

	public JButton getSecStructBtn() {
		return itsSecStructBtn;
	}

	public void setError(String aError) {
		itsErrorLabel.setText(aError);
		itsErrorLabel.setToolTipText(aError.length() == 0 ? null : aError);
	}
}
