package com.braderen.common.blast.data;

import java.util.HashMap;
import java.util.List;

/**
 * Tells the BLAST loader what to search for each sequence: the queries (a List of
 * BlastSearchInfo per sequence number given as a String) and the bases of each query.
 */
public abstract class AbstractBlastUtility {

	protected HashMap itsBlastSearchInfoMap = new HashMap();

	/** The queries of a sequence, or null when it has none. */
	public List getBlastSearchInfo(int seqNo) {
		return (List) itsBlastSearchInfoMap.get(seqNo + "");
	}

	/** The bases to search, "" for the whole sequence; primer pairs are given as "sense;antisense". */
	public abstract String getBasesForBlast(int seqNo, BlastSearchInfo info) throws Exception;
}
