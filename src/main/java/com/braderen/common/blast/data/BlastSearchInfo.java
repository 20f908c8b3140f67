package com.braderen.common.blast.data;

/**
 * One BLAST query of a sequence: what is searched (100 sequence, 101 amplicon, 102 primer pair,
 * 103 probe) and the primer pair or probe number it belongs to (-1 for the whole sequence).
 */
public class BlastSearchInfo {

	private int itsGenomeType;
	private int itsSearchType;
	private int itsSeqLength;
	private int itsBlastFor;
	private int itsPPairNo;
	private int itsAppMode;

	public BlastSearchInfo(int genomeType, int searchType, int seqLength, int blastFor, int pPairNo, int appMode) {
		itsGenomeType = genomeType;
		itsSearchType = searchType;
		itsSeqLength = seqLength;
		itsBlastFor = blastFor;
		itsPPairNo = pPairNo;
		itsAppMode = appMode;
	}

	public int getGenomeType() { return itsGenomeType; }
	public int getSearchType() { return itsSearchType; }
	public int getSeqLength() { return itsSeqLength; }
	public int getBlastFor() { return itsBlastFor; }
	/** The primer pair or probe number. */
	public int getPPairNo() { return itsPPairNo; }
	public int getAppMode() { return itsAppMode; }
}
