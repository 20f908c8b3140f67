package com.braderen.oligoproject.general.data;

import com.braderen.oligoproject.app.PApplication;

import java.io.File;

/**
 * The open project: its title, the folder that holds its .adp file and the application mode it is
 * used in. Its database is <folder>/<title>/<title>.jds.
 */
public class ProjectInfo {

	private String itsDir;

	private String itsTitle;

	private int itsMode;

	public ProjectInfo(String aDir, String aTitle) {
		itsDir = aDir;
		itsTitle = aTitle;
	}

	public String getDir() {
		return itsDir;
	}

	public String getTitle() {
		return itsTitle;
	}

	/**
	 * returns the project file <folder>/<title>.<APP_EXTN>
	 */
	public File getAdpFile() {
		return new File(itsDir, itsTitle + "." + PApplication.APP_EXTN);
	}

	public void setMode(int aMode) {
		itsMode = aMode;
	}
}
