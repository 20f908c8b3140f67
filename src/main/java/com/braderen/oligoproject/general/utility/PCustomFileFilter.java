/*
 * A Swing file filter that lowercases the file name and each extension in the English locale, so
 * "Data.ADP" matches extension "adp", and lets every folder through so the chooser can still move
 * between folders.
 */
package com.braderen.oligoproject.general.utility;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for folders and files with one of the given extensions, in any case.
 */
public class PCustomFileFilter extends FileFilter {

	private String[] itsExtensions;

	private String itsDescription;

	public PCustomFileFilter(String[] aExtensions, String aDescription) {
		itsExtensions = aExtensions;
		itsDescription = aDescription;
	}

	public PCustomFileFilter(String aExtension, String aDescription) {
		this(new String[] {aExtension}, aDescription);
	}

	public boolean accept(File aFile) {
		String name = aFile.getName().toLowerCase(Locale.ENGLISH);
		for (int i = 0; i < itsExtensions.length; i++) {
			// The dot is added before the test, so "xadp" does not match extension "adp" while
			// "x.adp" does; the first matching extension ends the loop.
			if (name.endsWith("." + itsExtensions[i].toLowerCase(Locale.ENGLISH))) {
				return true;
			}
		}
		return aFile.isDirectory();
	}

	public String getDescription() {
		return itsDescription;
	}
}
