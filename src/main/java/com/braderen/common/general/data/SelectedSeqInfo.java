package com.braderen.common.general.data;

/**
 * A sequence selected in the main window: its number, accession number, row in the search-status
 * table model, length and SNP status ("Selected", "Not selected" or "").
 */
public class SelectedSeqInfo {

	private int itsSeqNo;
	private String itsAccNo;
	private int itsTableIndex;
	private int itsSeqLength;
	private String itsSnpStatus;

	public SelectedSeqInfo(int seqNo, String accNo, int tableIndex, int seqLength, String snpStatus) {
		itsSeqNo = seqNo;
		itsAccNo = accNo;
		itsTableIndex = tableIndex;
		itsSeqLength = seqLength;
		itsSnpStatus = snpStatus;
	}

	public int getSeqNo() { return itsSeqNo; }
	public Integer getSeqNoObj() { return new Integer(itsSeqNo); }
	public String getAccNo() { return itsAccNo; }
	public int getTableIndex() { return itsTableIndex; }
	public int getSeqLength() { return itsSeqLength; }
	public String getSnpStatus() { return itsSnpStatus; }
}
