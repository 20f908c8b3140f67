package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lists the BLAST hits of a sequence, each with a check box that marks it as a cross homology.
 * The table edits the hit rows it is given (checked flag, reference, definition, score,
 * e-value and hidden cells), so the checks are written into them.
 */
public class CrossHomologyDlg extends PAbstractDlg {

	protected JTable itsHitTable;

	/**
	 * Holds the tables, one below the other.
	 */
	protected JPanel itsTablePanel = new JPanel(new GridLayout(0, 1));

	private JButton itsBlastDetailBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));

	private String itsHelpFile;

	public CrossHomologyDlg(JFrame aParent, List aHits, String aHelpFile) {
		super(aParent);
		setTitle(MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
		itsHelpFile = aHelpFile;
		Vector cols = new Vector();
		cols.add("");
		cols.add(MenuBundle.getValue("REFERENCE_COLUMN"));
		cols.add(MenuBundle.getValue("DESCRIPTION_COLUMN"));
		cols.add(MenuBundle.getValue("SCORE_COLUMN"));
		cols.add(MenuBundle.getValue("EVALUE_COLUMN"));
		itsHitTable = new JTable(new PDefaultTableModel(new Vector(aHits), cols) {
			public boolean isCellEditable(int aRow, int aCol) {
				return aCol == 0;
			}

			public Class getColumnClass(int aCol) {
				return aCol == 0 ? Boolean.class : Object.class;
			}
		});
		itsHitTable.getColumnModel().getColumn(0).setMaxWidth(30);
		itsHitTable.getColumnModel().getColumn(2).setPreferredWidth(300);
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * The BLAST details button runs this action and keeps its own label.
	 */
	public void setBlastDetailAction(Action aAction) {
		itsBlastDetailBtn.setAction(aAction);
		itsBlastDetailBtn.setText(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
	}

	/**
	 * The checked flag of each hit, in the order given.
	 */
	public boolean[] getCheckedValues() {
		boolean[] checked = new boolean[itsHitTable.getRowCount()];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = ((Boolean) itsHitTable.getModel().getValueAt(i, 0)).booleanValue();
		}
		return checked;
	}

	protected void setLayout() {
		JScrollPane hitPane = new JScrollPane(itsHitTable);
		hitPane.setPreferredSize(new Dimension(600, 200));
		hitPane.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CH_BORDER_TITLE")));
		itsTablePanel.add(hitPane);
		getContentPane().add(itsTablePanel, BorderLayout.CENTER);
		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(itsBlastDetailBtn);
		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		rightPanel.add(itsOkBtn);
		rightPanel.add(itsCancelBtn);
		rightPanel.add(itsHelpBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(leftPanel, BorderLayout.WEST);
		btnPanel.add(rightPanel, BorderLayout.EAST);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			if (itsHitTable.isEditing()) {
				itsHitTable.getCellEditor().stopCellEditing();
			}
			accept();
		} else if (aEvent.getSource() == itsHelpBtn) {
			showHelp(itsHelpFile);
		}
	}
}
