package com.braderen.common.blast.data;

import java.io.Serializable;

/**
 * BLAST search parameters chosen in the BLAST search dialogs. Search type 2 sends the queries to
 * the server the user named (getHost); the other types use the configured BLAST address.
 */
public class BlastParameter implements Serializable {

	private int itsSearchType = 0;
	private int itsGenomeType = 0;
	private boolean itsResultLaunch = false;
	private String itsHost = "";
	private String itsDatabase = "nt";
	private double itsExpect = 10;
	private int itsMaxHits = 50;

	public int getSearchType() { return itsSearchType; }
	public void setSearchType(int type) { itsSearchType = type; }
	/** Alignment type stored with the result; 2 is microbial. */
	public int getGenomeType() { return itsGenomeType; }
	public void setGenomeType(int type) { itsGenomeType = type; }
	/** True opens the results when the search ends. */
	public boolean isResultLaunch() { return itsResultLaunch; }
	public void setResultLaunch(boolean launch) { itsResultLaunch = launch; }
	/** Server address for search type 2, as host[:port] or a full URL. */
	public String getHost() { return itsHost; }
	public void setHost(String host) { itsHost = host; }
	public String getDatabase() { return itsDatabase; }
	public void setDatabase(String db) { itsDatabase = db; }
	public double getExpect() { return itsExpect; }
	public void setExpect(double expect) { itsExpect = expect; }
	public int getMaxHits() { return itsMaxHits; }
	public void setMaxHits(int hits) { itsMaxHits = hits; }
}
