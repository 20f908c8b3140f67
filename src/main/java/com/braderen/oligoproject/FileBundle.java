package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Folder and file names of the oligo design program, served through the standard
 * ResourceBundle lookup under this class's fully qualified name.
 */
public class FileBundle extends ListResourceBundle {

	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.FileBundle");

	/**
	 * Throws MissingResourceException for an unknown key.
	 */
	public static String getValue(String aKey) {
		return itsResourceBundle.getString(aKey);
	}

	public Object[][] getContents() {
		return itsGenralContents;
	}

	static final Object[][] itsGenralContents = {
			{"DATA_FILES_FOLDER", "Data"},
			{"INTERNET_SETT_FILE", "InternetSettings.dat"},
			{"PRIMER_EXPORT_PARAM", "PrimerExport.dat"},
			{"PROBE_EXPORT_PARAM", "ProbeExport.dat"},
			{"OUT_FILES_FOLDER", "Output"},
			{"OUTPUT_EXTENSION", "xls"},
			{"DEFAULT_OUTPUT_FILE", "Results.xls"},
			{"ENTREZ_URL", "http://localhost:8765/entrez/efetch"},
			{"DBSNP_URL", "http://localhost:8765/dbsnp"},
			{"BLAST_URL", "http://localhost:8765/blast"}
	};
}
