/*
 * English texts of the oligo design program, looked up by key. The static bundle loads this same
 * class through the standard ResourceBundle lookup, and getValue returns the text of a key from
 * it. Keys used by other classes must stay in the table below.
 */
package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * English status-bar texts, tool tips and dialog titles of the oligo design program, served
 * through the standard ResourceBundle lookup under this class's fully qualified name.
 */
public class MSGBundle extends ListResourceBundle {

	/**
	 * Loaded once when the class is first used; every getValue call shares this bundle.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.MSGBundle");

	/**
	 * Throws MissingResourceException for an unknown key.
	 */
	public static String getValue(String aKey) {
		// Placeholders such as {0} and {1} in MUX_SEQ_RANGE come back as written, so the caller
		// must fill them in.
		return itsResourceBundle.getString(aKey);
	}

	public Object[][] getContents() {
		return itsGenralContents;
	}

	/**
	 * Each pair is a String key and its text; ListResourceBundle throws NullPointerException for a
	 * null key or value when it builds its lookup.
	 */
	static final Object[][] itsGenralContents = {
			{"READY", "Ready"},
			{"TOOLTIP_FILE_NEWPROJECT", "New Project"},
			{"TOOLTIP_FILE_OPENPROJECT", "Open Project"},
			{"TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK", "Load Sequences from Local Disk"},
			{"TOOLTIP_FILE_LOADSEQUENCE_GENBANK", "Load Sequences from GenBank"},
			{"TOOLTIP_EDIT_DELETE", "Delete Sequences"},
			{"TOOLTIP_FIND", "Search Sequence"},
			{"TOOLTIP_PRIMER_SEARCH", "Primer Search"},
			{"TOOLTIP_MULTIPLEX", "Multiplex Primers"},
			{"TOOLTIP_BLAST_SEARCH", "BLAST Search"},
			{"TOOLTIP_DELETE_SNP", "Delete SNP"},
			{"STATUSBAR_FIND_SEQ", "Search sequences by accession number or definition"},
			{"STATUSBAR_PRIMER_SEARCH", "Searching primers..."},
			{"ALTPRIMER_DLG_TITLE", "Alternate Primers"},
			{"BLAST_LOAD_TITLE", "Executing BLAST Search..."},
			{"BLAST_RESULT", "Waiting for BLAST results..."},
			{"EXPORT_PRIMER_TITLE", "Export Primer Results"},
			{"EXPORT_PROBE_TITLE", "Export Probe Results"},
			{"NOT_SEARCHED", "Search Not Performed"},
			{"BKUP_PRJ_SUFFIX", "_Backup_"},
			{"INVALID_OUTPUT_PATH", "Please enter a file name in an existing folder."},
			{"INVALID_SNP", "Please enter a SNP position within the sequence and a mutant base A, C, G or T."},
			{"MUX_SEQ_RANGE", "Multiplexing needs {0} to {1} selected sequences with primers."},
			{"PROJECT_ERROR", "The project cannot be created or opened."},
			{"CONFIRM_DELETE_SEQ", "Delete the selected sequence(s) and their results?"},
			{"RETRY_LOG", "Press OK to run the failed searches again."}
	};
}
