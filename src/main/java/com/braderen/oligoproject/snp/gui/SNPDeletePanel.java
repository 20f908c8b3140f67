package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Question of the SNP delete confirmation: delete all SNPs of the selected sequences, or only
 * their selected SNP.
 */
public class SNPDeletePanel extends JPanel {

	private JRadioButton itsSelectedRBtn = new JRadioButton(MenuBundle.getValue("DELETE_SELECTED_SNP"));

	/**
	 * @param isSelectedEnabled some sequence has a selected SNP, so only that can be deleted
	 * @param isSelectedChosen the selected-SNP choice is made at first
	 */
	public SNPDeletePanel(boolean isSelectedEnabled, boolean isSelectedChosen) {
		super(new GridLayout(0, 1));
		JRadioButton allRBtn = new JRadioButton(MenuBundle.getValue("DELETE_ALL_SNP"), !isSelectedChosen);
		itsSelectedRBtn.setSelected(isSelectedChosen);
		itsSelectedRBtn.setEnabled(isSelectedEnabled);
		ButtonGroup group = new ButtonGroup();
		group.add(allRBtn);
		group.add(itsSelectedRBtn);
		add(new JLabel(MenuBundle.getValue("DELETE_SNP_LBL")));
		add(allRBtn);
		add(itsSelectedRBtn);
	}

	public boolean isDeletSelectedSNP() {
		return itsSelectedRBtn.isSelected();
	}
}
