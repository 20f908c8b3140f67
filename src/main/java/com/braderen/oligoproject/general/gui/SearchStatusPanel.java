package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Search status table: one row per sequence, one column per search. A click on a column head
 * sorts the rows on it. Subclasses give the header images and tooltips, the cell colours and the
 * column widths.
 */
public abstract class SearchStatusPanel extends ViewPanel {

	protected Color itsGreenColor = new Color(0, 128, 0);

	protected Color itsMaroonColor = new Color(128, 0, 0);

	protected Color itsOrangeColor = new Color(255, 128, 0);

	/**
	 * @param hasIcon the column heads show the images that setHeaderImages sets
	 */
	public SearchStatusPanel(PDefaultTableModel aModel, TableModel aRowHeaderModel, boolean hasIcon) {
		super(aModel);
		if (aRowHeaderModel != null) {
			setRowHeader(aRowHeaderModel);
		}
		itsTable.getTableHeader().setDefaultRenderer(aModel.getHeaderRenderer());
		if (hasIcon) {
			setHeaderImages();
		}
		MouseAdapter headerListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent aEvent) {
				int col = itsTable.columnAtPoint(aEvent.getPoint());
				if (col >= 0) {
					itsTableModel.getHeaderRenderer().sort(itsTable, col);
				}
			}

			public void mouseMoved(MouseEvent aEvent) {
				setHeaderToolTips(aEvent);
			}
		};
		itsTable.getTableHeader().addMouseListener(headerListener);
		itsTable.getTableHeader().addMouseMotionListener(headerListener);
		itsTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
					boolean hasFocus, int aRow, int aCol) {
				Component cell = super.getTableCellRendererComponent(aTable, aValue, isSelected, hasFocus, aRow, aCol);
				setForegroundColor(cell, aRow, aCol);
				return cell;
			}
		});
		setColumnSize();
	}

	/**
	 * The search status table has the one mode of this application; nothing changes with it.
	 */
	public void setAppMode(int aAppMode) {
	}

	protected abstract void setHeaderImages();

	protected abstract void setHeaderToolTips(MouseEvent aMouseEvent);

	protected abstract void setForegroundColor(Component aComponent, int aRow, int aCol);

	protected abstract void setColumnSize();
}
