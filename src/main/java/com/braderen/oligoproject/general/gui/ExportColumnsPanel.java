package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Check boxes for the columns an export may write. Each item is the MenuBundle key of its check
 * box label followed by pairs of a key in the module's column-names map and the header text of that
 * column in the output. An item is checked when its first key is among the given keys, or when
 * no keys are given (null).
 */
public class ExportColumnsPanel extends JPanel {

	private String[][] itsItems;

	private JCheckBox[] itsChkBoxes;

	private HashMap itsColNames;

	public ExportColumnsPanel(String[][] aItems, List aSelectedKeys, HashMap aColNames) {
		super(new GridLayout(0, 2));
		itsItems = aItems;
		itsColNames = aColNames;
		itsChkBoxes = new JCheckBox[aItems.length];
		for (int i = 0; i < aItems.length; i++) {
			itsChkBoxes[i] = new JCheckBox(MenuBundle.getValue(aItems[i][0]), aSelectedKeys == null || aSelectedKeys.contains(aItems[i][1]));
			add(itsChkBoxes[i]);
		}
	}

	/**
	 * An item of one column whose header is the text of a MenuBundle key.
	 */
	public static String[] item(String aChkBoxKey, String aColKey, String aHeaderKey) {
		return new String[] {aChkBoxKey, aColKey, MenuBundle.getValue(aHeaderKey)};
	}

	public void selectAll(boolean isSelected) {
		for (int i = 0; i < itsChkBoxes.length; i++) {
			itsChkBoxes[i].setSelected(isSelected);
		}
	}

	/**
	 * The first key of each checked item.
	 */
	public List getSelectedKeys() {
		List keys = new ArrayList();
		for (int i = 0; i < itsItems.length; i++) {
			if (itsChkBoxes[i].isSelected()) {
				keys.add(itsItems[i][1]);
			}
		}
		return keys;
	}

	/**
	 * The database columns of the checked items, in check box order.
	 */
	public List getDBColsList() {
		return getChecked(1, true);
	}

	/**
	 * The output headers of the checked items, in check box order.
	 */
	public List getHeaderList() {
		return getChecked(2, false);
	}

	/**
	 * From each checked item, the entries at aFirst, aFirst + 2 and so on; keys are read through
	 * the column-names map.
	 */
	private List getChecked(int aFirst, boolean isKey) {
		List list = new ArrayList();
		for (int i = 0; i < itsItems.length; i++) {
			for (int j = aFirst; itsChkBoxes[i].isSelected() && j < itsItems[i].length; j += 2) {
				list.add(isKey ? itsColNames.get(itsItems[i][j]) : itsItems[i][j]);
			}
		}
		return list;
	}
}
