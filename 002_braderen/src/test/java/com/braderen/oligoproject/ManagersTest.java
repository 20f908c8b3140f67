package com.braderen.oligoproject;

import static org.junit.Assert.*;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PToggleBtn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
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
 * The rules the SNP overlook toggle and multiplexing rest on, through the main window started
 * behind the registration wizard's Demo choice, on two sequences with a SNP and a short one.
 */
public class ManagersTest {

	private static String itsUserDir = System.getProperty("user.dir");

	private static TopFrame itsFrame;

	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("mgr").toFile();
		System.setProperty("user.dir", dir.getPath());
		new Thread(() -> ArrayDesignerApp.main(new String[0])).start();
		click(find(window("Array Designer"), "Demo"));
		for (int i = 0; i < 100 && itsFrame == null; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				itsFrame = w instanceof TopFrame && w.isShowing() ? (TopFrame) w : itsFrame;
			}
		}
		itsTable = itsFrame.getSearchStatusTable();
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().createProject(new File(dir, "M")));
		StringBuffer gb = new StringBuffer();
		for (int i = 1; i <= 2; i++) {
			gb.append("LOCUS       SN" + i + "\nDEFINITION  made\nACCESSION   SN" + i + "\nFEATURES\n     variation       "
					+ 100 * i + "\n                     /replace=\"a/c\"\nORIGIN\n" + bases(i, 500) + "\n//\n");
		}
		Files.write(new File(dir, "snp.gb").toPath(), gb.toString().getBytes());
		Files.write(new File(dir, "short.txt").toPath(), (">SHORT made\n" + bases(3, 30)).getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		Window w = window("Open Sequence From File");
		JFileChooser chooser = find(w, JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setCurrentDirectory(dir);
			find(chooser, JTextField.class).setText("\"snp.gb\" \"short.txt\"");
			find(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		flush();
		assertEquals(3, itsTable.getRowCount());
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> itsFrame.getProjectManager().closeProject());
		itsFrame.dispose();
		System.setProperty("user.dir", itsUserDir);
	}

	private static String bases(int aSeed, int aLength) {
		Random r = new Random(aSeed);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < aLength; i++) {
			b.append("acgt".charAt(r.nextInt(4)));
		}
		return b.toString();
	}

	private static Window window(String aTitle) throws Exception {
		for (int i = 0; i < 600; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && aTitle.equals(((Dialog) w).getTitle())) {
					return w;
				}
			}
		}
		throw new AssertionError("no window " + aTitle);
	}

	private static AbstractButton find(Container aParent, String aText) {
		for (Component c : aParent.getComponents()) {
			AbstractButton found = c instanceof AbstractButton && aText.equals(((AbstractButton) c).getText())
					? (AbstractButton) c : c instanceof Container ? find((Container) c, aText) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T> T find(Container aParent, Class<T> aClass) {
		for (Component c : aParent.getComponents()) {
			T found = aClass.isInstance(c) ? aClass.cast(c) : c instanceof Container ? find((Container) c, aClass) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(AbstractButton aButton) {
		SwingUtilities.invokeLater(aButton::doClick);
	}

	/** returns true while a dialog is shown */
	private static boolean busy() {
		boolean shown = false;
		for (Window w : Window.getWindows()) {
			shown |= w instanceof Dialog && w.isShowing();
		}
		return shown;
	}

	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private static JMenuItem menu(String... aPath) {
		Component item = null;
		for (int i = 0; i < aPath.length; i++) {
			Component[] items = i == 0 ? itsFrame.getJMenuBar().getComponents() : ((JMenu) item).getMenuComponents();
			for (Component c : items) {
				item = c instanceof JMenuItem && aPath[i].equals(((JMenuItem) c).getText()) ? c : item;
			}
		}
		return (JMenuItem) item;
	}

	/** the row of each accession number */
	private static int[] rows(String... aAccNos) {
		int[] rows = new int[aAccNos.length];
		for (int i = 0; i < rows.length; i++) {
			for (int r = 0; r < itsTable.getRowCount(); r++) {
				rows[i] = aAccNos[i].equals(itsTable.getModel().getValueAt(r, 0)) ? r : rows[i];
			}
		}
		return rows;
	}

	private static void select(String... aAccNos) throws Exception {
		SwingUtilities.invokeAndWait(() -> itsFrame.setSelectedRows(rows(aAccNos)));
	}

	private static String snpStatus(String aAccNo) {
		return (String) itsTable.getModel().getValueAt(rows(aAccNo)[0], 7);
	}

	@Test
	public void overlookToggleShowsThreeStatesAndSetsTheStatusOfTheSelection() throws Exception {
		PToggleBtn toggle = itsFrame.itsSnpManager.getOverLookSnpBtn();
		select("SN1", "SN2");
		assertEquals(1, toggle.getState());
		select("SN1");
		SwingUtilities.invokeAndWait(() -> {
			itsFrame.setSelectedResultTab(2);
			itsFrame.getSnpPanel().getTable().setRowSelectionInterval(0, 0);
		});
		click(itsFrame.getSnpPanel().getSelectSnpBtn());
		flush();
		assertEquals("100", itsFrame.getSnpPanel().getSnpPositionTxtField().getText());
		assertEquals("Selected", snpStatus("SN1"));
		select("SN1", "SN2", "SHORT");
		assertEquals(2, toggle.getState());
		click(toggle);
		flush();
		assertEquals(0, toggle.getState());
		assertEquals("Selected", snpStatus("SN2"));
		assertEquals("", snpStatus("SHORT").trim());
		click(toggle);
		flush();
		assertEquals(1, toggle.getState());
		SwingUtilities.invokeAndWait(() -> itsFrame.getSeqManager().load());
		assertEquals("Not selected", snpStatus("SN1"));
		assertEquals("Not selected", snpStatus("SN2"));
	}

	@Test
	public void multiplexingTakesTwoToTenSequencesWithPrimers() throws Exception {
		select("SN1", "SN2", "SHORT");
		click(menu("Analyze", "Primer Search..."));
		click(find(window("Primer Search"), "Search"));
		for (int i = 0; i < 1200 && (busy() || " ".equals(itsTable.getModel().getValueAt(rows("SN2")[0], 1))); i++) {
			Thread.sleep(50);
		}
		flush();
		select("SN2", "SHORT");
		click(menu("Analyze", "Multiplex Primers"));
		Window message = window("Array Designer");
		assertTrue(find(message, JOptionPane.class).getMessage().toString().contains("2 to 10"));
		click(find(message, "OK"));
		select("SN1", "SN2");
		click(menu("Analyze", "Multiplex Primers"));
		Window result = window("Multiplexing Results");
		assertEquals(6, find(result, JTable.class).getRowCount());
		click(find(result, "OK"));
	}
}
