package com.braderen.common.oligo.data;

/**
 * The most stable hairpin or dimer of an oligo as ntthal finds it: its ΔG in kcal/mol, its melting
 * temperature in °C, the number of paired bases and ntthal's drawing of the pairing.
 */
public class OligoStructure {

	private float itsDeltaG;
	private float itsTm;
	private int itsBonds;
	private String itsAlignment;

	public OligoStructure(float deltaG, float tm, int bonds, String alignment) {
		itsDeltaG = deltaG;
		itsTm = tm;
		itsBonds = bonds;
		itsAlignment = alignment;
	}

	public float getDeltaG() { return itsDeltaG; }
	public float getTm() { return itsTm; }
	public int getBonds() { return itsBonds; }
	/** The pairing drawn as text lines, "" when no structure forms. */
	public String getAlignment() { return itsAlignment; }
}
