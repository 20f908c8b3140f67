package com.braderen.oligoproject.general.database;

import java.sql.SQLException;

/**
 * The reaction conditions stored per sequence (RCONDITIONS).
 */
public class RCondModule extends AbstractDataModule {

	public RCondModule() {
		super("RCONDITION");
	}

	/**
	 * returns the stored ReactionConditions of the sequence and type, or null
	 */
	public Object getParam(int seqNo, int type) {
		try {
			return value(getQuery("GET_PARAM"), seqNo, type);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Stores the reaction conditions of the sequence and type in place of the previous ones. */
	public void setParam(int seqNo, int type, Object conditions) throws SQLException {
		update(getQuery("DELETE_PARAM"), seqNo, type);
		update(getQuery("ADD_PARAM"), seqNo, type, conditions);
	}
}
