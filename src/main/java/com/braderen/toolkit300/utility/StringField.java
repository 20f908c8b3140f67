package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * A text field that takes at most the maximum number of characters and is valid when its
 * trimmed text has at least the minimum number. An invalid text shows the message set by
 * setMessage. The message also shows when the focus moves on to another text field, unless
 * VALIDATE_ON_FOCUSLOST is false (TKFldMouseListener clears it while the popup menu is used).
 */
public class StringField extends PJTextField {

	public static boolean VALIDATE_ON_FOCUSLOST = true;

	private int itsMinimum;

	private int itsMaximum = Integer.MAX_VALUE;

	private String itsMessage;

	public StringField() {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass theBypass, int theOffset, String theStr, AttributeSet theAttr) throws BadLocationException {
				replace(theBypass, theOffset, 0, theStr, theAttr);
			}

			public void replace(FilterBypass theBypass, int theOffset, int theLength, String theStr, AttributeSet theAttr) throws BadLocationException {
				int aRoom = itsMaximum - theBypass.getDocument().getLength() + theLength;
				if (theStr != null && theStr.length() > aRoom) {
					Toolkit.getDefaultToolkit().beep();
					theStr = theStr.substring(0, Math.max(aRoom, 0));
				}
				super.replace(theBypass, theOffset, theLength, theStr, theAttr);
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent theEvent) {
				// Only a move to another text field warns, so buttons such as Cancel and closing
				// the window do not. The focus stays where the user put it.
				if (isValidateOnFocusLost() && theEvent.getOppositeComponent() instanceof JTextComponent && isEditable()
						&& !isValid(getText().trim()))
					showMessage();
			}
		});
	}

	public void setMinimumCharacters(int theMinimum) {
		itsMinimum = theMinimum;
	}

	public void setMaximumCharacters(int theMaximum) {
		itsMaximum = theMaximum;
	}

	public void setMessage(String theMessage) {
		itsMessage = theMessage;
	}

	public void setValue(String theValue) {
		setText(theValue);
	}

	/**
	 * Shows the message and takes the focus back when the text is not valid.
	 */
	public boolean validateText() {
		if (isValid(getText().trim()))
			return true;
		showMessage();
		requestFocus();
		return false;
	}

	private void showMessage() {
		if (itsMessage != null)
			JOptionPane.showMessageDialog(this, itsMessage, IApplication.RES_MSG.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
	}

	protected boolean isValid(String theText) {
		return theText.length() >= itsMinimum && theText.length() <= itsMaximum;
	}

	/**
	 * The focus-lost flag of the field's own class.
	 */
	protected boolean isValidateOnFocusLost() {
		return VALIDATE_ON_FOCUSLOST;
	}
}
