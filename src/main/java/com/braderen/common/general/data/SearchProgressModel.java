package com.braderen.common.general.data;

/**
 * Progress of a primer or probe search, written by the analysis thread and read by the progress
 * dialog: sequences done out of the total, the sequence in work, how many found no oligo, and
 * whether the search is done or was stopped by the user.
 */
public class SearchProgressModel {

	private String itsOligoName;
	private int itsSearchType;
	private int itsTotal;
	private int itsProgress;
	private int itsNotFound;
	private String itsCurrentAccNo = "";
	private boolean itsDone;
	private boolean itsIntrupted;

	/** @param oligoName "Primer" or "Probe" */
	public SearchProgressModel(String oligoName) {
		itsOligoName = oligoName;
	}

	public String getOligoName() { return itsOligoName; }
	/** The probe dialog's search type: 0 expression probes, 1 SNP probes. */
	public synchronized int getSearchType() { return itsSearchType; }
	public synchronized void setSearchType(int type) { itsSearchType = type; }
	public synchronized int getTotal() { return itsTotal; }
	public synchronized void setTotal(int total) { itsTotal = total; }
	public synchronized int getProgress() { return itsProgress; }
	public synchronized String getCurrentAccNo() { return itsCurrentAccNo; }
	public synchronized void setCurrentAccNo(String accNo) { itsCurrentAccNo = accNo; }
	/** Sequences for which no oligo was found. */
	public synchronized int getNotFound() { return itsNotFound; }
	public synchronized boolean isDone() { return itsDone; }
	public synchronized void setDone() { itsDone = true; }
	public synchronized boolean isIntrupted() { return itsIntrupted; }
	/** Asks the search to stop after the sequence in work. */
	public synchronized void setIntrupted() { itsIntrupted = true; }

	/** Counts one sequence done; found tells whether an oligo was found for it. */
	public synchronized void advance(boolean found) {
		itsProgress++;
		if (!found) itsNotFound++;
	}
}
