/*
 * Keeps the search status model and the database in step for the project's sequences. Every table
 * row is copied column by column from a sequence result set, both when the whole project is shown
 * and after each sequence is stored, so loaded and newly added rows have the same cells. The file
 * and server loaders only gather NSequence objects, logging each failure and going on;
 * addSequences then stores them, adds their rows and shows and clears the log when it has text.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.sequence.control.SequenceFetcher;
import com.braderen.oligoproject.sequence.control.SequenceReader;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The sequences of the project, one row each in the search status model (twelve cells, see
 * ADTopFrame's column indices): loading from files, Entrez and dbSNP, finding, viewing and
 * deleting them. What fails while loading, and accession numbers already in the project, go to
 * the message log, which is shown after the load.
 */
public class SeqManager extends AbstractManager {

	/**
	 * Row numbers for the tables' left edge, one column as long as the main model, each cell the
	 * table index plus one, so numbers follow table position and shift after a delete.
	 */
	private AbstractTableModel itsRowHeaderModel;

	/**
	 * The directory the file dialog opens in: the working directory at first, then the one last
	 * accepted in loadFromFiles.
	 */
	private String itsLoadDir = System.getProperty("user.dir");

	/**
	 * @param aWindowId not used
	 */
	public SeqManager(TopFrame aTopFrame, SearchStatusModel aModel, int aWindowId) {
		super(aTopFrame);
		itsTableModel = aModel;
		itsRowHeaderModel = new AbstractTableModel() {
			public int getRowCount() {
				// Read on every call, so the header follows rows added to and removed from the
				// main model without a copy of its own.
				return getModel().getRowCount();
			}

			public int getColumnCount() {
				return 1;
			}

			public String getColumnName(int aCol) {
				return MenuBundle.getValue("SEQUENCE_INDEX_HEADER");
			}

			public Object getValueAt(int aRow, int aCol) {
				return Integer.valueOf(aRow + 1);
			}
		};
		// the event is passed on as it is, so a changed cell keeps the shared row selection
		aModel.addTableModelListener(aEvent -> itsRowHeaderModel.fireTableChanged(new TableModelEvent(itsRowHeaderModel,
				aEvent.getFirstRow(), aEvent.getLastRow(), 0, aEvent.getType())));
	}

	/**
	 * returns the row numbers shown left of the sequence tables
	 */
	public TableModel getRowHeaderModel() {
		return itsRowHeaderModel;
	}

	/**
	 * Shows all sequences of the open project.
	 */
	public void load() {
		// All rows are gathered before the model is replaced once; if reading fails part way, the
		// stack trace is printed and the rows read so far are still shown.
		Vector rows = new Vector();
		try {
			ResultSet rs = PApplication.itsSeqModule.getNSeqRS();
			while (rs.next()) {
				rows.add(getRow(rs));
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		getModel().setModel(rows);
	}

	private static Vector getRow(ResultSet rs) throws SQLException {
		Vector row = new Vector();
		// JDBC columns count from 1; every column of the current row is copied in the query's
		// order, which is what gives a row its cell positions.
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
			row.add(rs.getObject(i));
		}
		return row;
	}

	public void clearResults() {
		// Empties only the table model; the stored sequences stay in the database.
		getModel().deleteAllRows();
	}

	/**
	 * File > Open > Sequence > From File: GenBank, HTML and text files.
	 */
	public void loadFromFiles() {
		PFileChooser chooser = itsTopFrame.createFileChooser(1003, itsLoadDir);
		if (chooser.showOpenDialog(itsTopFrame) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// Kept only after the dialog is accepted, so a cancel leaves the next start directory as
		// it was.
		itsLoadDir = chooser.getCurrentDirectory().getPath();
		File[] files = chooser.getSelectedFiles();
		List sequences = new ArrayList();
		// A file that cannot be read is logged under its name and the rest still load; nothing is
		// stored until every file has been read.
		for (int i = 0; i < files.length; i++) {
			try {
				sequences.addAll(SequenceReader.readFile(files[i]));
			} catch (IOException e) {
				log(files[i].getName(), e);
			}
		}
		addSequences(sequences);
	}

	/**
	 * File > Open > Sequence > From Entrez (accession or GI numbers) or From dbSNP (SNP ids).
	 */
	public void loadFromServer(boolean isDbSnp) {
		JTextArea idArea = new JTextArea(8, 30);
		JScrollPane pane = new JScrollPane(idArea);
		pane.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue(isDbSnp ? "DBSNP_BORDER_TITLE"
				: "BORDER_TITLE")));
		String title = isDbSnp ? MenuBundle.getValue("DBSNP_DLG_TITLE") : MSGBundle
				.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK");
		// The connection is checked only after OK, because the || stops at a cancel.
		if (JOptionPane.showConfirmDialog(itsTopFrame, pane, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION || !InternetSettingMng.getISettingMgr().verifyConnection()) {
			return;
		}
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Splits on runs of whitespace, commas and semicolons, e.g. "NM_1, NM_2; NM_3" gives three
		// ids; blank text gives one empty id, which the length check below skips.
		String[] ids = idArea.getText().trim().split("[\\s,;]+");
		List sequences = new ArrayList();
		for (int i = 0; i < ids.length; i++) {
			try {
				if (ids[i].length() > 0) {
					sequences.add(isDbSnp ? SequenceFetcher.fetchSnp(ids[i]) : SequenceFetcher.fetchGenBank(ids[i]));
				}
			} catch (IOException e) {
				log(ids[i], e);
			}
		}
		addSequences(sequences);
	}

	/**
	 * Stores the sequences and adds a row for each new one; then shows the message log, if
	 * anything was written to it.
	 */
	private void addSequences(List aSequences) {
		// Set here for the file loader too; the default cursor comes back only at the end of this
		// method.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		for (int i = 0; i < aSequences.size(); i++) {
			NSequence sequence = (NSequence) aSequences.get(i);
			try {
				PApplication.itsSeqModule.addSequence(sequence);
				// A sequence number above zero is taken as the sign that addSequence stored it;
				// otherwise no row is added.
				if (sequence.getSeqNo() > 0) {
					// The row is read back from the database so it has the same cells as the rows
					// load builds.
					ResultSet rs = PApplication.itsSeqModule.getNewNSeqRS(sequence.getSeqNo());
					if (rs.next()) {
						getModel().addRow(getRow(rs));
					}
					rs.close();
				}
			} catch (SQLException e) {
				// A failed store is logged under the accession number and the loop goes on with
				// the next sequence.
				log(sequence.getAccNo(), e);
			}
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		itsTopFrame.setAction();
		// The log is shown only when something was written, then cleared so the next load shows
		// only its own messages.
		if (PApplication.itsMessageDoc.getLength() > 0) {
			new ViewLog(itsTopFrame).showLog(false);
			PApplication.itsMessageDoc.clear();
		}
	}

	private static void log(String aName, Exception aException) {
		PApplication.itsMessageDoc.append(aName + ": " + aException.getMessage() + System.getProperty("line.separator"));
	}

	/**
	 * Edit > Search Sequence: selects the sequences whose accession number or definition holds
	 * the text.
	 */
	public void search() {
		JRadioButton accNoBtn = new JRadioButton(MenuBundle.getValue("ACCESSION_NUM_RBTN_LBL"), true);
		JRadioButton definitionBtn = new JRadioButton(MenuBundle.getValue("SEQ_DEFINITION_RBTN_LBL"));
		ButtonGroup group = new ButtonGroup();
		group.add(accNoBtn);
		group.add(definitionBtn);
		JTextField textField = new JTextField(25);
		JCheckBox matchCaseChkBox = new JCheckBox(MenuBundle.getValue("MATCH_CASE_CHK_BOX"));
		JPanel panel = new JPanel(new GridLayout(4, 1));
		panel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEARCH_CRITERIA_BORDER_TITLE")));
		panel.add(accNoBtn);
		panel.add(definitionBtn);
		panel.add(textField);
		panel.add(matchCaseChkBox);
		if (JOptionPane.showConfirmDialog(itsTopFrame, panel, MenuBundle.getValue("FIND_DLG_TITLE"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION
				&& !find(textField.getText(), definitionBtn.isSelected(), matchCaseChkBox.isSelected())) {
			JOptionPane.showMessageDialog(itsTopFrame, MenuBundle.getValue("NOT_FOUND_LBL"), MenuBundle
					.getValue("FIND_DLG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private boolean find(String aText, boolean isDefinition, boolean isMatchCase) {
		JTable table = itsTopFrame.getSearchStatusTable();
		// The old selection is cleared first, so afterwards only matching rows are selected.
		table.clearSelection();
		// Without match case both the text and each cell are lowered with the English locale; the
		// match is a substring test, so empty text matches every row.
		String text = isMatchCase ? aText : aText.toLowerCase(Locale.ENGLISH);
		for (int i = 0; i < getModel().getRowCount(); i++) {
			String value = (String) ((Vector) getModel().getDataVector().get(i))
					.get(isDefinition ? GUIConstants.DEFINITION_COLUMN_INDEX : GUIConstants.ACCNNO_COLUMN_INDEX);
			if ((isMatchCase ? value : value.toLowerCase(Locale.ENGLISH)).indexOf(text) >= 0) {
				table.addRowSelectionInterval(i, i);
			}
		}
		if (table.getSelectedRowCount() == 0) {
			return false;
		}
		itsTopFrame.scrollRectVisible();
		return true;
	}

	/**
	 * View > Sequence Details: the accession number, definition, length and bases of the first
	 * selected sequence.
	 */
	public void viewSequence() {
		// Only the first selected sequence is shown; its definition comes from the hidden cell of
		// its table row.
		SelectedSeqInfo info = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		Vector row = (Vector) getModel().getDataVector().get(info.getTableIndex());
		StringBuffer text = new StringBuffer();
		text.append(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")).append(' ').append(info.getAccNo());
		text.append('\n').append(MenuBundle.getValue("DEFINITION_LBL")).append(": ").append(
				row.get(GUIConstants.DEFINITION_COLUMN_INDEX));
		text.append('\n').append(MenuBundle.getValue("SEQ_LEN_TBL_COL")).append(": ").append(info.getSeqLength());
		text.append("\n\n");
		try {
			String bases = PApplication.itsSeqModule.getBases(info.getSeqNo());
			// GenBank style: 60 bases a line in blocks of 10, after the position of the first
			for (int i = 0; i < bases.length(); i += 10) {
				// Positions are right-aligned in nine columns and each block of ten follows a
				// space; e.g. 125 bases give lines starting at 1, 61 and 121, the last holding one
				// block of five.
				text.append(i % 60 == 0 ? (i > 0 ? "\n" : "") + String.format("%9d", new Object[] {Integer.valueOf(i + 1)})
						: "").append(' ').append(bases.substring(i, Math.min(i + 10, bases.length())));
			}
		} catch (SQLException e) {
			text.append(e.getMessage());
		}
		JTextArea area = new JTextArea(text.toString(), 20, 75);
		area.setEditable(false);
		area.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JOptionPane.showMessageDialog(itsTopFrame, new JScrollPane(area), MenuBundle.getValue("VIEW_SEQUENCE"),
				JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Edit > Delete Sequence: deletes the selected sequences and their results, once confirmed.
	 */
	public void delete() {
		List selected = itsTopFrame.getSelectedSeqInfo();
		if (selected.isEmpty()
				|| JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("CONFIRM_DELETE_SEQ"), MenuBundle
						.getValue("CONFIRM_DELETE_TITLE"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		// Walks the selection from its end, so that with the selection in table order each removal
		// leaves the indices of the rows still to remove unchanged.
		for (int i = selected.size() - 1; i >= 0; i--) {
			SelectedSeqInfo info = (SelectedSeqInfo) selected.get(i);
			PApplication.itsSeqModule.delete(info.getSeqNo());
			getModel().removeRow(info.getTableIndex());
		}
	}

	public void deleteAll() {
	}

	public void export() {
	}

	public void generateReport() {
	}
}
