package com.braderen.oligoproject;

import static org.junit.Assert.*;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.common.database.Database;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ArrayDesignerApp started as a user starts it, through the registration wizard's Demo choice,
 * then the project and sequence jobs of its main window. Modal dialogs are answered from the test
 * thread while the event thread shows them.
 */
public class MainWindowTest {

	private static String itsUserDir = System.getProperty("user.dir");

	private static StandIn itsServer;

	private static File itsDir;

	private static TopFrame itsFrame;

	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		itsServer = new StandIn();
		itsServer.use();
		itsDir = Files.createTempDirectory("ad").toFile();
		System.setProperty("user.dir", itsDir.getPath());
		new Thread(() -> ArrayDesignerApp.main(new String[0])).start();
		click(find(window("Array Designer"), AbstractButton.class, "Demo"));
		for (int i = 0; i < 100 && itsFrame == null; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof TopFrame && w.isShowing()) {
					itsFrame = (TopFrame) w;
				}
			}
		}
		itsTable = itsFrame.getSearchStatusTable();
		assertEquals(1, Application.MODE);
		assertEquals(6, itsFrame.getJMenuBar().getMenuCount());
		assertEquals("Internet Settings...", ((JMenuItem) ((JMenu) menu("Tools")).getMenuComponent(2)).getText());
		assertFalse(menu("File", "Open", "Sequence", "From File...").isEnabled());
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().closeProject());
		itsFrame.dispose();
		itsServer.stop();
		System.setProperty("user.dir", itsUserDir);
	}

	private static Window window(String aTitle) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && aTitle.equals(((Dialog) w).getTitle())) {
					return w;
				}
			}
		}
		throw new AssertionError("no window " + aTitle);
	}

	private static <T extends Component> T find(Container aParent, Class<T> aClass, String aText) {
		for (Component c : aParent.getComponents()) {
			if (aClass.isInstance(c) && (aText == null || aText.equals(((AbstractButton) c).getText()))) {
				return aClass.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, aClass, aText) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(AbstractButton aButton) {
		SwingUtilities.invokeLater(aButton::doClick);
	}

	/** Waits until the event thread has done what was queued before. */
	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private static JMenuItem menu(String... aPath) {
		JMenuItem item = null;
		for (int i = 0; i < aPath.length; i++) {
			Component[] items = i == 0 ? itsFrame.getJMenuBar().getComponents() : ((JMenu) item).getMenuComponents();
			item = null;
			for (Component c : items) {
				if (c instanceof JMenuItem && aPath[i].equals(((JMenuItem) c).getText())) {
					item = (JMenuItem) c;
				}
			}
		}
		return item;
	}

	/**
	 * Answers the option pane of that title: types the text into its text field, if given, then
	 * presses its first button; returns the text it showed.
	 */
	private static String answer(String aTitle, String aText) throws Exception {
		Window w = window(aTitle);
		JTextComponent field = find(w, JTextComponent.class, null);
		String shown = field == null ? "" : field.getText();
		SwingUtilities.invokeAndWait(() -> {
			if (aText != null) {
				field.setText(aText);
			}
			find(w, JOptionPane.class, null).setValue(Integer.valueOf(0));
		});
		while (w.isShowing()) {
			Thread.sleep(50);
		}
		return shown;
	}

	/** Chooses the files, given as the chooser's file name field takes them, in that folder. */
	private static void choose(String aTitle, String aNames) throws Exception {
		Window w = window(aTitle);
		JFileChooser chooser = find(w, JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setCurrentDirectory(itsDir);
			find(chooser, JTextField.class, null).setText(aNames);
			find(chooser, AbstractButton.class, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		flush();
	}

	@Test
	public void projectIsCreatedClosedAndReopenedFromTheHistory() throws Exception {
		click(menu("File", "New Project..."));
		choose("New Project", "Made");
		assertEquals("Array Designer - Made", itsFrame.getTitle());
		assertTrue(new File(itsDir, "Made/Made.jds").isFile());
		assertEquals(3.0f, DBModuleFactory.getProjectModule().getVersion(), 0f);
		assertTrue(menu("File", "Open", "Sequence", "From File...").isEnabled());
		click(menu("File", "Close Project"));
		flush();
		assertFalse(Database.IS_OPEN_PROJECT);
		assertFalse(menu("File", "Open", "Sequence", "From Entrez...").isEnabled());
		click(menu("File", "1 Made.adp"));
		flush();
		assertEquals("Array Designer - Made", itsFrame.getTitle());
		// a project of the same name is not overwritten
		SwingUtilities.invokeLater(() -> itsFrame.getProjectManager().createProject(new File(itsDir, "Made.adp")));
		answer("Array Designer", null);
		assertTrue(Database.IS_OPEN_PROJECT);
	}

	@Test
	public void olderProjectIsBackedUpAndUpgradedAndTooOldOneRefused() throws Exception {
		new File(itsDir, "Old").mkdir();
		new FileOutputStream(new File(itsDir, "Old.adp")).close();
		Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(itsDir, "Old/Old.jds"));
		Statement s = db.createStatement();
		s.execute("CREATE TABLE NSEQUENCE (SEQNO INTEGER, ACCNNO VARCHAR, ORIGFORMAT INTEGER, DEFINITION VARCHAR,"
				+ " SOURCE INTEGER, SEQLENGTH INTEGER, GINUMBER INTEGER, BASES BLOB, PRIMERSEARCHSTATUS VARCHAR,"
				+ " PROBESEARCHSTATUS VARCHAR, BLASTSEARCHSTATUS VARCHAR, SNPSTATUS INTEGER)");
		s.execute("INSERT INTO NSEQUENCE VALUES (1, 'OLD1', 0, 'old', 0, 4, 0, X'41434754', 'B', 'A', 'D', 0)");
		for (String t : "PRIMERRESULT PRIMERERROR PROBEPROPERTIES SEQBRESULT CROSSHOMOLOGYSEQS RCONDITIONS BEACONERROR BEACONRESULT"
				.split(" ")) {
			s.execute("CREATE TABLE " + t + " (SEQNO INTEGER)");
		}
		db.close();
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().openProject(new File(itsDir, "Old.adp")));
		assertEquals(3.0f, DBModuleFactory.getProjectModule().getVersion(), 0f);
		assertTrue(new File(itsDir, "Old_Backup_200/Old_Backup_200.jds").isFile());
		itsFrame.getApp().getDatabase().copyOldDB(new File(itsDir, "Old").getPath(), "Old", 2.1f);
		assertTrue(new File(itsDir, "Old_Backup_210.adp").isFile());
		assertEquals("ACGT", PApplication.itsSeqModule.getBases(1));
		assertEquals("Best", itsTable.getModel().getValueAt(0, 1));
		assertEquals("Not Found", itsTable.getModel().getValueAt(0, 3));
		// a database of no known version is not opened
		new File(itsDir, "Bad").mkdir();
		new FileOutputStream(new File(itsDir, "Bad/Bad.jds")).close();
		SwingUtilities.invokeLater(() -> itsFrame.getProjectManager().openProject(new File(itsDir, "Bad.adp")));
		answer("Array Designer", null);
		assertFalse(Database.IS_OPEN_PROJECT);
	}

	@Test
	public void sequencesLoadFromFilesEntrezAndDbSnpAndAreFoundViewedAndDeleted() throws Exception {
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().createProject(new File(itsDir, "Seq")));
		Files.copy(Paths.get(itsUserDir, "stubs/data/entrez.gb"), new File(itsDir, "two.gb").toPath());
		Files.write(new File(itsDir, "seq.txt").toPath(), "ACGTTGCAACGTTGCAAAAACCCCGGGG\n".getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		choose("Open Sequence From File", "\"two.gb\" \"seq.txt\"");
		assertEquals(3, itsTable.getRowCount());
		click(menu("File", "Open", "Sequence", "From Entrez..."));
		answer("Load Sequences from GenBank", "TS000001, XX000000");
		String log = answer("Message Log", null);
		assertTrue(log, log.contains("TS000001 already exists") && log.contains("XX000000"));
		flush();
		assertEquals(0, PApplication.itsMessageDoc.getLength());
		click(menu("File", "Open", "Sequence", "From dbSNP..."));
		answer("Open Sequence From dbSNP", "rs9000001");
		flush();
		assertEquals("rs9000001", itsTable.getValueAt(3, 0));
		itsTable.setRowSelectionInterval(0, 0);
		click(menu("Edit", "Search Sequence..."));
		answer("Search Sequence", "RS9000");
		flush();
		assertArrayEquals(new int[] {3}, itsTable.getSelectedRows());
		click(menu("View", "Sequence Details"));
		assertTrue(answer("Sequence Details", null).contains("1 GGCCCAGTCC AGATCCTCGG"));
		click(menu("Edit", "Delete Sequence"));
		answer("Confirm Sequence(s) Delete", null);
		flush();
		assertEquals(3, itsTable.getRowCount());
		assertTrue(PApplication.itsSeqModule.isValidAccnNo("rs9000001"));
		click(menu("Edit", "Select All"));
		flush();
		assertEquals(3, itsTable.getSelectedRowCount());
	}
}
