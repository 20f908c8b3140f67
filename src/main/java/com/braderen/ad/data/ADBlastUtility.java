/*
 * Picks the bases to submit to BLAST for a sequence number. The constructor fills the inherited
 * search-info map, and getBasesForBlast then chooses by the request's getBlastFor code among the
 * sequence's amplicon, its primer pair or a probe, each read through the database modules.
 */
package com.braderen.ad.data;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.List;


public class ADBlastUtility extends AbstractBlastUtility{

	/**
	 * Codes and values are paired by index, so blastProValList must be at least as long as
	 * blastProCodeList, or get throws IndexOutOfBoundsException.
	 */
	public ADBlastUtility(List blastProCodeList, List blastProValList) {
		for (int i = 0; i < blastProCodeList.size(); i++) {
			super.itsBlastSearchInfoMap.put(blastProCodeList.get(i),
					blastProValList.get(i));
		}
	}
	
	public String getBasesForBlast(int seqNo, BlastSearchInfo blastSearchInfo) throws Exception {
		String blastBases = "";
		// Code 100 and any code not listed leave the result as the empty string.
		switch (blastSearchInfo.getBlastFor()) {
		// sequence
		case 100:
			blastBases = "";
			break;
		// amplicon
		case 101:
			blastBases = getBasesForAmplicon(seqNo,blastSearchInfo);
			break;
		// primer pair
		case 102:
			blastBases = getBasesForPrimerPair(seqNo,blastSearchInfo);
			break;
		// probe
		case 103:
			blastBases = getBasesForProbe(seqNo, blastSearchInfo.getPPairNo());
			break;
		}
		return blastBases;
	}
	
	private String getBasesForPrimerPair(int seqNo, BlastSearchInfo blastSearchInfo) {
		String senseBases = "";
		String antiSenseBases = "";
		String blastBases = "";
		PrimerPair pPair = DBModuleFactory.getExpPrimerModule().getPrimerPair(seqNo);
		senseBases = pPair.getSensePrimer().getBases();
		antiSenseBases = pPair.getAntiSensePrimer().getBases() ;
		blastBases = senseBases + ";" + antiSenseBases;
		return blastBases;
	}

	private String getBasesForAmplicon(int seqNo,
			BlastSearchInfo blastSearchInfo) throws Exception {
		String blastBases = PApplication.itsSeqModule.getBases(seqNo);
		int fOPStartPos = 0;
		int rOPStartPos = 0;
		PrimerPair pPair = DBModuleFactory.getExpPrimerModule().getPrimerPair(seqNo);
		// Subtracting 1 turns the 1-based sense start into a 0-based substring start, while the
		// antisense start is used unchanged as the exclusive end; with starts 5 and 120 this is
		// substring(4, 120), which holds bases 5 through 120.
		fOPStartPos = pPair.getSensePrimer().getstartPos()-1;
		rOPStartPos = pPair.getAntiSensePrimer().getstartPos();
		return blastBases.substring(fOPStartPos,rOPStartPos);
	}

	private String getBasesForProbe(int seqNo, int pPairNo) {
		return DBModuleFactory.getExpProbeModuleInstance().getProbeSeq(seqNo, pPairNo);
	}
	

}
