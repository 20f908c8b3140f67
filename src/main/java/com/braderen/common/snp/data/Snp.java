package com.braderen.common.snp.data;

/**
 * A SNP of a sequence: the mutant base at a position (1-based). The SNP number is given when it
 * is stored.
 */
public class Snp {

	private int itsSeqNo;

	private int itsSnpNo;

	private int itsPosition;

	private String itsMutantBase;

	public Snp(int seqNo, int position, String mutantBase) {
		itsSeqNo = seqNo;
		itsPosition = position;
		itsMutantBase = mutantBase;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public void setSeqNo(int seqNo) {
		itsSeqNo = seqNo;
	}

	public int getSnpNo() {
		return itsSnpNo;
	}

	public void setSnpNo(int snpNo) {
		itsSnpNo = snpNo;
	}

	public int getPosition() {
		return itsPosition;
	}

	public String getMutantBase() {
		return itsMutantBase;
	}
}
