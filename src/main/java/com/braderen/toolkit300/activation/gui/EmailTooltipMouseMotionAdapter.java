/*
 * Makes each cell of a DeregistrationPanel table show a tooltip with the first email address of
 * that row's customer, reading the panel's package-visible table and customer list as the mouse
 * moves.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.data.Customer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

class EmailTooltipMouseMotionAdapter extends MouseMotionAdapter
{
	private final DeregistrationPanel panel;

	EmailTooltipMouseMotionAdapter(DeregistrationPanel panel)
	{
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent e)
	{
		int aColumn = panel.itsUserInfoTable.columnAtPoint(e.getPoint());
		int aRow = panel.itsUserInfoTable.rowAtPoint(e.getPoint());

		// JTable takes a cell's tooltip from its renderer component, so setting the text there
		// shows it for the hovered cell; the row index is used directly as the customer list
		// index.
		JComponent aComp = (JComponent) panel.itsUserInfoTable.getCellRenderer(
				aRow, aColumn).getTableCellRendererComponent(panel.itsUserInfoTable,
				null, false, true, aRow, aColumn);

		String aEmailId = "Email: "
				+ ((Customer) panel.itsCustomerList.get(aRow)).getEMailID1();

		aComp.setToolTipText(aEmailId);
	}
}
