/*
 * Adds and deletes SNPs for the selected sequences and keeps the SNP status column of the
 * search-status table in step with the SnpModule database. search() opens a multi-SNP dialog,
 * stores its SNPs and marks each affected row "Selected". delete() counts row statuses to
 * configure a delete panel, then either removes only the selected SNP from rows marked "Selected"
 * or removes all SNPs from every selected row. After a selected SNP is removed, the row shows "Not
 * selected" while SNPs remain and is blank otherwise.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.snp.database.SnpModule;
import com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg;
import com.braderen.oligoproject.snp.gui.SNPDeletePanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;

import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class ADSnpManager extends SnpManager {
	public ADSnpManager(TopFrame topFrame) {
		super(topFrame);
	}

	public void search() {
		addSNPAction();
	}

	private void addSNPAction() {
		JTable oligoTable = itsTopFrame.getSearchStatusTable();
		// Rows are captured before the tabs change and are restored after the update with
		// setSelectedRows.
		int[] selRows = oligoTable.getSelectedRows();
		itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
		itsTopFrame.setSelectedSeqTab(1);
		List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
		MultipleSNPAddDlg multipleSNPAddDlg = new MultipleSNPAddDlg(itsTopFrame,
				selectedSeqInfo, ADFileBundle
						.getValue("ADDSNP_HELP_INDEX")
						+ ".htm");
		int choice = multipleSNPAddDlg.showDlg();
		if (choice == 0) {
			List snpList = multipleSNPAddDlg.getSnpList();
			try {
				// An empty SNP list skips the database work but still restores the selection and
				// refreshes the view.
				if (!snpList.isEmpty()) {
					SnpModule snpModule = DBModuleFactory.getSnpModuleInstance();
					snpModule.addSNP(snpList, oligoTable.getModel(), selRows);
					Snp snpData = null;
					SelectedSeqInfo seqInfo = null;
					// The i-th SNP is paired with the i-th selected sequence for its table row,
					// while the database updates use the SNP's own sequence number.
					for (int i = 0; i < snpList.size(); i++) {
						seqInfo = (SelectedSeqInfo) selectedSeqInfo.get(i);
						snpData = (Snp) snpList.get(i);
						int snpNo = snpData.getSnpNo();
						snpModule.updateSelectedSNP(snpData.getSeqNo(), snpNo);
						snpModule.updateSnpStatus(snpData.getSeqNo(),
								"Selected");
						// for displaying status "Selected" in Search Status
						// Table
						oligoTable.getModel().setValueAt(
								"Selected",
								seqInfo.getTableIndex(),
								GUIConstants.SNPSTATUS_COLUMN_INDEX);
					}
				}
				itsTopFrame.setSelectedRows(selRows);
				itsTopFrame.disableSnp();
				itsTopFrame.showResultsPerSeq();
			} catch (Exception e) {
				// Any failure is printed and swallowed, so no error reaches the user and later
				// SNPs in the list are not processed.
				e.printStackTrace();
			}
		}
	}

	public void delete() {
		deleteSNPAction();
	}

	private void deleteSNPAction() {
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
		itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (seqInfoList.isEmpty())
			return;
		// Blank statuses are skipped and validSelCount counts the non-blank rows. enable is
		// therefore false when no non-blank row is "Selected", including when every row is blank
		// (0 == 0).
		int selectedCount = 0;
		int notSelectedCount = 0;
		int blankCount = 0;
		int validSelCount = 0;
		for (Iterator iter = seqInfoList.iterator(); iter.hasNext();) {
			SelectedSeqInfo info = (SelectedSeqInfo) iter.next();
			String status = ((String) itsTopFrame.getSearchStatusTable()
					.getModel().getValueAt(info.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();
			if (status.equals("")) {
				blankCount++;
				continue;
			}
			if (status.equals("Selected")) {
				selectedCount++;
				validSelCount++;
			} else {
				notSelectedCount++;
				validSelCount++;
			}
		}
		boolean enable = true;
		if (validSelCount == notSelectedCount)
			enable = false;
		SNPDeletePanel delPanel = new SNPDeletePanel(enable, false);
		// The Yes button returns 0, the same value as OK_OPTION, so only Yes continues.
		int choice = JOptionPane.showConfirmDialog(itsTopFrame, delPanel,
				MenuBundle.getValue("DELETE_SNP_TITLE"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.OK_OPTION)
			return;
		for (Iterator iter = seqInfoList.iterator(); iter.hasNext();) {
			SelectedSeqInfo info = (SelectedSeqInfo) iter.next();
			int seqNo = info.getSeqNo();
			// The panel's choice applies to every row. With delete-selected, rows not marked
			// "Selected" are left untouched; otherwise every selected row loses all its SNPs.
			if (delPanel.isDeletSelectedSNP()) {
				if (((String) itsTopFrame.getSearchStatusTable().getModel()
						.getValueAt(info.getTableIndex(),
								GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim()
						.equals("Selected"))
					deleteSelectedSNP(seqNo, info);
			} else
				deleteAllSNP(seqNo, info);
		}
		itsTopFrame.showResultsPerSeq();
	}

	/**
	 * Besides this row, it also empties the whole SNP result table model (itsTableModel from the
	 * superclass) and the SNP panel fields. Errors are printed and swallowed.
	 */
	protected void deleteAllSNP(int seqNo, SelectedSeqInfo info) {
		try {
			SnpModule snpModule = DBModuleFactory.getSnpModuleInstance();
			snpModule.delete(seqNo);
			snpModule.updateSnpStatus(seqNo, "");
			itsTopFrame.getSearchStatusTable().getModel().setValueAt(
					"",
					info.getTableIndex(),
					GUIConstants.SNPSTATUS_COLUMN_INDEX);
			((PDefaultTableModel) itsTableModel).getDataVector()
					.removeAllElements();
			((PDefaultTableModel) itsTableModel).fireTableDataChanged();
			SnpPanel snpPanel = itsTopFrame.getSnpPanel();
			snpPanel.getMutantBaseTxtField().setText("");
			snpPanel.getSnpPositionTxtField().setText("");
			itsTopFrame.disableSnp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The new status depends on whether getDataVector still returns rows after the deletion. For
	 * example, two SNPs with one left gives "Not selected", while none left gives a blank cell in
	 * both the database and the table.
	 */
	private void deleteSelectedSNP(int seqNo, SelectedSeqInfo info) {
		try {
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
			itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
			SnpPanel snpPanel = itsTopFrame.getSnpPanel();
			snpPanel.getMutantBaseTxtField().setText("");
			snpPanel.getSnpPositionTxtField().setText("");
			SnpModule snpModule = DBModuleFactory.getSnpModuleInstance();
			snpModule.deleteSelectedSNP(seqNo);
			if (snpModule.getDataVector(seqNo).size() != 0) {
				snpModule.updateSnpStatus(seqNo,
						"Not selected");
				itsTopFrame.getSearchStatusTable().getModel().setValueAt(
						"Not selected",
						info.getTableIndex(),
						GUIConstants.SNPSTATUS_COLUMN_INDEX);
			} else {
				snpModule.updateSnpStatus(seqNo, "");
				itsTopFrame.getSearchStatusTable().getModel().setValueAt(
						"",
						info.getTableIndex(),
						GUIConstants.SNPSTATUS_COLUMN_INDEX);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
