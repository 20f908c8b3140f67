/*
 * Collects one SNP for each selected sequence in an editable table. Row i of the table belongs to
 * element i of the given SelectedSeqInfo list. On OK, every row is parsed and checked. Only when
 * all rows pass is the new list of Snp objects stored and the dialog accepted. Help shows the
 * given help file without checking anything.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Adds one SNP to each selected sequence: the user enters its position and mutant base in the
 * sequence's row. OK accepts only when every row holds a position within its sequence and a
 * base A, C, G or T.
 */
public class MultipleSNPAddDlg extends PAbstractDlg {

	/**
	 * Row i of the table matches element i of this list, and actions relies on that to check each
	 * sequence's length and to take its sequence number.
	 */
	private List itsSeqInfoList;

	private JTable itsTable;

	/**
	 * Starts empty, so getSnpList never returns null before a successful OK; it is replaced as a
	 * whole, never added to.
	 */
	private List itsSnpList = new ArrayList();

	private String itsHelpFile;

	/**
	 * @param aSeqInfoList the SelectedSeqInfo of each selected sequence
	 */
	public MultipleSNPAddDlg(JFrame aParent, List aSeqInfoList, String aHelpFile) {
		super(aParent);
		setTitle(MenuBundle.getValue("ADDSNP_DLG_TITLE"));
		itsSeqInfoList = aSeqInfoList;
		itsHelpFile = aHelpFile;
		// Each row starts as the accession number plus two empty strings, so a row left untouched
		// reads "" for position and base and fails the check in actions.
		Vector rows = new Vector();
		for (int i = 0; i < aSeqInfoList.size(); i++) {
			Vector row = new Vector();
			row.add(((SelectedSeqInfo) aSeqInfoList.get(i)).getAccNo());
			row.add("");
			row.add("");
			rows.add(row);
		}
		Vector cols = new Vector();
		cols.add(MenuBundle.getValue("ACCESSION_NUM_COLUMN"));
		cols.add(MenuBundle.getValue("SNP_POS_COLUMN"));
		cols.add(MenuBundle.getValue("SNP_BASE_COLUMN"));
		itsTable = new JTable(new PDefaultTableModel(rows, cols) {
			public boolean isCellEditable(int aRow, int aCol) {
				// Column 0 (accession number) stays fixed, while columns 1 (position) and 2 (base)
				// are editable.
				return aCol > 0;
			}
		});
		initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_ADD"));
		setLayout();
		pack();
	}

	protected void setLayout() {
		JScrollPane scrollPane = new JScrollPane(itsTable);
		scrollPane.setPreferredSize(new Dimension(400, 150));
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsHelpBtn) {
			showHelp(itsHelpFile);
			return;
		}
		// A value still in an open cell editor has not reached the model yet; stopping the edit
		// commits it, so the check reads what the user last typed.
		if (itsTable.isEditing()) {
			itsTable.getCellEditor().stopCellEditing();
		}
		List snps = new ArrayList();
		for (int i = 0; i < itsSeqInfoList.size(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo) itsSeqInfoList.get(i);
			// Trimming and upper-casing with a fixed locale turn " g" into "G", so lower case and
			// stray spaces are accepted.
			String base = itsTable.getValueAt(i, 2).toString().trim().toUpperCase(Locale.ENGLISH);
			int position;
			try {
				position = Integer.parseInt(itsTable.getValueAt(i, 1).toString().trim());
			} catch (NumberFormatException e) {
				// Empty or non-numeric input becomes 0, which the range check below rejects like
				// any other out-of-range position.
				position = 0;
			}
			// Positions are 1-based and inclusive: for a sequence of length 500, 1 and 500 pass
			// while 0 and 501 fail. The length test comes first because indexOf would also find
			// "AC" or "GT" inside "ACGT".
			if (position < 1 || position > info.getSeqLength() || base.length() != 1 || "ACGT".indexOf(base) < 0) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_SNP"), getTitle(), JOptionPane.ERROR_MESSAGE);
				// Selects the failing row's position cell. The first bad row ends the loop, so
				// nothing is stored.
				itsTable.changeSelection(i, 1, false, false);
				return;
			}
			snps.add(new Snp(info.getSeqNo(), position, base));
		}
		// Assigned only after every row has passed, so a failed attempt leaves the earlier list in
		// place.
		itsSnpList = snps;
		accept();
	}

	/**
	 * The SNPs entered, one for each selected sequence in the given order; valid after OK.
	 */
	public List getSnpList() {
		return itsSnpList;
	}
}
