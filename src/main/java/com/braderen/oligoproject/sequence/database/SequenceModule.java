package com.braderen.oligoproject.sequence.database;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The sequences of the project (NSEQUENCE). Each application adds, lists and deletes them its own
 * way.
 */
public abstract class SequenceModule extends AbstractDataModule {

	protected int itsAppMode;

	protected SequenceModule() {
		super("SEQUENCE");
	}

	public abstract void addSequence(NSequence nSeqData) throws SQLException;

	public abstract ResultSet getNewNSeqRS(int seqNo);

	public abstract ResultSet getNSeqRS();

	public void setAppMode(int appMode) {
		itsAppMode = appMode;
	}

	/**
	 * returns true when no sequence has the accession number yet
	 */
	public boolean isValidAccnNo(String accNo) throws SQLException {
		return value(getQuery("GET_ACCNNO"), accNo) == null;
	}

	/** returns the number after the highest sequence number */
	public int nextSeqNo() throws SQLException {
		return intValue(0, getQuery("GET_MAX_SEQNO")) + 1;
	}

	/**
	 * returns an accession number not yet used, for a sequence entered by hand
	 */
	public String nextLocalAccNo(int seqNo) throws SQLException {
		String accNo = "LOCAL_" + seqNo;
		for (int i = 1; !isValidAccnNo(accNo); i++)
			accNo = "LOCAL_" + seqNo + "_" + i;
		return accNo;
	}

	/**
	 * Deletes the sequence and its SNPs.
	 */
	public void deleteSequence(int seqNo) {
		super.delete(seqNo);
		DBModuleFactory.getSnpModuleInstance().delete(seqNo);
	}

	public String getBases(int seqNo) throws SQLException {
		return (String) value(getQuery("GET_BASES"), seqNo);
	}

	/**
	 * Sets one search status column of the sequence; colKey is a key of the NSEQUENCE column map.
	 */
	public void updateSearchStatus(int seqNo, String colKey, String status) throws SQLException {
		HashMap params = new HashMap();
		params.put("#COLUMN#", getColumnName(0, colKey));
		update(PAppDataBase.getQueryManager().getQuery(getQuery("UPDATE_STATUS"), params),
				status, seqNo);
	}
}
