package com.braderen.ad.database;

import com.braderen.common.database.SQLiteDatabase;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.database.QueryManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class ADDatabase extends PAppDataBase {

	private float itsOpenedProjectVersion = 0;

	/**
	 * Backs up a project as title + suffix + Math.round(ver * 100), so version 2.5 appends "250". The
	 * folder is made beside op, the .adp file beside that folder, and the .jds inside it. Any
	 * exception is printed and thrown on, so the caller does not upgrade a project it could not
	 * back up.
	 */
	public void copyOldDB(String op, String title, float ver) {
		try {
			String prevBkpTitle = title 
							+ MSGBundle.getValue("BKUP_PRJ_SUFFIX") + Math.round(ver * 100);
			File newFolder = new File((new File(op).getParent())
					+ File.separator + prevBkpTitle);
			newFolder.mkdir();
			File adpFromPath = new File(newFolder.getParent() + File.separator + prevBkpTitle
					+ ".adp");
			adpFromPath.createNewFile();

			File dbFromPath = new File(newFolder + File.separator + prevBkpTitle
					+ ".jds");
			dbFromPath.createNewFile();

			HashMap projectSettings = new HashMap();

			// "dbpath" is the parent of the .adp file, not the backup folder that holds the .jds.
			projectSettings.put("dbpath", adpFromPath.getParent());
			projectSettings.put("Title", prevBkpTitle);
			projectSettings.put("AdpPath", adpFromPath.getPath());
			projectSettings.put("DatabasePath", dbFromPath.getPath());

			// Write Project Data
			try (ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(adpFromPath))) {
				oos.writeObject(projectSettings);
			}

			// Copy Project Database File

			try (BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(op
							+ System.getProperty("file.separator") + title
							+ ".jds"));
					BufferedOutputStream out = new BufferedOutputStream(
							new FileOutputStream(dbFromPath))) {

				int i = -1;
				while ((i = in.read()) != -1) {
					out.write(i);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Constructs a ADDatabase
	 */
	public ADDatabase() {
		// The query manager is set before the database. If the query XML cannot load, the error is
		// printed and construction continues.
		try {
			ClassLoader objClassLoader = this.getClass().getClassLoader();
			PAppDataBase
					.setQuerymanager(new QueryManager(objClassLoader
							.getResourceAsStream("XMLFiles/ArrayQueries.xml")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		PAppDataBase.setDatabase(new SQLiteDatabase());
	}

	/**
	 * returns OS Type
	 */
	public int getOSName() throws SQLException {
		int iOSType = -1;
		try {
			iOSType = DBModuleFactory.getProjectModule().getOSName();
		} catch (Exception e) {
			// Any failure reading the stored OS type falls back to 1.
			iOSType = 1;
		}

		return iOSType;
	}

	/**
	 * returns database Version
	 */
	public float getVersion() throws SQLException {
		float ver = 0f;
		try {
			ver = DBModuleFactory.getProjectModule().getVersion();
		} catch (Exception e) {
			// Falls back to the stored previous version string. A non-numeric value throws
			// NumberFormatException from inside the catch.
			ver = Float.parseFloat(PAppDataBase.getDatabase()
					.getPrevVer());
		}
		// The recorded version decides which branch updateDatabase takes.
		setOpenedProjectVersion(ver);
		return ver;

	}

	/**
	 * updates project and returns operation status whether success or failure
	 */
	public boolean updateDatabase() {

		boolean b = true;
		try {
			// getVersion must run first, otherwise the version is still 0. Projects at or above
			// PREV_VERSION_TO only get their version number updated. Older ones run Update and
			// then save both the version and the OS.
			if (itsOpenedProjectVersion >= PApplication.PREV_VERSION_TO) {
				updateOldProjectVersion();
			} else {
				new Update();
				DBModuleFactory.getProjectModule().saveVersion(
						Float.parseFloat(PApplication.VERSION));
				DBModuleFactory.getProjectModule().saveOSName(
						PApplication.itsOS);
			}
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return (b);
	}

	/**
	 * Creates tables
	 */
	public void createTables() {

		try {
			List l = PAppDataBase.getQueryManager().getTableDefinitions(
					"TABLE_DEFINITIONS");

			// Definitions run in list order, and the first failure skips all remaining ones.
			for (int i = 0; i < l.size(); i++) {
				String str = (String) l.get(i);
				PAppDataBase.getDatabase().executeUpdate(str);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * updates the stored project version
	 */
	private void updateOldProjectVersion() throws SQLException {
		DBModuleFactory.getProjectModule().updateVersion(
				Float.parseFloat(PApplication.VERSION));
	}

	/**
	 * sets Opened Project Version
	 * 
	 * @param itsOpenedProjectVersion
	 */
	public void setOpenedProjectVersion(float itsOpenedProjectVersion) {
		this.itsOpenedProjectVersion = itsOpenedProjectVersion;
	}

	/**
	 * returns Opened Project Version
	 * 
	 * @return float
	 */
	public float getOpenedProjectVersion() {
		return itsOpenedProjectVersion;
	}

}
