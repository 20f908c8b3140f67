package com.braderen.common.probe.data;

import java.io.Serializable;

/**
 * Probe search parameters chosen in the probe search dialog. The values map onto primer3's
 * internal oligo settings (lengths in bases, Tm in °C, GC in %).
 */
public class ProbeParameters implements Serializable {

	private int itsMinLen = 20;
	private int itsOptLen = 25;
	private int itsMaxLen = 30;
	private float itsMinTm = 65;
	private float itsOptTm = 68;
	private float itsMaxTm = 72;
	private float itsMinGC = 30;
	private float itsMaxGC = 80;
	private int itsMaxRun = 4;
	private int itsNumProbes = 5;
	private boolean itsAntisense = false;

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
	/** Longest run of one base allowed. */
	public int getMaxRun() { return itsMaxRun; }
	public void setMaxRun(int run) { itsMaxRun = run; }
	/** Probes kept per sequence (the chosen one and its alternates). */
	public int getNumProbes() { return itsNumProbes; }
	public void setNumProbes(int num) { itsNumProbes = num; }
	/** True designs anti-sense probes (probe type 1), false sense probes (type 0). */
	public boolean isAntisense() { return itsAntisense; }
	public void setAntisense(boolean antisense) { itsAntisense = antisense; }
}
