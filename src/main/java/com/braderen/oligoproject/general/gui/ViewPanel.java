package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Panel that shows one table model in a scrolled table, with a popup menu on the rows. Subclasses
 * that show the accession number of the sequence place itsAccnNumLabel.
 */
public class ViewPanel extends JPanel {

	protected JTable itsTable;

	protected PDefaultTableModel itsTableModel;

	protected JScrollPane itsScrollPane;

	protected JLabel itsAccnNumLabel = new JLabel(" ");

	private JPopupMenu itsPopupMenu = new JPopupMenu();

	public ViewPanel(PDefaultTableModel aModel) {
		super(new BorderLayout());
		itsTableModel = aModel;
		itsTable = new JTable(aModel);
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsScrollPane = new JScrollPane(itsTable);
		add(itsScrollPane, BorderLayout.CENTER);
		itsTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent aEvent) {
				showPopup(aEvent);
			}

			public void mouseReleased(MouseEvent aEvent) {
				showPopup(aEvent);
			}
		});
	}

	/**
	 * Shows the popup over the rows; a row that is not selected yet becomes the selection first.
	 */
	private void showPopup(MouseEvent aEvent) {
		if (aEvent.isPopupTrigger() && itsPopupMenu.getComponentCount() > 0) {
			int row = itsTable.rowAtPoint(aEvent.getPoint());
			if (row >= 0 && !itsTable.isRowSelected(row)) {
				itsTable.setRowSelectionInterval(row, row);
			}
			itsPopupMenu.show(itsTable, aEvent.getX(), aEvent.getY());
		}
	}

	public JTable getTable() {
		return itsTable;
	}

	public PDefaultTableModel getModel() {
		return itsTableModel;
	}

	public JPopupMenu getPopupenu() {
		return itsPopupMenu;
	}

	public void setAccessionNumber(String aAccNo) {
		itsAccnNumLabel.setText(MenuBundle.getValue("ACCESSIONNUMBER_LABEL") + " " + aAccNo);
	}

	/**
	 * Makes the header show the unit of each HeaderUnitModel column on a second line.
	 */
	public void initTableHeaderRenderer() {
		final TableCellRenderer renderer = itsTable.getTableHeader().getDefaultRenderer();
		itsTable.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
					boolean hasFocus, int aRow, int aCol) {
				Object id = itsTableModel.getColumnIdentifier(aTable.convertColumnIndexToModel(aCol));
				if (id instanceof HeaderUnitModel) {
					aValue = "<html><center>" + id + "&nbsp;<br>" + ((HeaderUnitModel) id).getUnit() + "&nbsp;</center></html>";
				}
				return renderer.getTableCellRendererComponent(aTable, aValue, isSelected, hasFocus, aRow, aCol);
			}
		});
	}

	/**
	 * Shows the row header model left of the rows; both tables share one selection.
	 */
	protected void setRowHeader(TableModel aRowHeaderModel) {
		JTable rowHeader = new JTable(aRowHeaderModel);
		rowHeader.setSelectionModel(itsTable.getSelectionModel());
		rowHeader.setFocusable(false);
		rowHeader.setPreferredScrollableViewportSize(new Dimension(40, 0));
		itsScrollPane.setRowHeaderView(rowHeader);
		itsScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, rowHeader.getTableHeader());
	}
}
