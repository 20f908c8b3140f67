/*
 * A modal result dialog that turns a square matrix of cross dimers into one table row per primer
 * pair, sorts the rows on ΔG, then turns ΔG into display text. Each row holds four cells but the
 * model gets only three headers, so the alignment stays hidden in cell 3. Choosing a row makes the
 * selection listener read that cell and draw it in the dimer panel. After layout the first row is
 * selected, so the panel is filled when the dialog opens.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.utility.ResultUtility;
import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Multiplexing results: the cross dimer of every two primers of the selected sequences, the most
 * stable first. Selecting a row draws its cross dimer.
 */
public class MultiplexResultDlg extends PAbstractDlg {

	private JTable itsTable;

	private JPanel itsDimerPanel = new JPanel(new BorderLayout());

	private String itsHelpFile;

	/**
	 * @param aOligoNames the name of each primer, such as its accession number and strand
	 * @param aCrossDimers entry [i][j], i < j, is the cross dimer of primers i and j, or null
	 */
	public MultiplexResultDlg(JFrame aParent, String[] aOligoNames, OligoStructure[][] aCrossDimers, String aHelpFile) {
		super(aParent);
		setTitle(MenuBundle.getValue("MUX_RESULT_TITLE"));
		itsHelpFile = aHelpFile;
		Vector rows = new Vector();
		for (int i = 0; i < aOligoNames.length; i++) {
			// Only entries with j greater than i are read, so each pair appears once and no primer
			// is paired with itself; for three primers the rows come from [0][1], [0][2] and
			// [1][2], and a null entry gives no row.
			for (int j = i + 1; j < aOligoNames.length; j++) {
				if (aCrossDimers[i][j] != null) {
					Vector row = new Vector();
					row.add(aOligoNames[i]);
					row.add(aOligoNames[j]);
					row.add(new Float(aCrossDimers[i][j].getDeltaG()));
					// The alignment is a fourth cell beyond the three headers; PDefaultTableModel
					// keeps whole rows, so the listener can still read it as column 3.
					row.add(aCrossDimers[i][j].getAlignment());
					rows.add(row);
				}
			}
		}
		// Float order puts the lowest ΔG first, so -9.2 comes before -4.1, which comes before
		// -1.0.
		Collections.sort(rows, new Comparator() {
			public int compare(Object aRow1, Object aRow2) {
				return ((Float) ((Vector) aRow1).get(2)).compareTo((Float) ((Vector) aRow2).get(2));
			}
		});
		// This must run after the sort, because the comparator casts cell 2 to Float and would
		// fail on the formatted value put here.
		for (int i = 0; i < rows.size(); i++) {
			((Vector) rows.get(i)).set(2, ResultUtility.formatValue(((Float) ((Vector) rows.get(i)).get(2)).floatValue()));
		}
		Vector cols = new Vector();
		cols.add(MenuBundle.getValue("MUX_PRIMER"));
		cols.add(MenuBundle.getValue("MUX_PRIMER"));
		cols.add(MenuBundle.getValue("MAX_DG_LBL") + " (" + MenuBundle.getValue("KCAL_LBL1") + ")");
		itsTable = new JTable(new PDefaultTableModel(rows, cols));
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent) {
				int row = itsTable.getSelectedRow();
				itsDimerPanel.removeAll();
				if (row >= 0) {
					// A new StructurePanel replaces the old one on each change; revalidate and
					// repaint are needed because the panel's children change after layout, and
					// with no selection the panel is left empty.
					itsDimerPanel.add(new StructurePanel((String) itsTable.getModel().getValueAt(row, 3)));
				}
				itsDimerPanel.revalidate();
				itsDimerPanel.repaint();
			}
		});
		initializeComponents();
		setLayout();
		// Selecting row 0 fires the listener, so the lowest ΔG dimer is drawn at once; it runs
		// after setLayout so the dimer panel is already placed, and it is skipped when no pair has
		// a cross dimer.
		if (itsTable.getRowCount() > 0) {
			itsTable.setRowSelectionInterval(0, 0);
		}
		pack();
	}

	protected void setLayout() {
		JScrollPane tablePane = new JScrollPane(itsTable);
		tablePane.setPreferredSize(new Dimension(500, 200));
		itsDimerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_SEQ_LBL")));
		itsDimerPanel.setPreferredSize(new Dimension(500, 110));
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsHelpBtn);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(itsDimerPanel, BorderLayout.CENTER);
		southPanel.add(btnPanel, BorderLayout.SOUTH);
		getContentPane().add(tablePane, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			accept();
		} else {
			showHelp(itsHelpFile);
		}
	}
}
