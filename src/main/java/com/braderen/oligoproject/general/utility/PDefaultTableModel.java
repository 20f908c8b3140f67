package com.braderen.oligoproject.general.utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model that keeps the row Vector it is given, by reference, and never cuts a row
 * to the header count: cells past the headers hold hidden data that the managers read.
 */
public class PDefaultTableModel extends DefaultTableModel {

	private SortButtonRenderer itsHeaderRenderer = new SortButtonRenderer();

	public PDefaultTableModel(Vector aRows, Vector aHeaders) {
		dataVector = aRows;
		columnIdentifiers = aHeaders;
	}

	/**
	 * The identifier of a column as given, such as a HeaderUnitModel; the header shows its text.
	 */
	public Object getColumnIdentifier(int aCol) {
		return columnIdentifiers.get(aCol);
	}

	public SortButtonRenderer getHeaderRenderer() {
		return itsHeaderRenderer;
	}

	/**
	 * Shows the given rows; the Vector is kept, not copied.
	 */
	public void setModel(Vector aRows) {
		dataVector = aRows;
		fireTableDataChanged();
	}

	public void deleteAllRows() {
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	/**
	 * Inserts the row whole (addRow comes here too); DefaultTableModel would cut it to the header
	 * count.
	 */
	public void insertRow(int aRow, Vector aRowData) {
		dataVector.insertElementAt(aRowData, aRow);
		fireTableRowsInserted(aRow, aRow);
	}

	public boolean isCellEditable(int aRow, int aCol) {
		return false;
	}

	/**
	 * Sorts the rows on one cell: cells that both read as numbers compare by value, others by
	 * their text, ignoring case.
	 */
	public void sortByColumn(final int aCol, final boolean isAscending) {
		Collections.sort(dataVector, new Comparator() {
			public int compare(Object aRow1, Object aRow2) {
				String s1 = String.valueOf(((Vector) aRow1).elementAt(aCol)).trim();
				String s2 = String.valueOf(((Vector) aRow2).elementAt(aCol)).trim();
				int result;
				try {
					result = Double.compare(Double.parseDouble(s1), Double.parseDouble(s2));
				} catch (NumberFormatException e) {
					result = s1.compareToIgnoreCase(s2);
				}
				return isAscending ? result : -result;
			}
		});
		fireTableDataChanged();
	}
}
