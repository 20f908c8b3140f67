package data.blast;

import java.io.Serializable;

/**
 * A region of a BLAST hit as stored by projects of versions before 3.0, read when they are
 * upgraded.
 */
public class HomologyRegion implements Serializable {

	private boolean checked;

	private double eVal;

	private int fromVal;

	private int toVal;

	public boolean isChecked() {
		return checked;
	}

	public double getEVal() {
		return eVal;
	}

	public int getFromVal() {
		return fromVal;
	}

	public int getToVal() {
		return toVal;
	}
}
