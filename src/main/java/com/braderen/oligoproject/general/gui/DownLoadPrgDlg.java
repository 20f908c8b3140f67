package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import javax.swing.JFrame;

/**
 * Progress of a BLAST run; Cancel stops the run after the query in work.
 */
public class DownLoadPrgDlg extends ProgressDlg {

	private LoadManager itsLoadManager;

	public DownLoadPrgDlg(JFrame aParent, LoadManager aLoadManager, String aTitle) {
		super(aParent, aLoadManager, aTitle, true);
		itsLoadManager = aLoadManager;
	}

	/**
	 * Shows the progress until the run ends: 2 when the user cancelled it, 0 otherwise.
	 */
	public int showDownLoadPrgDlg() {
		showDlg();
		return itsLoadManager.isIntrupted() ? 2 : 0;
	}
}
