package com.braderen.oligoproject.general.utility;

import java.awt.Component;
import java.awt.Insets;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that draws each column head as a button, one button per column, with the
 * column's plain icon, or its up or down icon while the rows are sorted on it. Images are read
 * from the images folder of the class path.
 */
public class SortButtonRenderer implements TableCellRenderer {

	private HashMap itsButtons = new HashMap();

	private HashMap itsImages = new HashMap();

	private int itsSortCol = -1;

	private boolean isAscending;

	/**
	 * @param aPlainImg image shown while the rows are not sorted on the column; "" for none
	 */
	public void setImages(int aCol, String aUpImg, String aDownImg, String aPlainImg) {
		itsImages.put(new Integer(aCol), new Icon[] {getIcon(aUpImg), getIcon(aDownImg), getIcon(aPlainImg)});
	}

	private Icon getIcon(String aImage) {
		URL url = aImage.length() == 0 ? null : getClass().getClassLoader().getResource("images/" + aImage);
		return url == null ? null : new ImageIcon(url);
	}

	public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
			boolean hasFocus, int aRow, int aCol) {
		JButton button = (JButton) itsButtons.get(new Integer(aCol));
		if (button == null) {
			button = new JButton();
			button.setMargin(new Insets(0, 0, 0, 0));
			itsButtons.put(new Integer(aCol), button);
		}
		button.setText(aValue == null ? "" : aValue.toString());
		Icon[] icons = (Icon[]) itsImages.get(new Integer(aCol));
		button.setIcon(icons == null ? null : icons[aCol != itsSortCol ? 2 : isAscending ? 0 : 1]);
		return button;
	}

	/**
	 * Sorts the table's rows on a column: ascending first, and the other way on the next click of
	 * the same column.
	 */
	public void sort(JTable aTable, int aCol) {
		isAscending = aCol != itsSortCol || !isAscending;
		itsSortCol = aCol;
		((PDefaultTableModel) aTable.getModel()).sortByColumn(aCol, isAscending);
		aTable.getTableHeader().repaint();
	}
}
