package com.braderen.oligoproject;

import static org.junit.Assert.*;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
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

	private static String itsUserDir = System.getProperty("user.dir");

	private static StandIn itsServer;

	private static File itsDir;

	private static TopFrame itsFrame;

	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		itsServer = new StandIn();
		System.setProperty("UPDATE_URL", "http://localhost:" + itsServer.port + "/version");
		System.setProperty("TESTING_URL", "http://localhost:" + itsServer.port + "/test");
		System.setProperty("browser", new File("stubs/browser.sh").getAbsolutePath());
		itsDir = Files.createTempDirectory("eth").toFile();
		itsFrame = Gui.start(itsDir);
		itsTable = itsFrame.getSearchStatusTable();
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().createProject(new File(itsDir, "E")));
		Files.copy(Paths.get(itsUserDir, "stubs/data/entrez.gb"), new File(itsDir, "two.gb").toPath());
		Files.write(new File(itsDir, "short.txt").toPath(), "ACGTTGCAACGTTGCAAAAACCCCGGGG\n".getBytes());
		Gui.click(Gui.menu("File", "Open", "Sequence", "From File..."));
		Gui.choose("Open Sequence From File", itsDir, "\"two.gb\" \"short.txt\"");
		search("Primer Search...", "LOCAL_1", "TS000002");
		search("Probe Search...", "LOCAL_1", "TS000002");
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().closeProject());
		itsFrame.dispose();
		itsServer.stop();
		System.setProperty("user.dir", itsUserDir);
		for (String key : new String[] {"UPDATE_URL", "TESTING_URL", "browser"}) {
			System.clearProperty(key);
		}
	}

	/** Selects those sequences, all if none is named. */
	private static void select(String... aAccNos) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			itsTable.clearSelection();
			for (int i = 0; i < itsTable.getRowCount(); i++) {
				if (aAccNos.length == 0 || Arrays.asList(aAccNos).contains(itsTable.getValueAt(i, 0))) {
					itsTable.addRowSelectionInterval(i, i);
				}
			}
		});
	}

	private static void search(String aItem, String... aAccNos) throws Exception {
		select(aAccNos);
		Gui.click(Gui.menu("Analyze", aItem));
		Gui.click(Gui.find(Gui.window(aItem.replace("...", "")), AbstractButton.class, "Search"));
		Gui.idle();
	}

	/** Exports all sequences, pressing that button of the dialog first; returns the rows written. */
	private static String[] export(String aItem, String aButton) throws Exception {
		File out = new File(itsDir, "Output/Results.xls");
		out.delete();
		select();
		Gui.click(Gui.menu("File", "Export", aItem));
		Window w = Gui.window("Export " + aItem.replace("...", ""));
		if (aButton != null) {
			SwingUtilities.invokeAndWait(Gui.find(w, AbstractButton.class, aButton)::doClick);
		}
		Gui.click(Gui.find(w, AbstractButton.class, "Export"));
		for (int i = 0; i < 100 && out.length() == 0; i++) {
			Thread.sleep(100);
		}
		Gui.idle();
		return new String(Files.readAllBytes(out.toPath()), "UTF-8").split("\r\n");
	}

	@Test
	public void primerExportWritesThePairTheErrorAndTheNotSearchedRowAndKeepsItsOptions() throws Exception {
		String[] rows = export("Primer Results...", null);
		assertEquals(4, rows.length);
		assertTrue(rows[0].startsWith("Accession Number\tSequence Definition\tSequence Length\tSense Primer\t"));
		assertEquals(rows[0].split("\t").length, rows[1].split("\t").length);
		assertTrue(rows[1].startsWith("TS000002\t"));
		assertTrue(rows[2].startsWith("LOCAL_1\tshort.txt\t28\t") && rows[2].contains("PRIMER_PRODUCT_SIZE_RANGE"));
		assertEquals("TS000001\tTest construct 1, synthetic sequence.\t420\tPrimer Search Not Performed", rows[3]);
		// Clear All leaves the product columns, the next time too
		assertEquals("Pair Quality", export("Primer Results...", "Clear All")[0].split("\t")[0]);
		assertEquals("Pair Quality", export("Primer Results...", null)[0].split("\t")[0]);
	}

	@Test
	public void probeExportOfAllProbesWritesEachProbeTheErrorAndTheNotSearchedRow() throws Exception {
		String[] rows = export("Probe Results...", "All");
		int last = rows.length - 1;
		assertTrue(last > 4);
		assertTrue(rows[0].startsWith("Accession Number\tSequence Definition\tSequence Length\tProbe Sequence"));
		assertTrue(rows[1].startsWith("TS000002\t") && rows[last - 2].startsWith("TS000002\t"));
		assertTrue(rows[last - 1].startsWith("LOCAL_1\tshort.txt\t28\tNo probe found"));
		assertEquals("TS000001\tTest construct 1, synthetic sequence.\t420\tProbe Search Not Performed", rows[last]);
	}

	private static String primer() throws Exception {
		select("TS000002");
		SwingUtilities.invokeAndWait(() -> {
			itsFrame.setSelectedResultTab(0);
			itsFrame.showResultsPerSeq();
		});
		TableModel primers = itsFrame.itsPrimerManager.getModel();
		return primers.getValueAt(0, 2) + " " + primers.getValueAt(0, 5);
	}

	@Test
	public void changedReactionConditionsChangeTheNextPrimerSearch() throws Exception {
		String before = primer();
		Gui.click(Gui.menu("Tools", "Reaction Conditions..."));
		Window w = Gui.window("Reaction Conditions");
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) Gui.find(w, JTextField.class, null).getParent().getComponent(4)).setText("200");
			Gui.find(w, JOptionPane.class, null).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		search("Primer Search...", "TS000002");
		assertEquals(200f, itsFrame.getApp().getReactionConditions().getMonovalentConc(), 0f);
		assertNotEquals(before, primer());
	}

	private static void internetSettings(boolean isProxy) throws Exception {
		Gui.click(Gui.menu("Tools", "Internet Settings..."));
		Window w = Gui.window("Internet Settings");
		SwingUtilities.invokeAndWait(() -> {
			Gui.find(w, JCheckBox.class, null).setSelected(isProxy);
			Gui.find(w, StringField.class, null).setText("localhost");
			Gui.find(w, IntegerField.class, null).setText("1");
		});
		Gui.click(Gui.find(w, AbstractButton.class, "OK"));
		Gui.idle();
	}

	@Test
	public void internetSettingsAreSavedAndUsedByTheConnectionCheck() throws Exception {
		// the stand-in is on this machine, which a proxy leaves out by default
		System.setProperty("http.nonProxyHosts", "");
		try {
			internetSettings(true);
			assertTrue(new String(Files.readAllBytes(new File(itsDir, "Data/InternetSettings.dat").toPath())).contains("port=1"));
			FutureTask<Boolean> check = new FutureTask<Boolean>(() -> InternetSettingMng.getISettingMgr().verifyConnection());
			new Thread(check).start();
			Gui.answer("Connection Refused");
			assertFalse(check.get());
			internetSettings(false);
			assertTrue(InternetSettingMng.getISettingMgr().verifyConnection());
		} finally {
			System.clearProperty("http.nonProxyHosts");
		}
	}

	@Test
	public void toolbarButtonsTellTheirJobInTheStatusBarAndTheViewMenuHidesAndShowsBoth() throws Exception {
		JToolBar toolbar = Gui.find(itsFrame.getContentPane(), JToolBar.class, null);
		JLabel status = Gui.find(itsFrame.getStatusBar(), JLabel.class, null);
		AbstractButton export = (AbstractButton) toolbar.getComponent(9);
		String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				export.dispatchEvent(new MouseEvent(export, MouseEvent.MOUSE_ENTERED + i, 0, 0, 1, 1, 0, false));
				shown[i] = status.getText();
			}
		});
		assertArrayEquals(new String[] {"Exports primer results of the selected sequence(s)", "Ready"}, shown);
		for (int i = 0; i < 2; i++) {
			Gui.click(Gui.menu("View", "Toolbar"));
			Gui.click(Gui.menu("View", "Status Bar"));
			Gui.flush();
			assertEquals(i == 1, toolbar.isVisible());
			assertEquals(i == 1, itsFrame.getStatusBar().isVisible());
		}
	}

	/** Runs the Help item and returns what the browser stand-in was given. */
	private static String browsed(String aItem) throws Exception {
		File log = new File(System.getenv().getOrDefault("BROWSER_LOG", System.getenv().getOrDefault("TMPDIR", "/tmp") + "/browser.log"));
		long size = log.length();
		Gui.click(Gui.menu("Help", aItem));
		for (int i = 0; i < 100 && log.length() == size; i++) {
			Thread.sleep(100);
		}
		return new String(Files.readAllBytes(log.toPath())).substring((int) size).trim();
	}

	@Test
	public void helpMenuOpensTheHelpTheWizardTheUpdateCheckTheBrowserAndTheAboutBox() throws Exception {
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), Gui.menu("Help", "Contents").getAccelerator());
		Gui.click(Gui.menu("Help", "Contents"));
		Window help = Gui.window("Array Designer Help");
		SwingUtilities.invokeAndWait(help::dispose);
		Gui.click(Gui.menu("Help", "Register..."));
		Gui.click(Gui.find(Gui.window("Array Designer"), AbstractButton.class, "Cancel"));
		Gui.click(Gui.menu("Help", "Check for Update..."));
		Gui.answer("No Update Available");
		assertEquals("browser stand-in opened: http://www.vendor-site.example", browsed("Home Page"));
		assertTrue(browsed("Request a Feature").endsWith("/suggestion.html"));
		Gui.click(Gui.menu("Help", "About Array Designer"));
		Window about = Gui.window("About Array Designer");
		SwingUtilities.invokeAndWait(about::dispose);
		assertTrue(itsFrame.isShowing());
	}

	/** Presses the dialog's Help button and returns the page the help dialog shows. */
	private static String helpPage(Window aDialog) throws Exception {
		Gui.click(Gui.find(aDialog, AbstractButton.class, "Help"));
		Window help = Gui.window("Array Designer Help");
		String page = String.valueOf(Gui.find(help, JEditorPane.class, null).getPage());
		SwingUtilities.invokeAndWait(help::dispose);
		Gui.click(Gui.find(aDialog, AbstractButton.class, "Cancel"));
		Gui.idle();
		return page.substring(page.indexOf('!') + 2);
	}

	@Test
	public void dialogHelpButtonsShowTheirPage() throws Exception {
		Gui.click(Gui.menu("File", "Export", "Probe Results..."));
		assertEquals("Export_Results.htm", helpPage(Gui.window("Export Probe Results")));
		select("TS000002");
		Gui.click(Gui.menu("Analyze", "Primer Search..."));
		Window search = Gui.window("Primer Search");
		SwingUtilities.invokeAndWait(() -> Gui.find(search, JTabbedPane.class, null).setSelectedIndex(1));
		assertEquals("Primer_Search_Parameters.htm#Advanced_Search_Parameters_", helpPage(search));
	}
}
