package com.braderen.common.sequence.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence to store in the project. The feature list holds the SNPs (Snp) read with it.
 */
public class NSequence {

	private int itsSeqNo;

	private String itsAccNo;

	/** 3 for a sequence entered by hand, which gets a generated accession number */
	private int itsOriginalFormat;

	private String itsDefinition;

	private int itsSource;

	private StringBuffer itsBases;

	private int itsGINo;

	private List itsFeatureList = new ArrayList();

	/** stored when the sequence has SNPs */
	private String itsSnpStatus = "Not selected";

	public NSequence(String accNo, int originalFormat, String definition, int source,
			StringBuffer bases, int giNo) {
		itsAccNo = accNo;
		itsOriginalFormat = originalFormat;
		itsDefinition = definition;
		itsSource = source;
		itsBases = bases;
		itsGINo = giNo;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public void setSeqNo(int seqNo) {
		itsSeqNo = seqNo;
	}

	public String getAccNo() {
		return itsAccNo;
	}

	public int getOriginalFormat() {
		return itsOriginalFormat;
	}

	public String getDefinition() {
		return itsDefinition;
	}

	public int getSource() {
		return itsSource;
	}

	public StringBuffer getBases() {
		return itsBases;
	}

	public int getGINo() {
		return itsGINo;
	}

	public List getFeatureList() {
		return itsFeatureList;
	}

	public String getSnpStatus() {
		return itsSnpStatus;
	}
}
