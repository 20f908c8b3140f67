/*
 * A ViewPanel for BLAST results with a details button at its bottom right, whose action the frame
 * sets through the getter.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * BLAST result panel with a details button, whose action the frame sets.
 */
public class BlastPanel extends ViewPanel {

	/**
	 * Has only a label here; a click does nothing until a listener or action is attached.
	 */
	private JButton itsBlastDetailBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));

	public BlastPanel(PDefaultTableModel aModel) {
		super(aModel);
		// Added with the SOUTH constraint, so the button row sits at the bottom of the panel.
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsBlastDetailBtn);
		add(btnPanel, BorderLayout.SOUTH);
	}

	public JButton getBlastDetailBtn() {
		return itsBlastDetailBtn;
	}
}
