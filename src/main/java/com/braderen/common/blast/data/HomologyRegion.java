package com.braderen.common.blast.data;

import java.io.Serializable;

/**
 * A region of a BLAST hit: its e-value, its from-to range in the query and whether it is checked.
 */
public class HomologyRegion implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean itsChecked;

	private double itsEVal;

	private int itsFromVal;

	private int itsToVal;

	public boolean isChecked() {
		return itsChecked;
	}

	public void setChecked(boolean checked) {
		itsChecked = checked;
	}

	public double getEVal() {
		return itsEVal;
	}

	public void setEVal(double eVal) {
		itsEVal = eVal;
	}

	public int getFromVal() {
		return itsFromVal;
	}

	public void setFromVal(int fromVal) {
		itsFromVal = fromVal;
	}

	public int getToVal() {
		return itsToVal;
	}

	public void setToVal(int toVal) {
		itsToVal = toVal;
	}
}
