package com.braderen.oligoproject.primer.database;

import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Base of the primer modules: the primer pairs of a sequence, one of them selected (CHECKED 1).
 */
public abstract class AbstractPrimerModule extends AbstractOligoModule {

	/** the columns of the alternate pairs: the main column map, in its order */
	private String[] itsColNamesArr;

	protected AbstractPrimerModule(String section) {
		super(section);
	}

	/**
	 * Takes the columns of the alternate pairs from the main column map; call it after
	 * setColNamesMap.
	 */
	public void initializeColNamesArr() {
		itsColNamesArr = (String[]) getColNamesMap(0).values().toArray(new String[0]);
	}

	protected String getAlternateQuery() {
		HashMap params = new HashMap();
		params.put("#COLUMNS#", String.join(",", itsColNamesArr));
		return PAppDataBase.getQueryManager()
				.getQuery(super.getAlternateQuery(), params);
	}

	/**
	 * returns the number of the selected pair, or -1
	 */
	public int getPrimerPairNum(int seqNo) {
		try {
			return intValue(-1, getQuery("GET_SELECTED_PAIRNO"), seqNo);
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Makes newPP the selected pair instead of oldPP.
	 */
	public void updateSelectedPrimerPair(int seqNo, int oldPP, int newPP) throws SQLException {
		update(getQuery("CHECK_PAIR"), 0, seqNo, oldPP);
		update(getQuery("CHECK_PAIR"), 1, seqNo, newPP);
	}

	/**
	 * returns the selected pair, or null
	 */
	public PrimerPair getPrimerPair(int seqNo) {
		try {
			ResultSet rs = query(getQuery("GET_SELECTED_PAIR"), seqNo);
			try {
				if (!rs.next())
					return null;
				return new PrimerPair(new Oligo(rs.getString("SENSESEQBASE"), rs.getInt("SENSEPOS")),
						new Oligo(rs.getString("ANTISEQBASE"), rs.getInt("ANTIPOS")));
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
