/*
 * Specialises the shared search-status panel with column-specific header icons, header tooltips,
 * status colours and an accession column width. Each hook reads itsTable and its
 * PDefaultTableModel, whose single SortButtonRenderer serves every header column, so icons and
 * tooltips are keyed by column index. Cell colours are chosen from the status text held in
 * itsTableModel.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.table.TableModel;

public class ADSearchStatusPanel extends SearchStatusPanel {

	public ADSearchStatusPanel(PDefaultTableModel model, TableModel tableModel, boolean hasIcon) {
		super(model, tableModel, hasIcon);
	}

	/**
	 * Every column gets the same renderer, and images are registered per index: columns 1 to 7 get
	 * their own up, down and plain icons, while column 0 and any column past 7 get plain arrows
	 * with an empty neutral image.
	 */
	protected void setHeaderImages() {
		PDefaultTableModel tableModel = (PDefaultTableModel) itsTable.getModel();
		SortButtonRenderer renderer = tableModel.getHeaderRenderer();

		for (int i = 0; i < itsTable.getModel().getColumnCount(); i++) {
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(renderer);

			switch (i) {

				case 1 :
					renderer.setImages(i, "PrimerUp.gif", "PrimerDown.gif", "Primer.gif");
					break;
				case 2 :
					renderer.setImages(i, "ProbeUp.gif", "ProbeDown.gif", "Probe.gif");
					break;
				case 3 :
					renderer.setImages(i, "BlastUp.gif", "BlastDown.gif", "Blast.gif");
					break;
				case 4 :
					renderer.setImages(i, "PPBlastUp.gif", "PPBlastDown.gif", "PPBlast.gif");
					break;
				case 5 :
					renderer.setImages(i, "AmpBlastUp.gif", "AmpBlastDown.gif", "AmpBlast.gif");
					break;
				case 6 :
					renderer.setImages(i, "ProbeBlastUp.gif", "ProbeBlastDown.gif", "ProbeBlast.gif");
					break;
				
				case 7 :
					renderer.setImages(i, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
					break;
				default :
					renderer.setImages(i, "ArrowUp.gif", "ArrowDown.gif", "");
					break;
			}
		}
	}

	/**
	 * Called with a mouse event over the header. The column under the pointer selects the tooltip,
	 * which is set on the renderer's button for that column, so the same shared component shows a
	 * different text per column.
	 */
	protected void setHeaderToolTips(MouseEvent mouseEvent) {
		try {
			PDefaultTableModel tableModel = (PDefaultTableModel) itsTable.getModel();
			SortButtonRenderer renderer = tableModel.getHeaderRenderer();
			int index = itsTable.columnAtPoint(mouseEvent.getPoint());
			// Row 0 and a null value are passed only to obtain the button component; header
			// rendering does not depend on them here.
			JButton button = (JButton) renderer.getTableCellRendererComponent(itsTable, null, false, false, 0, index);

			switch (index) {
				
				case 0 :
					button.setToolTipText(ADMenuBundle.getValue("ACC_NO_TOOLTIP"));
					break;

				case 1 :
					button.setToolTipText(MenuBundle.getValue("PRIMER_SEARCH_TOOLTIP"));
					break;
				case 2 :
					button.setToolTipText(MenuBundle.getValue("PROBE_SEARCH_TOOLTIP"));
					break;
				case 3 :
					button.setToolTipText(ADMenuBundle.getValue("BLAST_SEARCH_TOOLTIP"));
					break;
				case 4 :
					button.setToolTipText(ADMenuBundle.getValue("PPBLAST_SEARCH_TOOLTIP"));
					break;
				case 5 :
					button.setToolTipText(ADMenuBundle.getValue("AMPBLAST_SEARCH_TOOLTIP"));
					break;
				case 6 :
					button.setToolTipText(ADMenuBundle.getValue("PROBEBLAST_SEARCH_TOOLTIP"));
					break;
				case 7 :
					button.setToolTipText(ADMenuBundle.getValue("SNP_SEARCH_TOOLTIP"));
					break;
				default :
					button.setToolTipText(null);
					break;
			}

		} catch (Exception exception) {
			// Any failure, such as a bad cast or lookup, is printed and swallowed, so the tooltip
			// simply stays as it was.
			exception.printStackTrace();
		}
	}

	/**
	 * Only status columns, those after column 0 and before the SNP status column, are coloured by
	 * status; every other column is drawn black.
	 */
	protected void setForegroundColor(Component component, int row, int col) {

		if (col > 0 && col < GUIConstants.SNPSTATUS_COLUMN_INDEX)  {
			// The model must hold Strings in these columns.
			String sStatus = (String) itsTableModel.getValueAt(row, col);
			// colour depends on the index of the status within SEARCH_STATUS
			switch (Arrays.binarySearch(IAppParameters.SEARCH_STATUS, sStatus)) {
				
				// Arrays.binarySearch gives a meaningful index only if SEARCH_STATUS is sorted; a
				// status not in the array returns a negative value and lands in the blue default.
				case 0:
					component.setForeground(Color.black);
					break;

				// Statuses 1 and 2 share the same green.
				case 1:
					component.setForeground(itsGreenColor);
					break;

				case 2:
					component.setForeground(itsGreenColor);
					break;

				case 3:
					component.setForeground(itsMaroonColor);
					break;

				case 4:
					component.setForeground(itsOrangeColor);
					break;

				// Reached for any status that is not found, since binarySearch then returns a
				// negative insertion point.
				default :
					component.setForeground(Color.blue);
					break;
			}
		}
		else {
			component.setForeground(Color.black);
		}
	}

	/**
	 * The accession column is found by its header label, and JTable.getColumn throws if no column
	 * has that identifier. Its preferred width is the label's pixel width in the table font plus
	 * six "X" characters.
	 */
	protected void setColumnSize() {
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		itsTable.getColumn(MenuBundle.getValue("ACCESSION_LBL")).setPreferredWidth(
			fm.stringWidth(MenuBundle.getValue("ACCESSION_LBL") + "XXXXXX"));
	}

}
