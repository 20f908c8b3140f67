/*
 * Extends the cross-homology dialog with a second table below the hits. It shows the aligned
 * regions of the selected hit and edits their check boxes in place. The regions come from cell 5
 * of the hit row, and the table refreshes on each selection change.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.oligoproject.MenuBundle;

import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Cross homology of a microbial alignment: below the hits, the aligned regions of the selected
 * hit (its HomologyRegion list, hit cell 5), each with its own check box.
 */
public class MicrobCHomologyDlg extends CrossHomologyDlg {

	/**
	 * The super constructor calls setLayout, so this override runs before the body here;
	 * itsHitTable is already built by then.
	 */
	public MicrobCHomologyDlg(JFrame aParent, List aHits, String aHelpFile) {
		super(aParent, aHits, aHelpFile);
	}

	/**
	 * The base layout adds the hit pane first, so the region pane added at the end sits below it
	 * in the one-column grid.
	 */
	protected void setLayout() {
		super.setLayout();
		final String[] cols = {"", MenuBundle.getValue("FROM_TO_COLUMN"), MenuBundle.getValue("EVALUE_COLUMN")};
		final AbstractTableModel regionModel = new AbstractTableModel() {
			// With no hit selected there is no list, and the table shows no rows.
			private List getRegions() {
				int hit = itsHitTable.getSelectedRow();
				return hit < 0 ? null : (List) itsHitTable.getModel().getValueAt(hit, 5);
			}

			public int getRowCount() {
				return getRegions() == null ? 0 : getRegions().size();
			}

			public int getColumnCount() {
				return cols.length;
			}

			public String getColumnName(int aCol) {
				return cols[aCol];
			}

			public Class getColumnClass(int aCol) {
				return aCol == 0 ? Boolean.class : Object.class;
			}

			public boolean isCellEditable(int aRow, int aCol) {
				return aCol == 0;
			}

			// Column 0 is the region's check, column 1 is text such as "120 - 145" for from 120
			// and to 145, and column 2 is the e-value as a Double.
			public Object getValueAt(int aRow, int aCol) {
				HomologyRegion region = (HomologyRegion) getRegions().get(aRow);
				return aCol == 0 ? (Object) Boolean.valueOf(region.isChecked())
						: aCol == 1 ? (Object) (region.getFromVal() + " - " + region.getToVal()) : new Double(region.getEVal());
			}

			// Sets the flag on the HomologyRegion object itself, which lives in the hit row's
			// list; BlastModule.updateCHomologyCheck saves that list (row cell 5) with the hit.
			public void setValueAt(Object aValue, int aRow, int aCol) {
				((HomologyRegion) getRegions().get(aRow)).setChecked(((Boolean) aValue).booleanValue());
			}
		};
		// A new selection changes which list getRegions returns, so the whole table is reread.
		itsHitTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent) {
				regionModel.fireTableDataChanged();
			}
		});
		JTable regionTable = new JTable(regionModel);
		regionTable.getColumnModel().getColumn(0).setMaxWidth(30);
		JScrollPane regionPane = new JScrollPane(regionTable);
		regionPane.setPreferredSize(new Dimension(600, 150));
		regionPane.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("HR_BORDER_TITLE")));
		itsTablePanel.add(regionPane);
	}
}
