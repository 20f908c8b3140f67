package com.braderen.common.oligo.data;

/**
 * An oligo: its bases and the 1-based position of its 5' end in the sequence.
 */
public class Oligo {

	private String itsBases;

	private int itsStartPos;

	public Oligo(String bases, int startPos) {
		itsBases = bases;
		itsStartPos = startPos;
	}

	public String getBases() {
		return itsBases;
	}

	public int getstartPos() {
		return itsStartPos;
	}
}
