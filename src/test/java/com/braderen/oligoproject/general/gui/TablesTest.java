/*
 * Tests build an ADSearchStatusModel with eight column names and rows of twelve cells, and wire a
 * SequenceViewPanel's model to it as a dependant. They check that rows added, replaced and deleted
 * in the status model show up in that view. They also check that the model shows the BLAST status
 * as an HTML link, that header clicks sort the status table, and that the renderer gives each
 * primer status its own colour.
 */
package com.braderen.oligoproject.general.gui;

import static org.junit.Assert.*;

import com.braderen.ad.gui.ADSearchStatusModel;
import com.braderen.ad.gui.ADSearchStatusPanel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The table models and the status panel the main window is built from. */
public class TablesTest {

	private static Vector row(Object... aCells) {
		return new Vector(Arrays.asList(aCells));
	}

	/** A status row: accession, seven statuses, definition, sequence number, length, source. */
	private static Vector status(String aAccNo, String aPrimer, String aBlast) {
		// The primer status goes in cell 1, BLAST in cell 3 and Not Found in cell 5. Definition,
		// sequence number, length and source fill cells 8 to 11, so a row has 12 cells while only
		// 8 columns are named.
		return row(aAccNo, aPrimer, " ", aBlast, " ", "Not Found", " ", "", "def " + aAccNo, "1", "900", "0");
	}

	private static SearchStatusModel statusModel() {
		Vector names = row(MenuBundle.getValue("ACCESSION_LBL"), "", "", "", "", "", "", "");
		return new ADSearchStatusModel(new Vector(), names);
	}

	@Test
	public void statusModelFeedsTheSequenceViewAndShowsBlastAsComplete() {
		SearchStatusModel model = statusModel();
		SequenceViewPanel view = new SequenceViewPanel(model, row("Accession", "Definition", "Length"), null, true);
		// Without this link the view's table stays empty. Through it, the view shows the
		// definition (cell 8) as column 1 and the length (cell 10) as column 2.
		model.addDependantModel(view.getModel());
		model.addRow(status("AB1", "Best", "Good"));
		JTable table = view.getTable();
		assertEquals(1, table.getRowCount());
		assertEquals("def AB1", table.getValueAt(0, 1));
		assertEquals("900", table.getValueAt(0, 2));
		assertEquals(12, ((Vector) model.getDataVector().get(0)).size());
		// The BLAST value Good is shown as an underlined Complete, while the primer column keeps
		// Best as it was.
		assertEquals("<HTML><U>Complete</U></HTML>", model.getValueAt(0, 3));
		assertEquals(" ", model.getValueAt(0, 4));
		assertEquals("Not Found", model.getValueAt(0, 5));
		assertEquals("Best", model.getValueAt(0, 1));
		model.setModel(row(status("AB2", " ", " "), status("AB3", " ", " ")));
		assertEquals("def AB3", table.getValueAt(1, 1));
		model.deleteAllRows();
		assertEquals(0, table.getRowCount());
	}

	@Test
	public void headerClickSortsTheStatusTableAndCellsShowTheirColour() {
		SearchStatusModel model = statusModel();
		ADSearchStatusPanel panel = new ADSearchStatusPanel(model, null, true);
		model.addRow(status("B2", "Poor", " "));
		model.addRow(status("A1", "Best", " "));
		model.addRow(status("C3", "Not Found", " "));
		JTable table = panel.getTable();
		JTableHeader header = table.getTableHeader();
		header.setSize(800, 20);
		int x = header.getHeaderRect(1).x + 2;
		MouseEvent click = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false);
		// The first click sorts the primer statuses ascending, Best, Not Found, Poor, which gives
		// A1, C3, B2. The second click reverses this to B2, C3, A1.
		for (int i = 0; i < 2; i++) {
			header.dispatchEvent(click);
			assertEquals(i == 0 ? "A1" : "B2", table.getValueAt(0, 0));
			assertEquals(i == 0 ? "B2" : "A1", table.getValueAt(2, 0));
		}
		// After the second sort, row 2 is A1 (Best, green), row 1 is C3 (Not Found, dark red) and
		// row 0 is B2 (Poor, orange).
		assertEquals(Color.black, colour(table, 1, 0));
		assertEquals(new Color(0, 128, 0), colour(table, 2, 1));
		assertEquals(new Color(128, 0, 0), colour(table, 1, 1));
		assertEquals(new Color(255, 128, 0), colour(table, 0, 1));
	}

	private static Color colour(JTable aTable, int aRow, int aCol) {
		Component cell = aTable.prepareRenderer(aTable.getCellRenderer(aRow, aCol), aRow, aCol);
		return cell.getForeground();
	}
}
