package com.braderen.oligoproject.snp.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

/**
 * SNP manager: shows the SNPs of the first selected sequence (position, mutant base; the SNP
 * number and whether it is the selected one lie past the headers), selects or unselects a SNP
 * from the SNP panel, and turns the SNP status of the selected sequences between "Selected" and
 * "Not selected" with the three-state overlook toggle.
 */
public abstract class SnpManager extends AbstractManager {

	private JTable itsSeqInfoTable;

	private PToggleBtn itsOverLookSnpBtn = new PToggleBtn();

	public SnpManager(TopFrame aTopFrame) {
		super(aTopFrame);
		Vector headers = new Vector();
		headers.add(MenuBundle.getValue("SNP_POS_COLUMN"));
		headers.add(MenuBundle.getValue("SNP_BASE_COLUMN"));
		itsTableModel = new PDefaultTableModel(new Vector(), headers);
	}

	/** the search-status table, whose SNP status column the manager keeps */
	public void setSeqInfoTable(JTable aSeqInfoTable) {
		itsSeqInfoTable = aSeqInfoTable;
	}

	public PToggleBtn getOverLookSnpBtn() {
		return itsOverLookSnpBtn;
	}

	/**
	 * Wires the SNP panel's buttons: Select SNP makes the SNP of the selected row the selected one,
	 * Unselect SNP leaves the sequence with none.
	 */
	public void setAction() {
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		snpPanel.getSelectSnpBtn().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				int row = itsTopFrame.getSnpPanel().getTable().getSelectedRow();
				if (row >= 0) {
					selectSnp(((Number) getModel().getValueAt(row, 2)).intValue(), "Selected");
				}
			}
		});
		snpPanel.getUnselectSnpBtn().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				selectSnp(-1, "Not selected");
			}
		});
	}

	private void selectSnp(int aSnpNo, String aStatus) {
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (getModel().getRowCount() == 0 || seqInfoList.isEmpty()) {
			return;
		}
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) seqInfoList.get(0);
		try {
			DBModuleFactory.getSnpModuleInstance().updateSelectedSNP(seqInfo.getSeqNo(), aSnpNo);
			setStatus(seqInfo, aStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		itsTopFrame.showResultsPerSeq();
	}

	private void setStatus(SelectedSeqInfo aSeqInfo, String aStatus) throws Exception {
		DBModuleFactory.getSnpModuleInstance().updateSnpStatus(aSeqInfo.getSeqNo(), aStatus);
		itsSeqInfoTable.getModel().setValueAt(aStatus, aSeqInfo.getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX);
	}

	/**
	 * Shows the SNPs of the first selected sequence and the position and mutant base of its
	 * selected SNP.
	 */
	public void load() {
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		Vector rows = new Vector();
		try {
			rows = DBModuleFactory.getSnpModuleInstance().getDataVector(seqInfo.getSeqNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		getModel().setModel(rows);
		String position = "";
		String base = "";
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector) rows.get(i);
			if (((Boolean) row.get(3)).booleanValue()) {
				position = String.valueOf(row.get(0));
				base = (String) row.get(1);
				itsTopFrame.getSnpPanel().getTable().setRowSelectionInterval(i, i);
			}
		}
		itsTopFrame.getSnpPanel().getSnpPositionTxtField().setText(position);
		itsTopFrame.getSnpPanel().getMutantBaseTxtField().setText(base);
	}

	public void clearResults() {
		getModel().deleteAllRows();
		itsTopFrame.getSnpPanel().getSnpPositionTxtField().setText("");
		itsTopFrame.getSnpPanel().getMutantBaseTxtField().setText("");
	}

	/**
	 * Runs after a click has moved the toggle to its next state: state 0 marks the SNPs of the
	 * selected sequences "Selected", state 1 "Not selected"; sequences without SNPs stay blank.
	 */
	public void overLookSnp() {
		String status = itsOverLookSnpBtn.getState() == 0 ? "Selected" : "Not selected";
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		try {
			for (int i = 0; i < seqInfoList.size(); i++) {
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) seqInfoList.get(i);
				String current = (String) itsSeqInfoTable.getModel().getValueAt(seqInfo.getTableIndex(),
						GUIConstants.SNPSTATUS_COLUMN_INDEX);
				if (current.trim().length() > 0) {
					setStatus(seqInfo, status);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		itsTopFrame.showResultsPerSeq();
	}

	public void export() {
	}

	public void deleteAll() {
	}

	public void generateReport() {
	}
}
