package com.braderen.oligoproject.general.utility;

/**
 * Chooser filter for the application's project files.
 */
public class ProjectFileFilter extends PCustomFileFilter {

	public ProjectFileFilter(String aAppName, String aExtension) {
		super(aExtension, aAppName + " (*." + aExtension + ")");
	}
}
