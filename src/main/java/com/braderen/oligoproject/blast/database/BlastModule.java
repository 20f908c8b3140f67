package com.braderen.oligoproject.blast.database;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * The BLAST results: the report (BLASTRESULT) of each search, a sequence's searches
 * (SEQBLASTINFO), the searches of its primer pairs and probes (PRIMERBLASTINFO) and the
 * cross-homology hits of its latest sequence search (CROSSHOMOLOGYSEQS).
 */
public class BlastModule extends AbstractDataModule {

	public BlastModule() {
		super("BLAST");
	}

	/**
	 * returns true when a result is stored for the oligo (pair or probe number) of the sequence;
	 * blastFor is 101 amplicon, 102 primer pair or 103 probe
	 */
	public boolean isBlastResultAvailable(int seqNo, int appMode, int blastFor, int oligoNo)
			throws SQLException {
		return value(getQuery("GET_OLIGO_BLAST"), seqNo, appMode, blastFor, oligoNo) != null;
	}

	/** returns the alignment type of the sequence's latest search (2 microbial), or 0 */
	public int getBlastAlignmentType(int seqNo) throws SQLException {
		return intValue(0, getQuery("GET_ALIGNMENTTYPE"), seqNo);
	}

	/**
	 * returns the cross-homology hits, one row each: checked (Boolean), reference, definition,
	 * score, e-value, the List of HomologyRegion, hit number (Integer)
	 */
	public List getCHomologySeqList(int seqNo) throws SQLException {
		Vector rows = new Vector();
		ResultSet rs = query(getQuery("GET_CHOMOLOGY"), seqNo);
		while (rs.next()) {
			Vector row = new Vector();
			row.add(Boolean.valueOf(rs.getInt("CHECKED") == 1));
			row.add(rs.getString("REFERENCE"));
			row.add(rs.getString("DEFINITION"));
			row.add(rs.getString("SCORE"));
			row.add(rs.getString("EVALUE"));
			row.add(rs.getObject("HREGIONS"));
			row.add(rs.getObject("HSEQNO"));
			rows.add(row);
		}
		rs.close();
		return rows;
	}

	/**
	 * Saves the checked flags and regions of the hits as given by getCHomologySeqList.
	 */
	public void updateCHomologyCheck(int seqNo, List hits) throws SQLException {
		for (int i = 0; i < hits.size(); i++) {
			List row = (List) hits.get(i);
			update(getQuery("UPDATE_CHOMOLOGY"), ((Boolean) row.get(0)).booleanValue() ? 1 : 0,
					row.get(5), row.get(6), seqNo);
		}
	}

	/**
	 * Saves the checked flag of each hit, in the order of getCHomologySeqList.
	 */
	public void updateCHomologyCheck(int seqNo, boolean[] checked) throws SQLException {
		List hits = getCHomologySeqList(seqNo);
		for (int i = 0; i < hits.size(); i++)
			((List) hits.get(i)).set(0, Boolean.valueOf(checked[i]));
		updateCHomologyCheck(seqNo, hits);
	}

	/**
	 * returns the stored report of the sequence's latest sequence search (blastFor 100, oligoNo
	 * not used) or of the search of its oligo, or null
	 */
	public String getBlastReport(int seqNo, int blastFor, int oligoNo) throws SQLException {
		return (String) (blastFor == 100 ? value(getQuery("GET_SEQ_REPORT"), seqNo)
				: value(getQuery("GET_OLIGO_REPORT"), seqNo, blastFor, oligoNo));
	}

	/**
	 * Stores a BLAST report of the sequence under a new BLAST id. A sequence search (100) keeps its
	 * hits (each {reference, definition, score, e-value, List of HomologyRegion}) for cross
	 * homology; an oligo search replaces the one of that oligo, and a probe's BLAST status becomes
	 * "result present", or "not found" without hits.
	 */
	public void addBlastResult(int seqNo, BlastSearchInfo info, String report, List hits) throws SQLException {
		int blastId = intValue(0, getQuery("GET_MAX_BLASTID")) + 1;
		update(getQuery("ADD_RESULT"), blastId, report);
		if (info.getBlastFor() == 100) {
			update(getQuery("ADD_SEQBLAST"), seqNo, info.getGenomeType(), blastId, info.getSearchType());
			for (int i = 0; i < hits.size(); i++) {
				Object[] hit = (Object[]) hits.get(i);
				update(getQuery("ADD_CHOMOLOGY"), blastId, i + 1, hit[0], hit[1], hit[2], hit[3], hit[4]);
			}
			return;
		}
		update(getQuery("DELETE_OLIGO_BLAST"), seqNo, info.getBlastFor(), info.getPPairNo());
		update(getQuery("ADD_OLIGO_BLAST"), seqNo, info.getBlastFor(), info.getPPairNo(), info.getAppMode(),
				info.getGenomeType(), blastId);
		if (info.getBlastFor() == 103)
			update(getQuery("SET_PROBE_BLAST"), IAppParameters.SEARCH_STATUS[hits.isEmpty() ? 3 : 2], seqNo, info.getPPairNo());
	}
}
