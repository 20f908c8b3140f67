package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * Primer search parameters chosen in the primer search dialog. The values map onto primer3's
 * settings (lengths in bases, Tm in °C, GC in %).
 */
public class PrimerParameters implements Serializable {

	private int itsMinProductLen = 100;
	private int itsMaxProductLen = 500;
	private int itsMinLen = 18;
	private int itsOptLen = 20;
	private int itsMaxLen = 25;
	private float itsMinTm = 57;
	private float itsOptTm = 60;
	private float itsMaxTm = 63;
	private float itsMinGC = 20;
	private float itsMaxGC = 80;
	private float itsMaxTmDiff = 5;
	private int itsMaxRun = 4;
	private int itsGCClamp = 0;
	private int itsNumPairs = 5;

	public int getMinProductLen() { return itsMinProductLen; }
	public void setMinProductLen(int len) { itsMinProductLen = len; }
	public int getMaxProductLen() { return itsMaxProductLen; }
	public void setMaxProductLen(int len) { itsMaxProductLen = len; }
	public int getMinLen() { return itsMinLen; }
	public void setMinLen(int len) { itsMinLen = len; }
	public int getOptLen() { return itsOptLen; }
	public void setOptLen(int len) { itsOptLen = len; }
	public int getMaxLen() { return itsMaxLen; }
	public void setMaxLen(int len) { itsMaxLen = len; }
	public float getMinTm() { return itsMinTm; }
	public void setMinTm(float tm) { itsMinTm = tm; }
	public float getOptTm() { return itsOptTm; }
	public void setOptTm(float tm) { itsOptTm = tm; }
	public float getMaxTm() { return itsMaxTm; }
	public void setMaxTm(float tm) { itsMaxTm = tm; }
	public float getMinGC() { return itsMinGC; }
	public void setMinGC(float gc) { itsMinGC = gc; }
	public float getMaxGC() { return itsMaxGC; }
	public void setMaxGC(float gc) { itsMaxGC = gc; }
	public float getMaxTmDiff() { return itsMaxTmDiff; }
	public void setMaxTmDiff(float diff) { itsMaxTmDiff = diff; }
	/** Longest run of one base allowed. */
	public int getMaxRun() { return itsMaxRun; }
	public void setMaxRun(int run) { itsMaxRun = run; }
	/** G/C bases required at the 3' end. */
	public int getGCClamp() { return itsGCClamp; }
	public void setGCClamp(int clamp) { itsGCClamp = clamp; }
	/** Primer pairs kept per sequence (the best one and its alternates). */
	public int getNumPairs() { return itsNumPairs; }
	public void setNumPairs(int num) { itsNumPairs = num; }
}
