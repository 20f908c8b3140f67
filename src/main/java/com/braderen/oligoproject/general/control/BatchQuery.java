package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.general.data.SelectedSeqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * BLAST queries still to run, with what running them needs: the parameters, the utility that gives
 * the query bases, and for each query its sequence and search info. A loader hands back the
 * queries that failed as a new BatchQuery for a retry.
 */
public class BatchQuery {

	BlastParameter itsParam;
	AbstractBlastUtility itsUtility;
	List itsQueries = new ArrayList();

	BatchQuery(BlastParameter param, AbstractBlastUtility utility) {
		itsParam = param;
		itsUtility = utility;
	}

	void add(SelectedSeqInfo seqInfo, BlastSearchInfo info) {
		itsQueries.add(new Object[] {seqInfo, info});
	}

	public int size() {
		return itsQueries.size();
	}
}
