package com.braderen.toolkit300.utility;

/**
 * A text field that is valid when it holds an integer.
 */
public class IntegerField extends StringField {

	public static boolean VALIDATE_ON_FOCUSLOST = true;

	protected boolean isValid(String theText) {
		try {
			Integer.parseInt(theText);
			return super.isValid(theText);
		} catch (NumberFormatException theExcep) {
			return false;
		}
	}

	protected boolean isValidateOnFocusLost() {
		return VALIDATE_ON_FOCUSLOST;
	}
}
