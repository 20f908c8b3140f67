/*
 * Drives the main window from Gui, started once for the whole class, through its menus, toolbar,
 * dialogs and panels to check primer and probe searches, SNP selection and deletion, the overlook
 * toggle and multiplexing. The setup creates project M and opens two 500-base records, SN1 and
 * SN2, each with an a/c variation, plus a 16-base sequence SHORT, so the status table holds three
 * rows. Helpers find a sequence's row by its accession number in model column 0, select it, and
 * read its primer (column 1), probe (column 2) or SNP (column 7) status. All tests share one
 * window and project, so searches and SNP changes made by one test remain visible to the others.
 */
package com.braderen.oligoproject;

import static com.braderen.oligoproject.Gui.*;
import static org.junit.Assert.*;

import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PToggleBtn;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The primer and probe jobs and the rules the SNP overlook toggle and multiplexing rest on, through
 * the main window started behind the registration wizard's Demo choice, on two sequences with a
 * SNP and one too short to design on.
 */
public class ManagersTest {

	/**
	 * The frame's search status table; the row lookups, selections and status reads all go through
	 * it.
	 */
	private static JTable itsTable;

	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
		itsTable = frame.getSearchStatusTable();
		// Creates the project on the event thread and waits, so the project exists before any file
		// is opened into it.
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().createProject(new File(dir, "M")));
		StringBuffer gb = new StringBuffer();
		// Writes SN1 with its variation at 100 and SN2 with its variation at 200, each with 500
		// bases drawn from seed 1 or 2.
		for (int i = 1; i <= 2; i++) {
			gb.append("LOCUS       SN" + i + "\nDEFINITION  made\nACCESSION   SN" + i + "\nFEATURES\n     variation       "
					+ 100 * i + "\n                     /replace=\"a/c\"\nORIGIN\n" + bases(i, 500) + "\n//\n");
		}
		Files.write(new File(dir, "snp.gb").toPath(), gb.toString().getBytes());
		// SHORT is 16 bases, which is too short for a design, so its searches end in an error
		// status.
		Files.write(new File(dir, "short.txt").toPath(), (">SHORT made\n" + bases(3, 16)).getBytes());
		click(menu("File", "Open", "Sequence", "From File..."));
		choose("Open Sequence From File", "\"snp.gb\" \"short.txt\"");
		// Two records from the GenBank file plus the one FASTA sequence give three rows.
		assertEquals(3, itsTable.getRowCount());
	}

	@AfterClass
	public static void stop() throws Exception {
		Gui.stop();
	}

	private static String bases(int aSeed, int aLength) {
		// A fixed seed makes every run get the same bases, so the search results repeat from run
		// to run.
		Random r = new Random(aSeed);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < aLength; i++) {
			b.append("acgt".charAt(r.nextInt(4)));
		}
		return b.toString();
	}

	/** the texts of the labels within the container */
	private static String text(Container aParent) {
		StringBuffer text = new StringBuffer();
		for (JLabel label : all(aParent, JLabel.class)) {
			text.append(label.getText()).append('\n');
		}
		return text.toString();
	}

	/** Runs the search of that Analyze item with the values its dialog offers (and that option). */
	private static void search(String aItem, String aOption, String... aAccNos) throws Exception {
		select(aAccNos);
		click(menu("Analyze", aItem));
		// The dialog's title is the menu item without its trailing dots; for example, "Probe
		// Search..." opens "Probe Search".
		Window w = window(aItem.replace("...", ""));
		if (aOption != null) {
			// The option button is pressed on the event thread before Search, so the search runs
			// with that option set.
			SwingUtilities.invokeAndWait(find(w, AbstractButton.class, aOption)::doClick);
		}
		click(find(w, AbstractButton.class, "Search"));
		flush();
		idle();
	}

	/** Chooses that row of the alternates dialog, after viewing its structures; returns its bases. */
	private static String chooseAlternate(String aTitle, int aRow, String aStructTitle) throws Exception {
		Window w = window(aTitle);
		JTable table = find(w, JTable.class, null);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(aRow, aRow));
		// Column 2 of the alternates table holds the bases. The test compares them with the oligo
		// shown after OK to confirm the replacement.
		String bases = (String) table.getValueAt(aRow, 2);
		click(find(w, AbstractButton.class, "All Structures"));
		Window struct = window(aStructTitle);
		// The structures dialog must show the bases of the chosen row.
		assertTrue(text(struct).contains(bases));
		click(find(struct, AbstractButton.class, "OK"));
		click(find(w, AbstractButton.class, "OK"));
		idle();
		return bases;
	}

	/** Shows the structures dialog and returns the texts it shows. */
	private static String structures(AbstractButton aButton, String aTitle) throws Exception {
		click(aButton);
		Window w = window(aTitle);
		String text = text(w);
		click(find(w, AbstractButton.class, "OK"));
		idle();
		return text;
	}

	private static String clipboard() throws Exception {
		// Reads the system clipboard as text. This throws if the clipboard holds no string.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	private static Container resultTab(String aTitle) {
		// Checks each tabbed pane in the frame and returns the component of the first tab with
		// that title, or null if no pane has one.
		for (JTabbedPane tabs : all(frame, JTabbedPane.class)) {
			if (tabs.indexOfTab(aTitle) >= 0) {
				return (Container) tabs.getComponentAt(tabs.indexOfTab(aTitle));
			}
		}
		return null;
	}

	/** the row of each accession number */
	private static int[] rows(String... aAccNos) {
		int[] rows = new int[aAccNos.length];
		for (int i = 0; i < rows.length; i++) {
			// Keeps the last matching row. An accession number with no row leaves its entry at 0,
			// which selects the first row.
			for (int r = 0; r < itsTable.getRowCount(); r++) {
				rows[i] = aAccNos[i].equals(itsTable.getModel().getValueAt(r, 0)) ? r : rows[i];
			}
		}
		return rows;
	}

	private static void select(String... aAccNos) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.setSelectedRows(rows(aAccNos)));
	}

	private static String status(String aAccNo, int aColumn) {
		return (String) itsTable.getModel().getValueAt(rows(aAccNo)[0], aColumn);
	}

	private static String snpStatus(String aAccNo) {
		return status(aAccNo, 7);
	}

	/** Selects the sequence and shows its results in that result tab. */
	private static void show(String aAccNo, int aTab) throws Exception {
		select(aAccNo);
		SwingUtilities.invokeAndWait(() -> {
			// Result tab 0 shows primers, 1 shows probes and 2 shows SNPs, as the tests use them.
			frame.setSelectedResultTab(aTab);
			frame.showResultsPerSeq();
		});
	}

	/** Sets or clears the SNP of SN1 with the SNP panel's buttons. */
	private static void chooseSnp(String aButton) throws Exception {
		show("SN1", 2);
		// The first row of the SNP panel must be selected before Select SNP or Unselect SNP acts
		// on it.
		SwingUtilities.invokeAndWait(() -> frame.getSnpPanel().getTable().setRowSelectionInterval(0, 0));
		click(find(frame.getSnpPanel(), AbstractButton.class, aButton));
		flush();
	}

	/** The primer search of the three sequences, once. */
	private static void searchPrimers() throws Exception {
		// A blank primer status for SN2 means no primer search has run yet. This lets each test
		// that needs primers call this method while the search runs only once.
		if (" ".equals(status("SN2", 1))) {
			search("Primer Search...", null, "SN1", "SN2", "SHORT");
		}
	}

	@Test
	public void overlookToggleShowsThreeStatesAndSetsTheStatusOfTheSelection() throws Exception {
		PToggleBtn toggle = frame.itsSnpManager.getOverLookSnpBtn();
		select("SN1", "SN2");
		// With neither SNP selected, the toggle starts at state 1.
		assertEquals(1, toggle.getState());
		chooseSnp("Select SNP");
		assertEquals("100", frame.getSnpPanel().getSnpPositionTxtField().getText());
		assertEquals("Selected", snpStatus("SN1"));
		select("SN1", "SN2", "SHORT");
		// With SN1's SNP selected and SN2's not, the toggle shows the mixed state 2.
		assertEquals(2, toggle.getState());
		click(toggle);
		flush();
		// One click moves it to state 0 and selects the SNP of each selected sequence. SHORT has
		// no SNP, so its status stays blank.
		assertEquals(0, toggle.getState());
		assertEquals("Selected", snpStatus("SN2"));
		assertEquals("", snpStatus("SHORT").trim());
		click(toggle);
		flush();
		assertEquals(1, toggle.getState());
		// Reloading the sequences reads the statuses back from the project, so the checks below
		// see what was stored, not only what was shown.
		SwingUtilities.invokeAndWait(() -> frame.getSeqManager().load());
		assertEquals("Not selected", snpStatus("SN1"));
		assertEquals("Not selected", snpStatus("SN2"));
	}

	@Test
	public void multiplexingTakesTwoToTenSequencesWithPrimers() throws Exception {
		searchPrimers();
		select("SN1");
		// A single selected sequence leaves multiplexing disabled.
		assertFalse(menu("Analyze", "Multiplex Primers").isEnabled());
		select("SN2", "SHORT");
		click(menu("Analyze", "Multiplex Primers"));
		Window message = window("Array Designer");
		// SHORT has no primers, so this selection has only one sequence with primers and is
		// refused with the "2 to 10" message.
		assertTrue(find(message, JOptionPane.class, null).getMessage().toString().contains("2 to 10"));
		click(find(message, AbstractButton.class, "OK"));
		select("SN1", "SN2");
		click(menu("Analyze", "Multiplex Primers"));
		Window result = window("Multiplexing Results");
		// SN1 and SN2 both have primers and give six result rows.
		assertEquals(6, find(result, JTable.class, null).getRowCount());
		click(find(result, AbstractButton.class, "OK"));
	}

	@Test
	public void primerSearchShowsThePairOrTheErrorAndThePairIsCopiedViewedAndReplaced() throws Exception {
		searchPrimers();
		TableModel primers = frame.itsPrimerManager.getModel();
		show("SHORT", 0);
		// SEARCH_STATUS[3] is the failed-search status. SHORT gets it, has no primer rows, and
		// shows the search properties in place of a pair.
		assertEquals(IAppParameters.SEARCH_STATUS[3], status("SHORT", 1));
		assertEquals(0, primers.getRowCount());
		assertTrue(text(resultTab("Primer Properties")).contains("PRIMER_PRODUCT_SIZE_RANGE"));
		show("SN1", 0);
		assertTrue(status("SN1", 1).matches("Best|Good|Poor"));
		assertEquals(3, primers.getRowCount());
		// Rows 0 and 1 of the primer model hold the sense and anti-sense primers in column 2.
		String sense = (String) primers.getValueAt(0, 2);
		String antisense = (String) primers.getValueAt(1, 2);
		click(menu("Edit", "Copy", "Sense Primer"));
		flush();
		assertEquals(sense, clipboard());
		click(menu("Edit", "Copy", "Anti-sense Primer"));
		flush();
		assertEquals(antisense, clipboard());
		String shown = structures(menu("View", "All Structures", "Primer"), "Primer Secondary Structures");
		assertTrue(shown.contains(sense) && shown.contains(antisense));
		click(menu("View", "Alternate", "Primers..."));
		// Choosing alternate row 4 replaces the sense primer shown in row 0.
		assertEquals(chooseAlternate("Alternate Primers", 4, "Primer Secondary Structures"), primers.getValueAt(0, 2));
	}

	@Test
	public void probeSearchShowsTheProbeOrTheErrorAndTheProbeIsCopiedViewedAndReplaced() throws Exception {
		// SHORT is searched on its own, so its failure is recorded by a separate run from the two
		// good sequences.
		search("Probe Search...", null, "SN1", "SN2");
		search("Probe Search...", null, "SHORT");
		OligoPanel panel = ((ADTopFrame) frame).getProbePanel();
		assertEquals(IAppParameters.SEARCH_STATUS[3], status("SHORT", 2));
		assertTrue(text(panel).contains("No probe found"));
		select("SN1");
		JTable probes = panel.getTable();
		assertEquals(1, probes.getRowCount());
		String probe = (String) probes.getValueAt(0, 2);
		click(menu("Edit", "Copy", "Probe Sequence"));
		flush();
		// The copied text has the form accession_ProbeN, a tab, the bases, and a newline.
		assertEquals("SN1_Probe1\t" + probe + "\n", clipboard());
		assertTrue(structures(panel.getSecStructBtn(), "Probe Secondary Structure").contains(probe));
		click(panel.getAlternateBtn());
		assertEquals(chooseAlternate("Alternate Probes", 4, "Probe Secondary Structure"), probes.getValueAt(0, 2));
	}

	@Test
	public void snpProbeSearchGivesWildAndMutantProbesCentredOnTheSnpWhoseStructuresAndAlternatesShow() throws Exception {
		// The SNP is selected only for the search and unselected before the results are checked;
		// the Wild/Mutant rows remain.
		chooseSnp("Select SNP");
		search("Probe Search...", "SNP at the Center of Probe", "SN1");
		chooseSnp("Unselect SNP");
		show("SN1", 1);
		JTable probes = ((ADTopFrame) frame).getProbePanel().getTable();
		assertEquals("Wild", probes.getValueAt(0, 0));
		assertEquals("Mutant", probes.getValueAt(1, 0));
		// the SNP (at 100) is the middle base of each probe
		int at = 100 - Integer.parseInt((String) probes.getValueAt(0, 3));
		assertTrue(Math.abs(2 * at + 1 - ((String) probes.getValueAt(0, 2)).length()) <= 1);
		String mutant = (String) probes.getValueAt(1, 2);
		String shown = structures(menu("View", "All Structures", "Probe"), "Probe Secondary Structure");
		assertTrue(shown.contains((String) probes.getValueAt(0, 2)) && shown.contains(mutant));
		click(menu("View", "Alternate", "Probes..."));
		JTable alternates = find(window("Alternate Probes"), JTable.class, null);
		int last = 0;
		// Advances while the next alternate row has 0 in column 10, so last ends at the final row
		// of that leading run.
		while (Integer.valueOf(0).equals(alternates.getModel().getValueAt(last + 1, 10))) {
			last++;
		}
		float rating = Float.parseFloat((String) alternates.getValueAt(last, 1));
		assertEquals(chooseAlternate("Alternate Probes", last, "Probe Secondary Structure"), probes.getValueAt(0, 2));
		// Replacing the wild probe leaves the mutant probe unchanged.
		assertEquals(mutant, probes.getValueAt(1, 2));
		// The chosen alternate's rating sets the probe status: 80 or more gives SEARCH_STATUS[1],
		// 50 or more gives [2], and anything lower gives [4]. For example, 72.5 gives [2].
		assertEquals(IAppParameters.SEARCH_STATUS[rating >= 80 ? 1 : rating >= 50 ? 2 : 4], status("SN1", 2));
	}

	/** the toolbar button of that tooltip */
	private static AbstractButton tool(String aToolTip) {
		// Returns the first button in the frame whose tooltip equals the text, or null if none
		// matches.
		for (AbstractButton b : all(frame, AbstractButton.class)) {
			if (aToolTip.equals(b.getToolTipText())) {
				return b;
			}
		}
		return null;
	}

	/** Deletes the SNPs of the selection, all or (with that choice) the selected one only. */
	private static void deleteSnp(String aChoice) throws Exception {
		click(tool("Delete SNP"));
		Window w = window("Confirm SNP(s) Delete");
		if (aChoice != null) {
			// With no choice given, the dialog's default is kept, and that default deletes every
			// SNP of the selection.
			SwingUtilities.invokeAndWait(find(w, AbstractButton.class, aChoice)::doClick);
		}
		click(find(w, AbstractButton.class, "Yes"));
		idle();
	}

	@Test
	public void snpAddedUnselectedSelectedAndDeletedShowsEachStatusInTheTableAndTheSnpTab() throws Exception {
		select("SN2", "SHORT");
		click(tool("Add SNP"));
		Window w = window("Add SNP(s)");
		JTable snps = find(w, JTable.class, null);
		// The Add dialog has one row per selected sequence in an order not known here, so each row
		// is filled by its accession number: SN2 gets 300/t and SHORT gets 5/A.
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < 2; r++) {
				boolean sn2 = "SN2".equals(snps.getValueAt(r, 0));
				snps.setValueAt(sn2 ? "300" : "5", r, 1);
				snps.setValueAt(sn2 ? "t" : "A", r, 2);
			}
		});
		click(find(w, AbstractButton.class, "Add SNP"));
		idle();
		// Adding a SNP also selects it for each sequence.
		assertEquals("Selected", snpStatus("SN2"));
		assertEquals("Selected", snpStatus("SHORT"));
		JTextField position = frame.getSnpPanel().getSnpPositionTxtField();
		show("SN2", 2);
		assertEquals("300", position.getText());
		show("SHORT", 2);
		click(frame.getSnpPanel().getUnselectSnpBtn());
		flush();
		assertEquals("Not selected", snpStatus("SHORT"));
		// Unselecting the SNP clears the position field.
		assertEquals("", position.getText());
		SwingUtilities.invokeAndWait(() -> frame.getSnpPanel().getTable().setRowSelectionInterval(0, 0));
		click(frame.getSnpPanel().getSelectSnpBtn());
		flush();
		assertEquals("Selected", snpStatus("SHORT"));
		assertEquals("5", position.getText());
		// SHORT has only the SNP just added. Deleting it leaves its status blank and its SNP table
		// empty.
		deleteSnp(null);
		assertEquals("", snpStatus("SHORT"));
		assertEquals(0, frame.getSnpPanel().getTable().getRowCount());
		show("SN2", 2);
		// SN2 still has the variation from its file as well as the SNP added at 300, so deleting
		// only the selected one leaves one row and the status "Not selected".
		deleteSnp("Delete only selected SNP on the sequence");
		assertEquals("Not selected", snpStatus("SN2"));
		assertEquals(1, frame.getSnpPanel().getTable().getRowCount());
	}
}
