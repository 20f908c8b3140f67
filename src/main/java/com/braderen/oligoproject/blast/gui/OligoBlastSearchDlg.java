package com.braderen.oligoproject.blast.gui;

import javax.swing.JFrame;

/**
 * BLAST search of the amplicon (101), primer pair (102) or probe (103) of the sequences; for
 * probes, whether all probes of a sequence are searched or only the chosen one.
 */
public class OligoBlastSearchDlg extends BlastSearchDlg {

	/**
	 * @param isFlag not used by these parameters
	 */
	public OligoBlastSearchDlg(JFrame aParent, String aHelpFile, String aAdvHelpIndex, String aLocalHelpFile,
			String aLocalGenomeHelpFile, String aTitle, int aSearchFor, boolean isFlag) {
		super(aParent, aHelpFile, aAdvHelpIndex, aLocalHelpFile, aLocalGenomeHelpFile, aTitle, aSearchFor);
	}

	public boolean isAllProbesChecked() {
		return itsAllProbesChkBox.isSelected();
	}
}
