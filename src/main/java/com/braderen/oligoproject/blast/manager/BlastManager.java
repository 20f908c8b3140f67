package com.braderen.oligoproject.blast.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * BLAST manager: runs the BLAST searches (subclasses) and shows the stored BLAST details of the
 * first selected sequence, by kind: 100 sequence, 101 amplicon, 102 primer pair, 103 probe.
 */
public abstract class BlastManager extends AbstractManager {

	public BlastManager(TopFrame aTopFrame) {
		super(aTopFrame);
		itsTableModel = new PDefaultTableModel(new Vector(), new Vector());
	}

	/** Runs a BLAST search of the given kind (101 to 103) on the selected sequences. */
	public abstract void blastSearch(int aSearchFor);

	/** returns the number of the selected primer pair of the sequence */
	protected abstract int getSelectedPPairNo(int aSeqNo);

	/** returns the numbers (Integer) of the chosen probes of the sequence, or of all its probes */
	protected abstract List getSelectedProbeNo(int aSeqNo, boolean isAll);

	/**
	 * Shows the BLAST details of the given kind for the first selected sequence: its latest
	 * sequence search, the search of its selected primer pair, or those of its chosen probes.
	 */
	public void export(int aKind) {
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (seqInfoList.isEmpty()) {
			return;
		}
		int seqNo = ((SelectedSeqInfo) seqInfoList.get(0)).getSeqNo();
		if (aKind == 103) {
			viewBlastResult(aKind, getSelectedProbeNo(seqNo, false));
		} else {
			viewBlastResult(aKind, Collections.singletonList(Integer.valueOf(aKind == 100 ? -1 : getSelectedPPairNo(seqNo))));
		}
	}

	public void viewBlastResult(int aKind, int aOligoNo) {
		viewBlastResult(aKind, Collections.singletonList(Integer.valueOf(aOligoNo)));
	}

	/**
	 * Shows the stored reports of the first selected sequence's oligos (Integer numbers) of the
	 * given kind, one after the other; "Not Found." when none is stored.
	 */
	public void viewBlastResult(int aKind, List aOligoNums) {
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (seqInfoList.isEmpty()) {
			return;
		}
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) seqInfoList.get(0);
		StringBuffer text = new StringBuffer();
		try {
			for (int i = 0; i < aOligoNums.size(); i++) {
				String report = DBModuleFactory.getBlastModuleInstance().getBlastReport(seqInfo.getSeqNo(), aKind,
						((Integer) aOligoNums.get(i)).intValue());
				if (report != null) {
					text.append(report).append('\n');
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String title = MenuBundle.getValue("BLAST_DETAIL_BUTTON") + " - " + seqInfo.getAccNo();
		if (text.length() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, MenuBundle.getValue("NOT_FOUND_LBL"), title,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JTextArea area = new JTextArea(text.toString());
		area.setEditable(false);
		area.setFont(new Font("Monospaced", Font.PLAIN, 12));
		area.setCaretPosition(0);
		JScrollPane pane = new JScrollPane(area);
		pane.setPreferredSize(new Dimension(700, 450));
		JOptionPane.showMessageDialog(itsTopFrame, pane, title, JOptionPane.PLAIN_MESSAGE);
	}

	public void clearResults() {
		getModel().deleteAllRows();
	}

	public void delete() {
	}

	public void deleteAll() {
	}

	public void generateReport() {
	}
}
