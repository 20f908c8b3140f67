package com.braderen.oligoproject.general.database;

import com.braderen.common.database.Database;

import java.sql.SQLException;

/**
 * The application's database: holds the query manager and the project database the modules use,
 * and declares the project jobs each application implements.
 */
public abstract class PAppDataBase {

	private static QueryManager itsQueryManager;

	private static Database itsDatabase;

	public static void setQuerymanager(QueryManager queryManager) {
		itsQueryManager = queryManager;
	}

	public static QueryManager getQueryManager() {
		return itsQueryManager;
	}

	public static void setDatabase(Database database) {
		itsDatabase = database;
	}

	public static Database getDatabase() {
		return itsDatabase;
	}

	public abstract void copyOldDB(String op, String title, float ver);

	public abstract int getOSName() throws SQLException;

	public abstract float getVersion() throws SQLException;

	public abstract boolean updateDatabase();

	public abstract void createTables();

	public abstract void setOpenedProjectVersion(float itsOpenedProjectVersion);

	public abstract float getOpenedProjectVersion();
}
