package com.braderen.oligoproject.general.data;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The message log of the application (PApplication.itsMessageDoc): the loaders write what went
 * wrong into it, the log dialog shows it, and it is cleared after it was shown.
 */
public class MessageDoc extends PlainDocument {

	/**
	 * Appends the message to the log.
	 */
	public void append(String aMessage) {
		try {
			insertString(getLength(), aMessage, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the log.
	 */
	public void clear() {
		try {
			remove(0, getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
