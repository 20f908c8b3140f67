/*
 * Opens probe BLAST results for the current selection. It takes the first selected sequence's
 * number and the selected row of the frame's first table, then reads that row's probe BLAST
 * status. When the status is usable, it asks the BLAST manager to show type 103 results for that
 * sequence's oligo numbers, taken from the probe manager.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewProbeBlastResultAction extends AbstractAction {

	private final ADTopFrame topFrame;

	ViewProbeBlastResultAction(ADTopFrame tFrame, String name) {
		super(name);
		topFrame = tFrame;
	}

	public void actionPerformed(ActionEvent event) {
		SelectedSeqInfo seqInformation = (SelectedSeqInfo) topFrame.getSelectedSeqInfo().get(0);
		int sequenceNumber = seqInformation.getSeqNo();
		int row = topFrame.getTable(0).getSelectedRow();
		String status = (String) topFrame.itsSearchStatusTbl.getValueAt(row, GUIConstants.PROBEBLAST_COLUMN_INDEX);
		// Only statuses longer than one character proceed. For example, "Complete" opens the
		// results, while an empty or single-character cell does nothing.
		if (status.length() > 1) {

			// The same type, 103, is used for the oligo lookup and for the view, so both refer to
			// the same result set.
			int type = 103;

			topFrame.itsBlastManager.viewBlastResult(type, topFrame.itsProbeManager.getOligoNums(sequenceNumber, type));
		}
	}
}
