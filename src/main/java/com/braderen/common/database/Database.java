package com.braderen.common.database;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The project database: the single file <dir>/<Title>/<Title>.jds of an open project.
 */
public abstract class Database {

	/** True while a project is open. */
	public static boolean IS_OPEN_PROJECT = false;

	/**
	 * returns the database file of the project title in the folder dir
	 */
	public static File getFile(String dir, String title) {
		return new File(new File(dir, title), title + ".jds");
	}

	/**
	 * Creates the folder and the empty database file of a new project and opens it. An existing
	 * file is refused.
	 */
	public abstract void create(String dir, String title) throws SQLException;

	/**
	 * Opens the database file of an existing project.
	 */
	public abstract void open(String dir, String title) throws SQLException;

	/**
	 * Closes the open project, if any.
	 */
	public abstract void close();

	/**
	 * Runs a statement of any kind. SQL errors are printed and give -1.
	 */
	public abstract int executeUpdate(String sql);

	/**
	 * Runs a query on a statement of its own, left open for the returned result set.
	 */
	public abstract ResultSet executeQuery(String sql) throws SQLException;

	public abstract PreparedStatement getPreparedStatement(String sql) throws SQLException;

	public abstract Connection getConnection();

	/**
	 * returns the version of a project that stores none (PROJECTINFO missing)
	 */
	public abstract String getPrevVer() throws SQLException;
}
