package com.braderen.oligoproject.general.database;

import java.sql.SQLException;

/**
 * The version and operating system a project was saved with (PROJECTINFO, one row).
 */
public class ProjectModule extends AbstractDataModule {

	public ProjectModule() {
		super("PROJECTINFO");
	}

	/**
	 * returns the stored version; throws when the project stores none
	 */
	public float getVersion() throws SQLException {
		Object version = value(getQuery("GET_VERSION"));
		if (version == null)
			throw new SQLException("no project version");
		return ((Number) version).floatValue();
	}

	/**
	 * returns the stored operating system: 1 Windows, 2 Mac, 3 Linux
	 */
	public int getOSName() throws SQLException {
		return intValue(-1, getQuery("GET_OSNAME"));
	}

	/** stores the version: in the project's one row, or in a new row when there is none */
	public void saveVersion(float version) throws SQLException {
		if (update(getQuery("UPDATE_VERSION"), version) == 0)
			update(getQuery("SAVE_VERSION"), version);
	}

	public void saveOSName(int osName) throws SQLException {
		update(getQuery("SAVE_OSNAME"), osName);
	}

	public void updateVersion(float version) throws SQLException {
		update(getQuery("UPDATE_VERSION"), version);
	}
}
