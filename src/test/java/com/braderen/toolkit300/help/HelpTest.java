/*
 * Opens HelpDialog on Welcome.htm, then finds its editor pane and toolbar by walking the whole
 * component tree. The test follows one link by firing an ACTIVATED HyperlinkEvent, then presses
 * back and forward. After each step it waits for the expected page text and checks which of the
 * two buttons are enabled. Pages load in the background, so every check polls the document text
 * through waitForText.
 */
package com.braderen.toolkit300.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.BeforeClass;
import org.junit.Test;

/** The help jar (built by the pom) must be on the class path. */
public class HelpTest {

	@BeforeClass
	public static void setUp() {
		// The dialog's title is built from this appTitle, giving Array Designer Help.
		Application.PROD_INFO_HASHMAP.put("appTitle", "Array Designer");
	}

	@Test
	public void helpDialogFollowsLinkThenBackAndForward() throws Exception {
		HelpDialog aDlg = new HelpDialog(new JFrame(), "Welcome.htm");
		List<Component> aAll = new ArrayList<Component>();
		collect(aDlg.getContentPane(), aAll);
		JEditorPane aPane = null;
		JToolBar aBar = null;
		for (Component aComp : aAll) {
			if (aComp instanceof JEditorPane)
				aPane = (JEditorPane) aComp;
			if (aComp instanceof JToolBar)
				aBar = (JToolBar) aComp;
		}
		// Back and forward are taken as the toolbar's first two components.
		JButton aBack = (JButton) aBar.getComponent(0);
		JButton aForward = (JButton) aBar.getComponent(1);
		assertEquals("Array Designer Help", aDlg.getTitle());
		waitForText(aPane, "designs primers and probes");
		URL aWelcome = aPane.getPage();
		assertTrue(aWelcome.toString().endsWith("AD_Help.jar!/Welcome.htm"));
		assertFalse(aBack.isEnabled() || aForward.isEnabled());

		// The link is resolved against the welcome page's URL, so it points at another page inside
		// AD_Help.jar.
		aPane.fireHyperlinkUpdate(new HyperlinkEvent(aPane, HyperlinkEvent.EventType.ACTIVATED, new URL(aWelcome, "Export_Results.htm")));
		waitForText(aPane, "Export the primer or probe results");
		assertTrue(aBack.isEnabled());
		assertFalse(aForward.isEnabled());

		aBack.doClick();
		waitForText(aPane, "designs primers and probes");
		assertFalse(aBack.isEnabled());
		assertTrue(aForward.isEnabled());

		aForward.doClick();
		waitForText(aPane, "Export the primer or probe results");
		assertTrue(aBack.isEnabled());
		assertFalse(aForward.isEnabled());
		aDlg.closeDialog();
	}

	private static void collect(Container theParent, List<Component> theAll) {
		// This goes depth-first through every descendant, not only direct children.
		for (Component aComp : theParent.getComponents()) {
			theAll.add(aComp);
			if (aComp instanceof Container)
				collect((Container) aComp, theAll);
		}
	}

	/** Pages load in the background. */
	private static void waitForText(JEditorPane thePane, String theText) throws Exception {
		// This polls up to 100 × 50 ms = 5 s, then asserts once more so a missing text fails the
		// test.
		for (int i = 0; i < 100 && textOf(thePane).indexOf(theText) < 0; i++)
			Thread.sleep(50);
		assertTrue(textOf(thePane).indexOf(theText) > -1);
	}

	/** The page's text, read under the document's lock while a page may be loading into it. */
	private static String textOf(JEditorPane thePane) throws Exception {
		Document aDoc = thePane.getDocument();
		String[] aText = new String[1];
		// Document.render holds the document's read lock while the text is copied out, so a page
		// still loading cannot change it mid-read.
		aDoc.render(() -> {
			try {
				aText[0] = aDoc.getText(0, aDoc.getLength());
			} catch (BadLocationException theExcep) {
				throw new IllegalStateException(theExcep);
			}
		});
		return aText[0];
	}
}
