/*
 * Starts the program once for the whole class, with its update-check address, connection-test
 * address and browser command pointed at local processes. It then loads three sequences into one
 * project and runs primer and probe searches on two of them. Each test drives menus and dialogs
 * from the test thread through the Gui helpers. Those helpers queue clicks on the event thread and
 * wait for a window of a given title, so every dialog a step opens must be answered before the
 * next step. All tests share the one main window, its status table and the project, so settings a
 * test changes stay for the tests after it.
 */
package com.braderen.oligoproject;

import static com.braderen.oligoproject.Gui.*;
import static org.junit.Assert.*;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The export, Tools, View and Help jobs of the main window, on three sequences: TS000002 searched,
 * LOCAL_1 whose searches failed, TS000001 not searched.
 */
public class ExportToolsHelpTest {

	/**
	 * Local server whose port goes into the update-check and connection-test addresses; it is
	 * stopped after the main window is gone.
	 */
	private static StandIn itsServer;

	/**
	 * The main window's search status table; its column 0 holds the accession numbers that select
	 * matches against.
	 */
	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		// The properties are set before Gui.start, so the program already finds them on its first
		// run.
		itsServer = new StandIn();
		System.setProperty("UPDATE_URL", "http://localhost:" + itsServer.port + "/version");
		System.setProperty("TESTING_URL", "http://localhost:" + itsServer.port + "/test");
		// Resolved now because Gui.start moves user.dir to a temporary folder, and a relative path
		// would then point there.
		System.setProperty("browser", new File("stubs/browser.sh").getAbsolutePath());
		Gui.start();
		itsTable = frame.getSearchStatusTable();
		// invokeAndWait blocks until the project exists on the event thread, so the sequence files
		// below open into it.
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().createProject(new File(dir, "E")));
		// USER_DIR is needed because user.dir now names the program's temporary working folder.
		Files.copy(Paths.get(USER_DIR, "stubs/data/entrez.gb"), new File(dir, "two.gb").toPath());
		// A 28-base file with no accession number; it loads as LOCAL_1 with definition short.txt
		// and length 28, as the export rows assert.
		Files.write(new File(dir, "short.txt").toPath(), "ACGTTGCAACGTTGCAAAAACCCCGGGG\n".getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		// The file name field takes several quoted names, so both files open in one pass.
		choose("Open Sequence From File", "\"two.gb\" \"short.txt\"");
		// Only LOCAL_1 and TS000002 are searched, which leaves TS000001 for the "Not Performed"
		// rows of both exports.
		search("Primer Search...", "LOCAL_1", "TS000002");
		search("Probe Search...", "LOCAL_1", "TS000002");
	}

	@AfterClass
	public static void stop() throws Exception {
		Gui.stop();
		itsServer.stop();
		// Clears the three properties so they do not carry over to other test classes run in the
		// same JVM.
		for (String key : new String[] {"UPDATE_URL", "TESTING_URL", "browser"}) {
			System.clearProperty(key);
		}
	}

	/** Selects those sequences, all if none is named. */
	private static void select(String... aAccNos) throws Exception {
		// An empty argument list selects every row. For example, select("TS000002") selects only
		// the row whose column 0 equals "TS000002", and select() selects all three rows.
		SwingUtilities.invokeAndWait(() -> {
			itsTable.clearSelection();
			for (int i = 0; i < itsTable.getRowCount(); i++) {
				if (aAccNos.length == 0 || Arrays.asList(aAccNos).contains(itsTable.getValueAt(i, 0))) {
					itsTable.addRowSelectionInterval(i, i);
				}
			}
		});
	}

	/**
	 * The dialog's title is the menu text without its dots, so "Primer Search..." is found as
	 * "Primer Search". idle then waits until no dialog, progress included, has shown for three
	 * checks in a row.
	 */
	private static void search(String aItem, String... aAccNos) throws Exception {
		select(aAccNos);
		click(menu("Analyze", aItem));
		click(find(window(aItem.replace("...", "")), AbstractButton.class, "Search"));
		idle();
	}

	/** Exports all sequences, pressing that button of the dialog first; returns the rows written. */
	private static String[] export(String aItem, String aButton) throws Exception {
		// The old file is deleted so that the length check below waits for this export's output,
		// not for the last one's.
		File out = new File(dir, "Output/Results.xls");
		out.delete();
		select();
		click(menu("File", "Export", aItem));
		Window w = window("Export " + aItem.replace("...", ""));
		if (aButton != null) {
			// The option button is run to completion before Export is queued, so its choice is in
			// place when the export reads it.
			SwingUtilities.invokeAndWait(find(w, AbstractButton.class, aButton)::doClick);
		}
		click(find(w, AbstractButton.class, "Export"));
		// Polls up to 100 times at 100 ms, that is 10 s, for the file to be non-empty.
		for (int i = 0; i < 100 && out.length() == 0; i++) {
			Thread.sleep(100);
		}
		idle();
		// Rows end in CR LF, and split drops the trailing empty string, so a header plus three
		// sequences gives 4 rows.
		return new String(Files.readAllBytes(out.toPath()), "UTF-8").split("\r\n");
	}

	@Test
	public void primerExportWritesThePairTheErrorAndTheNotSearchedRowAndKeepsItsOptions() throws Exception {
		String[] rows = export("Primer Results...", null);
		// The header, one pair row for TS000002, the error row for LOCAL_1 and the not-searched
		// row for TS000001.
		assertEquals(4, rows.length);
		assertTrue(rows[0].startsWith("Accession Number\tSequence Definition\tSequence Length\tSense Primer\t"));
		// The pair row fills every header column.
		assertEquals(rows[0].split("\t").length, rows[1].split("\t").length);
		assertTrue(rows[1].startsWith("TS000002\t"));
		assertTrue(rows[2].startsWith("LOCAL_1\tshort.txt\t28\t") && rows[2].contains("PRIMER_PRODUCT_SIZE_RANGE"));
		assertEquals("TS000001\tTest construct 1, synthetic sequence.\t420\tPrimer Search Not Performed", rows[3]);
		// Clear All leaves the product columns, the next time too
		assertEquals("Pair Quality", export("Primer Results...", "Clear All")[0].split("\t")[0]);
		// No button is pressed this time, so the same first column shows that Clear All's choice
		// was kept from the dialog before.
		assertEquals("Pair Quality", export("Primer Results...", null)[0].split("\t")[0]);
	}

	@Test
	public void probeExportOfAllProbesWritesEachProbeTheErrorAndTheNotSearchedRow() throws Exception {
		String[] rows = export("Probe Results...", "All");
		int last = rows.length - 1;
		// Row 0 is the header, rows 1 to last-2 belong to TS000002, and the last two rows are
		// LOCAL_1 and TS000001. So last > 4 means that TS000002 has at least three probe rows.
		assertTrue(last > 4);
		assertTrue(rows[0].startsWith("Accession Number\tSequence Definition\tSequence Length\tProbe Sequence"));
		assertTrue(rows[1].startsWith("TS000002\t") && rows[last - 2].startsWith("TS000002\t"));
		assertTrue(rows[last - 1].startsWith("LOCAL_1\tshort.txt\t28\tNo probe found"));
		assertEquals("TS000001\tTest construct 1, synthetic sequence.\t420\tProbe Search Not Performed", rows[last]);
	}

	/**
	 * Shows TS000002's per-sequence primer results on result tab 0 and joins columns 2 and 5 of
	 * the first row. The test compares this string before and after a new search.
	 */
	private static String primer() throws Exception {
		select("TS000002");
		SwingUtilities.invokeAndWait(() -> {
			frame.setSelectedResultTab(0);
			frame.showResultsPerSeq();
		});
		TableModel primers = frame.itsPrimerManager.getModel();
		return primers.getValueAt(0, 2) + " " + primers.getValueAt(0, 5);
	}

	@Test
	public void changedReactionConditionsChangeTheNextPrimerSearchAndABadOneChangesNothing() throws Exception {
		// The first dialog gets one valid value and one non-numeric value, "7x". Its error message
		// has the same title as the dialog, and the unchanged nucleic acid concentration shows
		// that nothing from the bad dialog was applied.
		String before = primer();
		float nucleicAcid = frame.getApp().getReactionConditions().getNucleicAcidConc();
		click(menu("Tools", "Reaction Conditions..."));
		Window bad = window("Reaction Conditions");
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(bad, JTextField.class, null).getParent().getComponent(1)).setText("120");
			((JTextField) find(bad, JTextField.class, null).getParent().getComponent(10)).setText("7x");
			// Setting the pane's value closes its dialog as pressing OK would.
			find(bad, JOptionPane.class, null).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		// The error message reuses the dialog's title, so the test waits for the dialog to close
		// before looking for that title again.
		while (bad.isShowing()) {
			Thread.sleep(50);
		}
		answer("Reaction Conditions", null);
		assertEquals(nucleicAcid, frame.getApp().getReactionConditions().getNucleicAcidConc(), 0f);
		click(menu("Tools", "Reaction Conditions..."));
		Window w = window("Reaction Conditions");
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(w, JTextField.class, null).getParent().getComponent(4)).setText("200");
			find(w, JOptionPane.class, null).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		search("Primer Search...", "TS000002");
		assertEquals(200f, frame.getApp().getReactionConditions().getMonovalentConc(), 0f);
		assertNotEquals(before, primer());
	}

	/**
	 * Sets the first check box to the proxy choice and types host "localhost" and port "1", then
	 * confirms with OK. idle waits until no dialog is showing.
	 */
	private static void internetSettings(boolean isProxy) throws Exception {
		click(menu("Tools", "Internet Settings..."));
		Window w = window("Internet Settings");
		SwingUtilities.invokeAndWait(() -> {
			find(w, JCheckBox.class, null).setSelected(isProxy);
			find(w, StringField.class, null).setText("localhost");
			find(w, IntegerField.class, null).setText("1");
		});
		click(find(w, AbstractButton.class, "OK"));
		idle();
	}

	@Test
	public void internetSettingsAreSavedAndUsedByTheConnectionCheck() throws Exception {
		// the stand-in is on this machine, which a proxy leaves out by default
		System.setProperty("http.nonProxyHosts", "");
		try {
			internetSettings(true);
			// The settings are written to Data/InternetSettings.dat with the port typed above.
			assertTrue(new String(Files.readAllBytes(new File(dir, "Data/InternetSettings.dat").toPath())).contains("port=1"));
			// verifyConnection shows a modal "Connection Refused" message, so it runs on its own
			// thread while the test thread answers it; get then returns its result.
			FutureTask<Boolean> check = new FutureTask<Boolean>(() -> InternetSettingMng.getISettingMgr().verifyConnection());
			new Thread(check).start();
			answer("Connection Refused", null);
			assertFalse(check.get());
			// a proxy that asks for an NTLM login is given a user name, this machine and no domain
			ServerSocket proxy = new ServerSocket(0);
			// Vector is synchronized, so the proxy thread can add logins while the test thread
			// later reads them.
			List<byte[]> logins = new Vector<byte[]>();
			// Reads each request's headers up to the blank line. It decodes the token after the
			// 26-character "Proxy-Authorization: NTLM " prefix and always answers 407 with an NTLM
			// challenge, so the client keeps sending login messages. Once proxy is closed, accept
			// throws and the loop ends.
			new Thread(() -> {
				while (!proxy.isClosed()) {
					try (Socket s = proxy.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
						for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
							if (h.startsWith("Proxy-Authorization: NTLM ")) {
								logins.add(Base64.getDecoder().decode(h.substring(26)));
							}
						}
						s.getOutputStream().write("HTTP/1.1 407 Login\r\nProxy-Authenticate: NTLM\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
					} catch (IOException e) {
					}
				}
			}).start();
			click(menu("Tools", "Internet Settings..."));
			Window w = window("Internet Settings");
			SwingUtilities.invokeAndWait(() -> {
				find(w, IntegerField.class, null).setText("" + proxy.getLocalPort());
				// The third text field in tree order receives the user name.
				all(w, JTextField.class).get(2).setText("ann");
			});
			click(find(w, AbstractButton.class, "OK"));
			idle();
			check = new FutureTask<Boolean>(() -> InternetSettingMng.getISettingMgr().verifyConnection());
			new Thread(check).start();
			// This check first opens an Internet Settings window, which is accepted with OK before
			// the refusal message appears.
			click(find(window("Internet Settings"), AbstractButton.class, "OK"));
			answer("Connection Refused", null);
			assertFalse(check.get());
			// Closing the socket ends the proxy thread's accept loop.
			proxy.close();
			// the first login message: its domain's length (at 16) is 0, and this machine's name ends it
			assertEquals(0, logins.get(0)[16]);
			// Upper-casing with Locale.ENGLISH avoids locale-specific case rules when the host
			// name is compared.
			assertTrue(new String(logins.get(0), "ISO-8859-1").endsWith(InetAddress.getLocalHost().getHostName().toUpperCase(Locale.ENGLISH)));
			internetSettings(false);
			// With the proxy off, the check succeeds directly on the test thread, with no dialog
			// to answer.
			assertTrue(InternetSettingMng.getISettingMgr().verifyConnection());
		} finally {
			// Runs even when an assertion fails, so the empty nonProxyHosts does not reach later
			// tests.
			System.clearProperty("http.nonProxyHosts");
		}
	}

	@Test
	public void toolbarButtonsTellTheirJobInTheStatusBarAndTheViewMenuHidesAndShowsBoth() throws Exception {
		JToolBar toolbar = find(frame.getContentPane(), JToolBar.class, null);
		JLabel status = find(frame.getStatusBar(), JLabel.class, null);
		// Component 9 of the toolbar is the Export primer results button, as its status text
		// asserts.
		AbstractButton export = (AbstractButton) toolbar.getComponent(9);
		String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				// MOUSE_ENTERED + 1 is MOUSE_EXITED (504 + 1 = 505). The status text is read on
				// the event thread straight after each event.
				export.dispatchEvent(new MouseEvent(export, MouseEvent.MOUSE_ENTERED + i, 0, 0, 1, 1, 0, false));
				shown[i] = status.getText();
			}
		});
		assertArrayEquals(new String[] {"Exports primer results of the selected sequence(s)", "Ready"}, shown);
		// Each pass toggles both items. After pass 0 both are hidden, and after pass 1 both are
		// shown again; flush waits for the queued clicks.
		for (int i = 0; i < 2; i++) {
			click(menu("View", "Toolbar"));
			click(menu("View", "Status Bar"));
			flush();
			assertEquals(i == 1, toolbar.isVisible());
			assertEquals(i == 1, frame.getStatusBar().isVisible());
		}
	}

	/** Runs the Help item and returns what the browser stand-in was given. */
	private static String browsed(String aItem) throws Exception {
		// The log path is BROWSER_LOG if set, else TMPDIR or "/tmp" followed by "/browser.log".
		// Its size before the click marks where the new output starts.
		File log = new File(System.getenv().getOrDefault("BROWSER_LOG", System.getenv().getOrDefault("TMPDIR", "/tmp") + "/browser.log"));
		long size = log.length();
		click(menu("Help", aItem));
		// Waits up to 10 s for the log to grow.
		for (int i = 0; i < 100 && log.length() == size; i++) {
			Thread.sleep(100);
		}
		return new String(Files.readAllBytes(log.toPath())).substring((int) size).trim();
	}

	@Test
	public void helpMenuOpensTheHelpTheWizardTheUpdateCheckAndItsChoicesTheBrowserAndTheAboutBox() throws Exception {
		// F1 opens Help Contents.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), menu("Help", "Contents").getAccelerator());
		click(menu("Help", "Contents"));
		Window help = window("Array Designer Help");
		SwingUtilities.invokeAndWait(help::dispose);
		click(menu("Help", "Register..."));
		// Register opens the registration wizard, titled "Array Designer", which is dismissed with
		// Cancel.
		click(find(window("Array Designer"), AbstractButton.class, "Cancel"));
		click(menu("Help", "Check for Update..."));
		answer("No Update Available", null);
		// an older program is offered the server's version: Update sets the update flag in the
		// version file unpacked at start, and "do not remind me" keeps the version from being offered
		Object version = Application.PROD_INFO_HASHMAP.put("appVer", "2.9");
		try {
			click(menu("Help", "Check for Update..."));
			Window offer = window("Update Available");
			click(find(offer, AbstractButton.class, "Update"));
			// The offer must close first because the next message has the same title.
			while (offer.isShowing()) {
				Thread.sleep(50);
			}
			answer("Update Available", null);
			assertTrue(new String(Files.readAllBytes(new File(dir, "Data/Version.txt").toPath())).contains("FORCE_UPDATE = true"));
			click(menu("Help", "Check for Update..."));
			Window again = window("Update Available");
			SwingUtilities.invokeAndWait(() -> find(again, JCheckBox.class, null).setSelected(true));
			click(find(again, AbstractButton.class, "Later"));
			idle();
			click(menu("Help", "Check for Update..."));
			answer("No Update Available", null);
		} finally {
			Application.PROD_INFO_HASHMAP.put("appVer", version);
		}
		// Each Help link is handed to the browser command, and browsed returns the line it logged.
		assertEquals("browser stand-in opened: http://www.vendor-site.example", browsed("Home Page"));
		assertTrue(browsed("Request a Feature").endsWith("/suggestion.html"));
		click(menu("Help", "About Array Designer"));
		Window about = window("About Array Designer");
		// Disposing the About box leaves the main window shown.
		SwingUtilities.invokeAndWait(about::dispose);
		assertTrue(frame.isShowing());
	}

	/** Presses the dialog's Help button and returns the page the help dialog shows. */
	private static String helpPage(Window aDialog) throws Exception {
		click(find(aDialog, AbstractButton.class, "Help"));
		Window help = window("Array Designer Help");
		JEditorPane pane = find(help, JEditorPane.class, null);
		// the page loads in the background
		for (int i = 0; i < 100 && pane.getPage() == null; i++) {
			Thread.sleep(50);
		}
		String page = String.valueOf(pane.getPage());
		SwingUtilities.invokeAndWait(help::dispose);
		// Cancel closes the calling dialog, so later tests start with no dialog open.
		click(find(aDialog, AbstractButton.class, "Cancel"));
		idle();
		// Keeps the part after "!/", so ".../help.jar!/Export_Results.htm" gives
		// "Export_Results.htm".
		return page.substring(page.indexOf('!') + 2);
	}

	@Test
	public void dialogHelpButtonsShowTheirPage() throws Exception {
		click(menu("File", "Export", "Probe Results..."));
		assertEquals("Export_Results.htm", helpPage(window("Export Probe Results")));
		select("TS000002");
		click(menu("Analyze", "Primer Search..."));
		Window search = window("Primer Search");
		// Tab 1 holds the advanced parameters, so Help opens their anchor on the parameters page.
		SwingUtilities.invokeAndWait(() -> find(search, JTabbedPane.class, null).setSelectedIndex(1));
		assertEquals("Primer_Search_Parameters.htm#Advanced_Search_Parameters_", helpPage(search));
	}
}
