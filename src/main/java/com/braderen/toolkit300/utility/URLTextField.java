package com.braderen.toolkit300.utility;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A text field that is valid when it holds a URL.
 */
public class URLTextField extends StringField {

	public static boolean VALIDATE_ON_FOCUSLOST = true;

	protected boolean isValid(String theText) {
		try {
			new URL(theText);
			return super.isValid(theText);
		} catch (MalformedURLException theExcep) {
			return false;
		}
	}

	protected boolean isValidateOnFocusLost() {
		return VALIDATE_ON_FOCUSLOST;
	}
}
