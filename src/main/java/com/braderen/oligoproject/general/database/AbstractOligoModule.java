package com.braderen.oligoproject.general.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the primer and probe modules: alternate results and the export queries. An export
 * query joins NSEQUENCE with the module's table and takes the column list it is given (column
 * names and literals, from the export dialog) and the sequence numbers as parameters.
 */
public abstract class AbstractOligoModule extends AbstractDataModule {

	protected AbstractOligoModule(String section) {
		super(section);
	}

	/**
	 * returns all results of the sequence, best first; null on an error
	 */
	public ResultSet getAlternateRS(int seqNo) {
		try {
			return query(getAlternateQuery(), seqNo);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected String getAlternateQuery() {
		return getQuery("GET_ALTERNATE");
	}

	/** the selected results of the sequences */
	public ResultSet getExportRS(List columns, List seqNos) throws SQLException {
		return export("EXPORT", columns, seqNos);
	}

	/** all results of the sequences */
	public ResultSet getAllExportRS(List columns, List seqNos) throws SQLException {
		return export("EXPORT_ALL", columns, seqNos);
	}

	/** the search errors of the sequences */
	public ResultSet getExportErrorRS(List columns, List seqNos) throws SQLException {
		return export("EXPORT_ERROR", columns, seqNos);
	}

	/** the sequences alone, for those not searched */
	public ResultSet getExportNotPerfRS(List columns, List seqNos) throws SQLException {
		return export("EXPORT_NOTPERF", columns, seqNos);
	}

	private ResultSet export(String name, List columns, List seqNos) throws SQLException {
		HashMap params = new HashMap();
		params.put("#COLUMNS#", String.join(",", columns));
		params.put("#SEQNOS#", String.join(",", Collections.nCopies(seqNos.size(), "?")));
		return query(PAppDataBase.getQueryManager().getQuery(getQuery(name), params),
				seqNos.toArray());
	}

	/** Stores search results: each row an Object[] of the result table's columns (ADD_RESULT). */
	public void addResults(List rows) throws SQLException {
		for (int i = 0; i < rows.size(); i++)
			update(getQuery("ADD_RESULT"), (Object[]) rows.get(i));
	}

	/** Stores the reason the search of the sequence found nothing (ADD_ERROR). */
	public void addSearchError(int seqNo, String error) throws SQLException {
		update(getQuery("ADD_ERROR"), seqNo, error);
	}
}
