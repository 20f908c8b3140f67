/*
 * Lays out the SNP view. The accession label from ViewPanel sits at the top, and a left-aligned
 * row at the bottom holds the position and mutant base fields with the Select and Unselect
 * buttons. The panel keeps no data and attaches no listeners; other code reaches the fields and
 * buttons through the getters, fills the fields and sets the buttons' actions.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * SNP panel: the SNPs of a sequence, the position and mutant base of its selected SNP, and the
 * buttons that select or unselect a SNP, whose actions the SNP manager sets.
 */
public class SnpPanel extends ViewPanel {

	private JTextField itsSnpPositionTxtField = new JTextField(6);

	private JTextField itsMutantBaseTxtField = new JTextField(3);

	private JButton itsSelectSnpBtn = new JButton(MenuBundle.getValue("SELECT_SNP_BTN"));

	private JButton itsUnselectSnpBtn = new JButton(MenuBundle.getValue("UNSELECT_SNP_BTN"));

	public SnpPanel(PDefaultTableModel aModel) {
		super(aModel);
		add(itsAccnNumLabel, BorderLayout.NORTH);
		// Both fields only display the selected SNP's values, which other code writes; the user
		// cannot type into them.
		itsSnpPositionTxtField.setEditable(false);
		itsMutantBaseTxtField.setEditable(false);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		southPanel.add(new JLabel(MenuBundle.getValue("SNP_POSITION_LBL")));
		southPanel.add(itsSnpPositionTxtField);
		southPanel.add(new JLabel(MenuBundle.getValue("SNP_MUTANT_BASE_LBL")));
		southPanel.add(itsMutantBaseTxtField);
		southPanel.add(itsSelectSnpBtn);
		southPanel.add(itsUnselectSnpBtn);
		add(southPanel, BorderLayout.SOUTH);
	}

	public JTextField getSnpPositionTxtField() {
		return itsSnpPositionTxtField;
	}

	public JTextField getMutantBaseTxtField() {
		return itsMutantBaseTxtField;
	}

	public JButton getSelectSnpBtn() {
		return itsSelectSnpBtn;
	}

	public JButton getUnselectSnpBtn() {
		return itsUnselectSnpBtn;
	}
}
