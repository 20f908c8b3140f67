package com.braderen.common.oligo.data;

/**
 * The most stable hairpin or dimer of an oligo as ntthal finds it: its ΔG in kcal/mol, the number of paired bases and ntthal's drawing of the pairing.
 */
public class OligoStructure {

	private float itsDeltaG;
	private int itsBonds;
	private String itsAlignment;

	public OligoStructure(float deltaG, int bonds, String alignment) {
		itsDeltaG = deltaG;
		itsBonds = bonds;
		itsAlignment = alignment;
	}

	public float getDeltaG() { return itsDeltaG; }
	public int getBonds() { return itsBonds; }
	/** The pairing drawn as text lines, "" when no structure forms. */
	public String getAlignment() { return itsAlignment; }
}
