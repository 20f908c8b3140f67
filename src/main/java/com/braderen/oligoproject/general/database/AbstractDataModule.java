package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the database modules. A module reads its queries from its own section of
 * ArrayQueries.xml; the section named by it plus "_DELETE" holds the queries that remove the rows
 * of one sequence. Constructing a module touches no database.
 */
public abstract class AbstractDataModule {

	private String itsSection;

	/** one column-name map per table of the module, the main table first */
	private List itsColNamesMaps = new ArrayList();

	protected AbstractDataModule(String section) {
		itsSection = section;
	}

	public void setColNamesMap(List colNamesMaps) {
		itsColNamesMaps = colNamesMaps;
	}

	public HashMap getColNamesMap(int index) {
		return (HashMap) itsColNamesMaps.get(index);
	}

	public String getColumnName(int index, String key) {
		return (String) getColNamesMap(index).get(key);
	}

	/**
	 * Deletes the rows of the sequence from the tables of this module.
	 */
	public void delete(int seqNo) {
		try {
			List queries = PAppDataBase.getQueryManager().getTableDefinitions(
					itsSection + "_DELETE");
			for (int i = 0; i < queries.size(); i++)
				update((String) queries.get(i), Integer.valueOf(seqNo));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected String getQuery(String name) {
		return PAppDataBase.getQueryManager().getQuery(itsSection, name);
	}

	/**
	 * Prepares sql with params. A single param is bound to every "?" of the query.
	 */
	private PreparedStatement prepare(String sql, Object[] params) throws SQLException {
		PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
		int count = pstmt.getParameterMetaData().getParameterCount();
		for (int i = 0; i < count; i++)
			pstmt.setObject(i + 1, params[params.length == 1 ? 0 : i]);
		return pstmt;
	}

	/**
	 * Runs a query; its statement closes when the result set is closed.
	 */
	protected ResultSet query(String sql, Object... params) throws SQLException {
		PreparedStatement pstmt = prepare(sql, params);
		pstmt.closeOnCompletion();
		return pstmt.executeQuery();
	}

	protected int update(String sql, Object... params) throws SQLException {
		PreparedStatement pstmt = prepare(sql, params);
		try {
			return pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}

	/**
	 * returns the first column of the first row, or null when there is no row
	 */
	protected Object value(String sql, Object... params) throws SQLException {
		ResultSet rs = query(sql, params);
		try {
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			rs.close();
		}
	}

	/**
	 * returns value as an int, or def when there is no row or the value is NULL
	 */
	protected int intValue(int def, String sql, Object... params) throws SQLException {
		Object v = value(sql, params);
		return v == null ? def : ((Number) v).intValue();
	}
}
