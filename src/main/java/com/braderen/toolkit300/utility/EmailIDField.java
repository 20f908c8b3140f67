package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

/**
 * A text field for one e-mail address (name@domain.part), validated only when validateText is
 * called.
 */
public class EmailIDField extends StringField {

	public EmailIDField() {
		setMessage(IApplication.RES_MSG.getString("INVALID_EMAIL_ID"));
	}

	protected boolean isValid(String theText) {
		return super.isValid(theText) && theText.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
	}

	protected boolean isValidateOnFocusLost() {
		return false;
	}
}
