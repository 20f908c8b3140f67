/*
 * Tests drive the parameter dialogs with a Swing Timer that ticks every 150 ms while the show call
 * waits. Each tick first disposes one showing message box and counts it in itsMessages. Otherwise,
 * once the dialog is up, the tick queues the next step on the event thread, and it hides the
 * dialog when no steps are left. Each test then checks the returned option and the values the
 * dialog or panel hands back. JUnit builds a new instance for each test, so itsMessages starts at
 * zero every time.
 */
package com.braderen.oligoproject.general.gui;

import static org.junit.Assert.*;

import com.braderen.ad.gui.ADExportOptPanel;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.Gui;
import com.braderen.oligoproject.blast.gui.BlastSearchDlg;
import com.braderen.oligoproject.blast.gui.OligoBlastSearchDlg;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.primer.gui.PrimerSearchDlg;
import com.braderen.oligoproject.probe.gui.ProbeSearchDlg;
import com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.IntSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The parameter dialogs, driven by a timer while they are shown: OK gives 0 and the parameters,
 * Cancel another code. Message boxes the steps open are closed and counted.
 */
public class DialogsTest {

	private int itsMessages;

	/**
	 * Shows the dialog; while it is up, runs one step a tick. A dialog still open after the last
	 * step is closed, which showDlg reports as a cancel.
	 */
	private int drive(PAbstractDlg aDlg, Runnable... aSteps) {
		return drive(aDlg, aDlg::showDlg, aSteps);
	}

	/**
	 * The steps need the dialog to be up, so the timer starts before aShow and stops once it
	 * returns. next is a one-element array because the lambda cannot assign a local, and it moves
	 * on by one per tick.
	 */
	private int drive(final Window aDlg, IntSupplier aShow, final Runnable... aSteps) {
		final int[] next = {0};
		Timer timer = new Timer(150, e -> {
			for (Window w : Window.getWindows()) {
				// A showing JDialog that holds a JOptionPane counts as a message box. Returning
				// spends this tick on closing it, so the next step waits at least one more tick
				// and never runs while the box is up.
				if (w.isShowing() && w instanceof JDialog && Gui.all((JDialog) w, JOptionPane.class).size() > 0) {
					w.dispose();
					itsMessages++;
					return;
				}
			}
			if (aDlg.isShowing()) {
				if (next[0] < aSteps.length) {
					EventQueue.invokeLater(aSteps[next[0]++]);
				} else {
					// In the BLAST test, Search with no server name leaves the dialog up behind
					// one message box. Once that box is closed, this branch hides the dialog and
					// drive returns 1.
					aDlg.setVisible(false);
				}
			}
		});
		timer.start();
		int option = aShow.getAsInt();
		timer.stop();
		return option;
	}

	private static Runnable click(final Container aParent, final String aText) {
		// The button is looked up when the step runs, not when the Runnable is built, so it is
		// found in the dialog as it stands at that tick.
		return () -> Gui.find(aParent, AbstractButton.class, aText).doClick();
	}

	private static void set(Container aParent, int aSpinner, Object aValue) {
		// Spinners are picked by their position in the list Gui.all returns, so the indexes in the
		// tests depend on that order.
		Gui.all(aParent, JSpinner.class).get(aSpinner).setValue(aValue);
	}

	@Test
	public void primerSearchGivesParametersOnOkAndOneOnCancel() {
		final PrimerSearchDlg dlg = new PrimerSearchDlg(null, false, "p.htm", "adv");
		// Spinners 3 and 4 get the length range high to low, and the dialog still gives min 19 and
		// max 24. Spinners 5 and 6 get 62.0 and 2.5, which come back as 62.0 - 2.5 = 59.5 and 62.0
		// + 2.5 = 64.5.
		int option = drive(dlg, () -> {
			set(dlg, 3, 24); // length range entered high to low
			set(dlg, 4, 19);
			set(dlg, 5, 62.0);
			set(dlg, 6, 2.5);
		}, click(dlg, "Search"));
		assertEquals(0, option);
		PrimerParameters params = (PrimerParameters) dlg.getParameters();
		assertEquals(19, params.getMinLen());
		assertEquals(24, params.getMaxLen());
		assertTrue(params.getOptLen() >= 19 && params.getOptLen() <= 24);
		assertEquals(59.5f, params.getMinTm(), 0.01);
		assertEquals(64.5f, params.getMaxTm(), 0.01);
		PrimerSearchDlg cancelled = new PrimerSearchDlg(null, false, "p.htm", "adv");
		assertEquals(1, drive(cancelled, click(cancelled, "Cancel")));
	}

	@Test
	public void probeSearchOffersSnpProbesOnlyWhenEverySequenceHasOne() {
		// With the fifth constructor argument false, clicking the SNP option still leaves search
		// type 0, and the maximum length follows the 25 passed in.
		ProbeSearchDlg dlg = new ProbeSearchDlg(null, 2, 25, true, false, "p.htm", "adv");
		drive(dlg, click(dlg, "SNP at the Center of Probe"), click(dlg, "Search"));
		assertEquals(0, dlg.getSearchType());
		assertEquals(25, ((ProbeParameters) dlg.getParameters()).getMaxLen());
		// With that argument true, the same clicks give search type 1 and an anti-sense probe.
		final ProbeSearchDlg snpDlg = new ProbeSearchDlg(null, 2, 500, true, true, "p.htm", "adv");
		assertEquals(0, drive(snpDlg, click(snpDlg, "SNP at the Center of Probe"), click(snpDlg, "Design Anti-sense Probe"),
				click(snpDlg, "Search")));
		assertEquals(1, snpDlg.getSearchType());
		assertTrue(((ProbeParameters) snpDlg.getParameters()).isAntisense());
		ProbeSearchDlg cancelled = new ProbeSearchDlg(null, 1, 500, false, false, "p.htm", "adv");
		assertEquals(1, drive(cancelled, click(cancelled, "Cancel")));
	}

	@Test
	public void blastDialogsNeedAServerNameForLocalBlast() {
		final BlastSearchDlg dlg = new BlastSearchDlg(null, "b.htm", "adv", "l.htm", "lg.htm", false);
		assertEquals(1, drive(dlg, click(dlg, "Local Database BLAST"), click(dlg, "Search")));
		assertEquals(1, itsMessages);
		// The same dialog is shown a second time. With a host typed into its first text field,
		// Search closes it with 0, and search type 2 and that host come back.
		assertEquals(0, drive(dlg, () -> Gui.all(dlg, JTextField.class).get(0).setText("localhost:8080"),
				click(dlg, "Search")));
		assertEquals(2, dlg.getBlastParameter().getSearchType());
		assertEquals("localhost:8080", dlg.getBlastParameter().getHost());
		OligoBlastSearchDlg probeDlg = new OligoBlastSearchDlg(null, "b.htm", "adv", "l.htm", "lg.htm", "BLAST", 103, false);
		assertEquals(0, drive(probeDlg, click(probeDlg, "Microbial Genome BLAST"), click(probeDlg, "BLAST All Probes"),
				click(probeDlg, "Search")));
		BlastParameter param = probeDlg.getBlastParameter();
		assertEquals(2, param.getGenomeType());
		assertTrue(param.getSearchType() != 2);
		assertTrue(probeDlg.isAllProbesChecked());
	}

	@Test
	public void snpAddNeedsAPositionWithinEachSequenceAndABase() {
		List seqs = Arrays.asList(new SelectedSeqInfo(4, "AB4", 0, 100, ""), new SelectedSeqInfo(9, "AB9", 1, 50, ""));
		final MultipleSNPAddDlg dlg = new MultipleSNPAddDlg(null, seqs, "s.htm");
		final javax.swing.JTable table = Gui.all(dlg, javax.swing.JTable.class).get(0);
		// The first pass puts position 51 in row 1, which raises the one message box and keeps the
		// dialog up. After that row is set to 50, the second Add SNP is accepted, and the entered
		// g comes back as G.
		int option = drive(dlg, () -> {
			table.setValueAt("60", 0, 1);
			table.setValueAt("g", 0, 2);
			table.setValueAt("51", 1, 1);
			table.setValueAt("T", 1, 2);
		}, click(dlg, "Add SNP"), () -> table.setValueAt("50", 1, 1), click(dlg, "Add SNP"));
		assertEquals(0, option);
		assertEquals(1, itsMessages);
		List snps = dlg.getSnpList();
		assertEquals(2, snps.size());
		assertEquals(9, ((Snp) snps.get(1)).getSeqNo());
		assertEquals(50, ((Snp) snps.get(1)).getPosition());
		assertEquals("G", ((Snp) snps.get(0)).getMutantBase());
	}

	@Test
	public void exportPanelsWriteTheSharedOutputInfoAndTheChosenColumns() {
		ExportOutputInfo info = new ExportOutputInfo(0, "excel", "xls", "/no/such/folder/out.xls");
		// Both panels share info and write into it on setValues. The folder in the path does not
		// exist, so checkPath later fails.
		OutputOptPanel output = new OutputOptPanel(info, null);
		ADExportOptPanel option = new ADExportOptPanel(info, "Export");
		Gui.all(option, AbstractButton.class).get(1).doClick();
		// Choosing the third format sets the format to csv and changes the path's extension from
		// xls to csv.
		Gui.all(output, JComboBox.class).get(0).setSelectedIndex(2);
		output.setValues();
		option.setValues();
		assertSame(info, output.getExportOutputInfo());
		assertFalse(info.isExportBestOligo());
		assertEquals("csv", info.getFormat());
		assertEquals("/no/such/folder/out.csv", info.getOutputFilePath());
		// Unlike drive's timer, this one disposes every showing JDialog, including the message
		// checkPath opens.
		Timer closer = new Timer(150, e -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					w.dispose();
					itsMessages++;
				}
			}
		});
		closer.start();
		assertFalse(output.checkPath());
		closer.stop();
		assertEquals(1, itsMessages);

		PrimerExpParameters params = new PrimerExpParameters();
		params.setColumns(new ArrayList(Arrays.asList("SENSETM", "PRODLENGTH")));
		HashMap cols = new HashMap();
		cols.put("SENSETM", "C1");
		cols.put("ANTITM", "C2");
		cols.put("PRODLENGTH", "C3");
		// Columns come out in the order SENSETM, ANTITM, PRODLENGTH, with their headers.
		// Deselecting the product columns leaves SENSETM as the only one of the two that were
		// chosen.
		PrimerPairExpPanel primers = new PrimerPairExpPanel(params, false, cols);
		assertEquals(Arrays.asList("C1", "C2", "C3"), primers.getPrimerDBColsList());
		assertEquals(Arrays.asList("Sense Tm", "Anti-sense Tm", "Product Length"), primers.getHeaderList());
		primers.selectAllProduct(false);
		primers.setValues();
		assertEquals(Arrays.asList("SENSETM"), params.getColumns());
	}
}
