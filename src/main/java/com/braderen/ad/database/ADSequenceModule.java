/*
 * Stores and reads nucleotide sequences in the project database. addSequence assigns the next
 * sequence number, records SNPs through the SNP module and inserts one row from a named query. The
 * two RS methods fill status column names into query templates. delete removes a sequence together
 * with the rows other modules keep under its number. Queries come from the shared query manager
 * and run on the shared database held by PAppDataBase.
 */
package com.braderen.ad.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.sequence.control.SequenceReader;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ADSequenceModule extends SequenceModule {

	/**
	 * overrides addSequence method
	 * 
	 * @param nSeqData
	 */
	public synchronized void addSequence(NSequence nSeqData) throws SQLException {
		// When the accession check fails, nothing is inserted and nothing is thrown; the method
		// only appends a note to the application message document.
		if (isValidAccnNo(nSeqData.getAccNo())) {
			// The number is set on nSeqData before the SNP call, so the SNP rows and the sequence
			// row share it.
			nSeqData.setSeqNo(nextSeqNo());
			// The returned flag decides column 15: the sequence's SNP status when true, otherwise
			// the default search status.
			boolean isSnpAvail = DBModuleFactory.getSnpModuleInstance()
					.addSNP(nSeqData.getSeqNo(), nSeqData.getFeatureList());
			String qry = PAppDataBase.getQueryManager().getQuery(
					"SEQUENCE", "ADD_PROPS_QRY");

			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(
					qry);
			pstmt.setInt(1, nSeqData.getSeqNo());

			pstmt.setInt(3, nSeqData.getOriginalFormat());

			pstmt.setString(4, nSeqData.getDefinition());

			pstmt.setInt(5, nSeqData.getSource());

			// Column 6 stores the base count, not the bases themselves.
			pstmt.setInt(6, nSeqData.getBases().length());

			pstmt.setInt(7, nSeqData.getGINo());
			
			// format 3 gets a locally generated accession number
			if(nSeqData.getOriginalFormat() == SequenceReader.TEXT){
				pstmt.setString(2,nextLocalAccNo(nSeqData.getSeqNo()));
			}else{
				pstmt.setString(2,nSeqData.getAccNo());
			}


			pstmt.setString(8, nSeqData.getBases().toString());
			
			// Columns 9 to 14 all start at the first SEARCH_STATUS entry.
			String strDefaultSearchStatus = IAppParameters.SEARCH_STATUS[0];

			pstmt.setString(9, strDefaultSearchStatus);
			pstmt.setString(10, strDefaultSearchStatus);
			pstmt.setString(11, strDefaultSearchStatus);
			pstmt.setString(12, strDefaultSearchStatus);
			pstmt.setString(13, strDefaultSearchStatus);
			pstmt.setString(14, strDefaultSearchStatus);
			
			if(isSnpAvail) 
				pstmt.setString(15, nSeqData.getSnpStatus());
			else
				pstmt.setString(15, strDefaultSearchStatus);


			pstmt.executeUpdate();
		} else {
			PApplication.itsMessageDoc
					.append("Accession Number: "
							+ nSeqData.getAccNo()
							+ " already exists."
							+ System.getProperty("line.separator"));
		}
	}

	/**
	 * returns Sequence(s) Result Set for a seq No
	 * 
	 * @param seqNo
	 *            for which sequence(s) has been defined
	 * @return ResultSet
	 */
	public ResultSet getNewNSeqRS(int seqNo) {
		ResultSet rs = null;
		try {
			// The GET_SEL_SEQ template is filled by replacing the #PRIMERSTATUS# and #PROBESTATUS#
			// placeholders with column names from getColumnName, and #SEQNO# with the sequence
			// number.
			String qry = PAppDataBase.getQueryManager().getQuery(
					"SEQUENCE", "GET_SEL_SEQ");
			HashMap queryParams = new HashMap();
			queryParams.put("#PRIMERSTATUS#", getColumnName(0,
					"PRIMERSEARCHSTATUS") + "");
			queryParams.put("#PROBESTATUS#", getColumnName(0,
					"PROBESEARCHSTATUS") + "");
			queryParams.put("#SEQNO#", seqNo + "");
			qry = PAppDataBase.getQueryManager().getQuery(qry, queryParams);
			rs = PAppDataBase.getDatabase().executeQuery(qry);
		} catch (Exception exception) {
			// Any failure is printed and the method returns null, so callers must check for null
			// before reading.
			exception.printStackTrace();
		}
		return rs;
	}

	/**
	 * returns the Result Set of all Sequence(s)
	 * 
	 * @return ResultSet
	 */

	public ResultSet getNSeqRS() {
		ResultSet rs = null;
		try {
			String qry = PAppDataBase.getQueryManager().getQuery(
					"SEQUENCE", "GET_ALL_SEQ");
			HashMap queryParams = new HashMap();
			queryParams.put("#PRIMERSTATUS#", getColumnName(0,
					"PRIMERSEARCHSTATUS") + "");
			queryParams.put("#PROBESTATUS#", getColumnName(0,
					"PROBESEARCHSTATUS") + "");
			// This uses the same placeholder substitution as getNewNSeqRS, but with no #SEQNO#
			// entry.
			qry = PAppDataBase.getQueryManager().getQuery(qry, queryParams);
			rs = PAppDataBase.getDatabase().executeQuery(qry);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return rs;
	}

	/**
	 * delete Sequence(s) info for a sequence number
	 * 
	 * @param seqNo
	 *            for which sequence(s) has been defined
	 */
	public void delete(int seqNo) {
		// The sequence row is deleted first, then the RCond, primer, BLAST and probe modules each
		// delete their records for the same number.
		deleteSequence(seqNo);
		DBModuleFactory.getRCondModuleInstance().delete(seqNo);
		DBModuleFactory.getExpPrimerModule().delete(seqNo);
		DBModuleFactory.getBlastModuleInstance().delete(seqNo);
		DBModuleFactory.getExpProbeModuleInstance().delete(seqNo);
	}

}
