/*
 * Starts the program once for all tests and checks its menu bar after the Demo choice. It then
 * drives project, sequence loading and BLAST jobs through menus and modal dialogs. Each test
 * creates or opens its own project in the shared working folder and main window, so row numbers
 * refer to the sequences that test loaded. Gui's helpers queue clicks on the event thread and wait
 * for titled windows, so a test answers every dialog it triggers. done and idle wait for dialogs
 * to close and status cells to fill before the next assertion.
 */
package com.braderen.oligoproject;

import static com.braderen.oligoproject.Gui.*;
import static org.junit.Assert.*;

import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.toolkit300.activation.Application;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ArrayDesignerApp started as a user starts it, through the registration wizard's Demo choice,
 * then the project, sequence and BLAST jobs of its main window. Modal dialogs are answered from the test
 * thread while the event thread shows them.
 */
public class MainWindowTest {

	/**
	 * Local server whose port serves as the BLAST host in the tests.
	 */
	private static StandIn itsServer;

	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		itsServer = new StandIn();
		// Called again in the sequence test after TESTING_URL points at a closed port, after which
		// the dbSNP load succeeds.
		itsServer.use();
		Gui.start();
		itsTable = frame.getSearchStatusTable();
		// After the Demo choice, MODE is 1, there are six menus, Internet Settings is the third
		// Tools item, and loading a sequence is disabled until a project is open.
		assertEquals(1, Application.MODE);
		assertEquals(6, frame.getJMenuBar().getMenuCount());
		assertEquals("Internet Settings...", ((JMenuItem) ((JMenu) menu("Tools")).getMenuComponent(2)).getText());
		assertFalse(menu("File", "Open", "Sequence", "From File...").isEnabled());
	}

	@AfterClass
	public static void stop() throws Exception {
		Gui.stop();
		itsServer.stop();
	}

	/** A new project holding the sequences of the stand-in's BLAST database (TS000001, TS000002). */
	private static void blastProject(String aTitle) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().createProject(new File(dir, aTitle)));
		// entrez.gb loads TS000001 as row 0 and TS000002 as row 1, which the BLAST tests rely on.
		Files.copy(Paths.get(USER_DIR, "stubs/data/entrez.gb"), new File(dir, aTitle + ".gb").toPath());
		click(menu("File", "Open", "Sequence", "From File..."));
		choose("Open Sequence From File", aTitle + ".gb");
	}

	/**
	 * Selects that row on the event thread and returns its sequence number. The BLAST module is
	 * queried by that number.
	 */
	private static int select(int aRow) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.setSelectedRows(new int[] {aRow}));
		return ((SelectedSeqInfo) frame.getSelectedSeqInfo().get(0)).getSeqNo();
	}

	/**
	 * Starts the BLAST of that Analyze item on the server named (search type 2), or a microbial
	 * genome BLAST (type 1, through the connection test) when none is named.
	 */
	private static void blast(String aItem, String aHost, boolean isLaunch) throws Exception {
		click(menu("Analyze", "BLAST Search", aItem));
		Window w = window(aItem.equals("Sequence...") ? "BLAST Search Sequence" : "BLAST Search");
		SwingUtilities.invokeAndWait(() -> {
			// The server type follows aHost. The text field gets aHost even when it is null, and
			// the launch check box decides whether a details window opens by itself after the
			// search.
			find(w, AbstractButton.class, aHost == null ? "Microbial Genome BLAST" : "Local Database BLAST").doClick();
			find(w, JTextField.class, null).setText(aHost);
			find(w, AbstractButton.class, "Launch result page after search").setSelected(isLaunch);
		});
		click(find(w, AbstractButton.class, "Search"));
	}

	/** Waits until no dialog is shown and that status cell (of the analysis done) is filled. */
	private static String done(int aRow, int aColumn) throws Exception {
		// Waits up to 600 × 50 ms, that is 30 s, while any dialog shows or the cell still holds
		// the blank " " status.
		for (int i = 0; i < 600 && (busy() || " ".equals(itsTable.getValueAt(aRow, aColumn))); i++) {
			Thread.sleep(50);
		}
		flush();
		return (String) itsTable.getValueAt(aRow, aColumn);
	}

	private static void search(String aItem, int aColumn) throws Exception {
		click(menu("Analyze", aItem));
		// The dialog's title is the menu text without its dots.
		click(find(window(aItem.replace("...", "")), AbstractButton.class, "Search"));
		// the search dialog gone and the progress shown, as a repeated search finds the status filled
		flush();
		done(0, aColumn);
	}

	@Test
	public void projectIsCreatedClosedAndReopenedFromTheHistory() throws Exception {
		click(menu("File", "New Project..."));
		// The name typed into the New Project chooser becomes folder Made holding Made.jds.
		choose("New Project", "Made");
		assertEquals("Array Designer - Made", frame.getTitle());
		assertTrue(new File(dir, "Made/Made.jds").isFile());
		assertEquals(3.0f, DBModuleFactory.getProjectModule().getVersion(), 0f);
		assertTrue(menu("File", "Open", "Sequence", "From File...").isEnabled());
		click(menu("File", "Close Project"));
		flush();
		assertFalse(Database.IS_OPEN_PROJECT);
		assertFalse(menu("File", "Open", "Sequence", "From Entrez...").isEnabled());
		// Reopens the project from the File menu's history entry.
		click(menu("File", "1 Made.adp"));
		flush();
		assertEquals("Array Designer - Made", frame.getTitle());
		// a project of the same name is not overwritten
		SwingUtilities.invokeLater(() -> frame.getProjectManager().createProject(new File(dir, "Made.adp")));
		answer("Array Designer", null);
		assertTrue(Database.IS_OPEN_PROJECT);
	}

	/** Makes a 2.x project of that title, storing that version (none: a 2.0 project), with one sequence. */
	private static void oldProject(String aTitle, String aVersion) throws Exception {
		// Lays out a project as an empty .adp file beside a folder of the same name holding an
		// SQLite .jds database.
		new File(dir, aTitle).mkdir();
		new FileOutputStream(new File(dir, aTitle + ".adp")).close();
		Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, aTitle + "/" + aTitle + ".jds"));
		Statement s = db.createStatement();
		s.execute("CREATE TABLE NSEQUENCE (SEQNO INTEGER, ACCNNO VARCHAR, ORIGFORMAT INTEGER, DEFINITION VARCHAR,"
				+ " SOURCE INTEGER, SEQLENGTH INTEGER, GINUMBER INTEGER, BASES BLOB, PRIMERSEARCHSTATUS VARCHAR,"
				+ " PROBESEARCHSTATUS VARCHAR, BLASTSEARCHSTATUS VARCHAR, SNPSTATUS INTEGER)");
		// One sequence, whose bases getBases(1) later returns as "ACGT". The table later shows its
		// status letters as "Best" in column 1 and "Not Found" in column 3.
		s.execute("INSERT INTO NSEQUENCE VALUES (1, 'OLD1', 0, 'old', 0, 4, 0, X'41434754', 'B', 'A', 'D', 0)");
		// The result tables hold only SEQNO.
		for (String t : "PRIMERRESULT PRIMERERROR PROBEPROPERTIES SEQBRESULT CROSSHOMOLOGYSEQS RCONDITIONS BEACONERROR BEACONRESULT"
				.split(" ")) {
			s.execute("CREATE TABLE " + t + " (SEQNO INTEGER)");
		}
		// A PROJECTINFO table is written only when a version is given.
		if (aVersion != null) {
			s.execute("CREATE TABLE PROJECTINFO (VERSION REAL, OSNAME INTEGER)");
			s.execute("INSERT INTO PROJECTINFO VALUES (" + aVersion + ", 1)");
		}
		db.close();
	}

	@Test
	public void olderProjectIsBackedUpAndUpgradedOnceAndTooOldOneRefused() throws Exception {
		oldProject("Old", null);
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().openProject(new File(dir, "Old.adp")));
		assertEquals(3.0f, DBModuleFactory.getProjectModule().getVersion(), 0f);
		// A project with no stored version is backed up under the suffix 200 before the upgrade.
		assertTrue(new File(dir, "Old_Backup_200/Old_Backup_200.jds").isFile());
		// The version 2.1f becomes the suffix 210 in the backup name.
		frame.getApp().getDatabase().copyOldDB(new File(dir, "Old").getPath(), "Old", 2.1f);
		assertTrue(new File(dir, "Old_Backup_210.adp").isFile());
		assertEquals("ACGT", PApplication.itsSeqModule.getBases(1));
		assertEquals("Best", itsTable.getModel().getValueAt(0, 1));
		assertEquals("Not Found", itsTable.getModel().getValueAt(0, 3));
		// a project that stores its version keeps one version, so the upgraded one reopens as it is
		oldProject("Mid", "2.5");
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().openProject(new File(dir, "Mid.adp")));
		assertEquals(3.0f, DBModuleFactory.getProjectModule().getVersion(), 0f);
		// Version 2.5 becomes the suffix 250. The second open below finds version 3.0 and reads
		// the sequence as it is.
		assertTrue(new File(dir, "Mid_Backup_250/Mid_Backup_250.jds").isFile());
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().openProject(new File(dir, "Mid.adp")));
		assertEquals("ACGT", PApplication.itsSeqModule.getBases(1));
		// a database of no known version is not opened
		new File(dir, "Bad").mkdir();
		// An empty file stands where the project database should be.
		new FileOutputStream(new File(dir, "Bad/Bad.jds")).close();
		// invokeLater is used because the refusal comes as a modal message that the test thread
		// must answer.
		SwingUtilities.invokeLater(() -> frame.getProjectManager().openProject(new File(dir, "Bad.adp")));
		answer("Array Designer", null);
		assertFalse(Database.IS_OPEN_PROJECT);
	}

	@Test
	public void sequencesLoadFromFilesEntrezAndDbSnpAndAreFoundViewedAndDeleted() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().createProject(new File(dir, "Seq")));
		Files.copy(Paths.get(USER_DIR, "stubs/data/entrez.gb"), new File(dir, "two.gb").toPath());
		Files.write(new File(dir, "seq.txt").toPath(), "ACGTTGCAACGTTGCAAAAACCCCGGGG\n".getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		// seq.txt adds a third row after the two GenBank sequences.
		choose("Open Sequence From File", "\"two.gb\" \"seq.txt\"");
		assertEquals(3, itsTable.getRowCount());
		click(menu("File", "Open", "Sequence", "From Entrez..."));
		answer("Load Sequences from GenBank", "TS000001, XX000000");
		// The Message Log lists TS000001 as already loaded and XX000000 as not loaded; once the
		// log is closed, its document is empty.
		String log = answer("Message Log", null);
		assertTrue(log, log.contains("TS000001 already exists") && log.contains("XX000000"));
		flush();
		assertEquals(0, PApplication.itsMessageDoc.getLength());
		// Port 0 gives a free port, which is closed again here, so the connection test to it is
		// refused.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("TESTING_URL", "http://localhost:" + free.getLocalPort() + "/test");
		}
		click(menu("File", "Open", "Sequence", "From dbSNP..."));
		answer("Open Sequence From dbSNP", "rs9000001");
		answer("Connection Refused", null);
		itsServer.use();
		assertEquals(3, itsTable.getRowCount());
		click(menu("File", "Open", "Sequence", "From dbSNP..."));
		answer("Open Sequence From dbSNP", "rs9000001");
		idle();
		assertEquals("rs9000001", itsTable.getValueAt(3, 0));
		itsTable.setRowSelectionInterval(0, 0);
		click(menu("Edit", "Search Sequence..."));
		// The search takes the upper-case fragment "RS9000" and selects row 3, rs9000001.
		answer("Search Sequence", "RS9000");
		flush();
		assertArrayEquals(new int[] {3}, itsTable.getSelectedRows());
		click(menu("View", "Sequence Details"));
		assertTrue(answer("Sequence Details", null).contains("1 GGCCCAGTCC AGATCCTCGG"));
		click(menu("Edit", "Delete Sequence"));
		answer("Confirm Sequence(s) Delete", null);
		flush();
		// The confirmed delete takes the row count from four back to three.
		assertEquals(3, itsTable.getRowCount());
		assertTrue(PApplication.itsSeqModule.isValidAccnNo("rs9000001"));
		click(menu("Edit", "Select All"));
		flush();
		assertEquals(3, itsTable.getSelectedRowCount());
	}

	@Test
	public void sequenceBlastsMarkCompleteOrNotFoundOpenTheirDetailsAndCrossHomologySavesTheChecks() throws Exception {
		blastProject("Blast");
		int seqNo = select(1);
		blast("Sequence...", "localhost:" + itsServer.port, false);
		// Row 1 is TS000002. A completed BLAST shows an underlined link, and link clicks it to
		// open the details.
		assertEquals("<HTML><U>Complete</U></HTML>", done(1, 3));
		link(itsTable, 1, 3);
		assertTrue(answer("BLAST Details - TS000002", null).contains("Query= TS000002"));
		click(menu("View", "Cross Homology"));
		Window w = window("Cross Homology");
		JTable hits = find(w, JTable.class, null);
		assertEquals("TS000002", hits.getValueAt(0, 1));
		// Ticking column 0 of the first hit is stored after OK, as the first element of the hit's
		// list in the BLAST module.
		SwingUtilities.invokeAndWait(() -> hits.setValueAt(Boolean.TRUE, 0, 0));
		click(find(w, AbstractButton.class, "OK"));
		done(1, 3);
		assertEquals(Boolean.TRUE, ((List) DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqNo).get(0)).get(0));
		// a microbial genome BLAST: its hit's aligned regions are listed and checked
		seqNo = select(0);
		blast("Sequence...", null, true);
		assertTrue(answer("BLAST Details - TS000001", null).contains("Query= TS000001"));
		click(menu("View", "Cross Homology"));
		Window microb = window("Cross Homology");
		JTable hit = find(microb, JTable.class, null);
		// The regions table lies in component 1 of the container three levels above the hit table.
		JTable regions = find((Container) hit.getParent().getParent().getParent().getComponent(1), JTable.class, null);
		SwingUtilities.invokeAndWait(() -> {
			hit.setRowSelectionInterval(0, 0);
			regions.setValueAt(Boolean.TRUE, 0, 0);
		});
		// The region runs over the whole 420 bases of TS000001.
		assertEquals("1 - 420", regions.getValueAt(0, 1));
		click(find(microb, AbstractButton.class, "OK"));
		done(0, 3);
		List stored = (List) DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqNo).get(0);
		// Element 5 of the stored hit holds its regions, and the first of them keeps its tick.
		assertTrue(((HomologyRegion) ((List) stored.get(5)).get(0)).isChecked());
		// a sequence without hits is not found, and has no cross homology to view
		StringBuffer bases = new StringBuffer();
		// The fixed seed 7 gives the same 200 random bases on every run; the BLAST on this
		// sequence is then asserted to find nothing.
		Random random = new Random(7);
		for (int i = 0; i < 200; i++) {
			bases.append("ACGT".charAt(random.nextInt(4)));
		}
		Files.write(new File(dir, "none.txt").toPath(), bases.toString().getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		choose("Open Sequence From File", "none.txt");
		select(2);
		blast("Sequence...", "localhost:" + itsServer.port, false);
		assertEquals("Not Found", done(2, 3));
		select(2);
		// A sequence whose BLAST found nothing has no cross homology to view.
		assertFalse(menu("View", "Cross Homology").isEnabled());
	}

	@Test
	public void oligoBlastsNeedTheirSearchAndOpenTheirDetails() throws Exception {
		blastProject("Oligo");
		int seqNo = select(0);
		String host = "localhost:" + itsServer.port;
		click(menu("Analyze", "BLAST Search", "Primer Pair..."));
		// Oligo BLASTs are refused until their primer or probe search has run.
		assertTrue(answer("Array Designer", null).contains("primer search on all"));
		click(menu("Analyze", "BLAST Search", "Probe..."));
		assertTrue(answer("Array Designer", null).contains("probe search on all"));
		// Column 1 holds the primer search status, column 2 the probe status, column 5 the
		// amplicon BLAST and column 6 the probe BLAST.
		search("Primer Search...", 1);
		blast("Primer Pair...", host, true);
		// With the launch box ticked, the details open by themselves; the query name carries the
		// suffix _2.
		assertTrue(answer("BLAST Details - TS000001", null).contains("Query= TS000001_2"));
		blast("Amplicon...", host, false);
		assertEquals("<HTML><U>Complete</U></HTML>", done(0, 5));
		click(menu("View", "BLAST Details", "Amplicon"));
		assertTrue(answer("BLAST Details - TS000001", null).contains("Query= TS000001\n"));
		search("Probe Search...", 2);
		blast("Probe...", host, false);
		assertEquals("<HTML><U>Complete</U></HTML>", done(0, 6));
		link(itsTable, 0, 6);
		assertTrue(answer("BLAST Details - TS000001", null).contains("Length=25"));
		// a new probe search drops the BLAST of the probe that had the same number
		search("Probe Search...", 2);
		assertFalse(DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(seqNo, 2, 103, 1));
	}

	@Test
	public void failedBlastIsLoggedForRetryAndCancelledOrUnreachableOneStops() throws Exception {
		blastProject("Fail");
		select(1);
		// This socket never accepts and never writes, so the BLAST waits until Cancel is pressed.
		ServerSocket silent = new ServerSocket(0);
		blast("Sequence...", "localhost:" + silent.getLocalPort(), false);
		Window progress = window("Executing BLAST Search...");
		click(find(progress, AbstractButton.class, "Cancel"));
		while (progress.isShowing()) {
			Thread.sleep(50);
		}
		flush();
		assertFalse(busy());
		silent.close();
		// A URL with a path fails, and the failure is logged for retry.
		blast("Sequence...", "http://localhost:" + itsServer.port + "/test", false);
		assertTrue(answer("Message Log", null).contains("BLAST of TS000002 failed"));
		JOptionPane log = find(window("Message Log"), JOptionPane.class, null);
		// CANCEL_OPTION closes the Message Log.
		SwingUtilities.invokeAndWait(() -> log.setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION)));
		blast("Sequence...", "localhost:1", false);
		// Port 1 is reported as unreachable, and the status cell stays blank.
		assertTrue(answer("Array Designer", null).contains("cannot be reached"));
		flush();
		assertEquals(" ", itsTable.getValueAt(1, 3));
	}
}
