package com.braderen.common.general.data;

/**
 * Column identifier of a result table: the column name, and the unit that the header shows below
 * it.
 */
public class HeaderUnitModel {

	private String itsName;

	private String itsUnit;

	public HeaderUnitModel(String aName) {
		this(aName, "");
	}

	public HeaderUnitModel(String aName, String aUnit) {
		itsName = aName;
		itsUnit = aUnit;
	}

	public String getUnit() {
		return itsUnit;
	}

	public String toString() {
		return itsName;
	}
}
