/*
 * Checks the text fields' length limits and validation, the menu items' accelerator mapping, and
 * PEditorPane's undo. Failed validation opens message dialogs. closingDialogs runs validateText on
 * the test thread while a second thread disposes every showing JDialog and counts each one once
 * through itsSeen, so the tests can assert how many messages appeared.
 */
package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

public class UtilityTest {

	private volatile int itsDialogs;
	/**
	 * Windows already counted, so a dialog found on two passes before its dispose takes effect is
	 * counted once.
	 */
	private final java.util.Set<Window> itsSeen = new java.util.HashSet<Window>();

	@Test
	public void stringFieldKeepsMaximumAndRejectsBelowMinimum() throws Exception {
		StringField aFld = new StringField();
		aFld.setMinimumCharacters(7);
		aFld.setMaximumCharacters(7);
		aFld.setMessage("seven characters");
		// The maximum of 7 cuts ABCDEFGHI to ABCDEFG, and an insert into the full field is
		// dropped.
		aFld.setValue("ABCDEFGHI");
		assertEquals("ABCDEFG", aFld.getText());
		assertTrue(aFld.validateText());
		aFld.getDocument().insertString(3, "X", null);
		assertEquals("ABCDEFG", aFld.getText());
		// This text is 7 characters, so failing against a minimum of 7 shows that the blanks do
		// not count.
		aFld.setText("   AB  ");
		assertFalse(closingDialogs(aFld));
		assertEquals(1, itsDialogs);
	}

	@Test
	public void emailFieldRejectsMalformedAddresses() throws Exception {
		EmailIDField aFld = new EmailIDField();
		aFld.setMaximumCharacters(12);
		aFld.setText("ann@lab.org");
		assertTrue(aFld.validateText());
		// Each of the five bad addresses raises one dialog, hence 5. The last one is 14 characters
		// against a maximum of 12.
		for (String aBad : new String[] { "", "ann@lab", "ann.lab.org", "a@b@lab.org", "ann@lab.org.uk" }) {
			aFld.setText(aBad);
			assertFalse(aBad, closingDialogs(aFld));
		}
		assertEquals(5, itsDialogs);
	}

	@Test
	public void macAcceleratorsSwapCtrlForMetaAndKeepOtherKeys() {
		int aOS = Application.OS_NAME;
		// OS_NAME 1 makes the items swap Ctrl for Meta. The finally block restores the old value
		// for other tests.
		Application.OS_NAME = 1;
		try {
			for (JMenuItem aItem : new JMenuItem[] { new PMenuItem(), new PRadioButtonMenuItem() }) {
				aItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				// Ctrl+Shift+S becomes Meta+Shift+S, and F1 with no modifiers is left as it was.
				assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.META_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), aItem.getAccelerator());
				aItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
				assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), aItem.getAccelerator());
			}
		} finally {
			Application.OS_NAME = aOS;
		}
	}

	@Test
	public void editorPaneDoesNotUndoItsInitialText() {
		PEditorPane aPane = new PEditorPane("text/plain", "abc");
		// Undo right after construction leaves the initial text in place.
		aPane.getUndoAction().actionPerformed(null);
		assertEquals("abc", aPane.getText());
	}

	private static void pause() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException theExcep) {
		}
	}

	/** Runs validateText while another thread closes the message dialogs it shows, and counts them. */
	private boolean closingDialogs(StringField theFld) throws InterruptedException {
		final boolean[] aStop = { false };
		Thread aCloser = new Thread() {
			public void run() {
				while (!aStop[0]) {
					for (Window aWin : Window.getWindows())
						if (aWin instanceof JDialog && aWin.isShowing()) {
							if (itsSeen.add(aWin))
								itsDialogs++;
							aWin.dispose();
						}
					pause();
				}
			}
		};
		aCloser.start();
		boolean aValid = theFld.validateText();
		aStop[0] = true;
		// join lets the closer finish its last pass before the result and itsDialogs are read.
		aCloser.join();
		return aValid;
	}
}
