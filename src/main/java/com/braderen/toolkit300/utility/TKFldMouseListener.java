package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens on the items of a text field's popup menu: while the mouse is on an item, the fields
 * do not validate on focus lost, so using the menu does not trigger validation. PJTextField turns
 * validation back on when the popup closes.
 */
public class TKFldMouseListener extends MouseAdapter {

	public void mouseEntered(MouseEvent theEvent) {
		IntegerField.VALIDATE_ON_FOCUSLOST = false;
		FloatField.VALIDATE_ON_FOCUSLOST = false;
		StringField.VALIDATE_ON_FOCUSLOST = false;
		URLTextField.VALIDATE_ON_FOCUSLOST = false;
	}
}
