package com.braderen.oligoproject.primer.manager;

import com.braderen.ad.ADMSGBundle;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.ResultUtility;
import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.primer.gui.MultiplexResultDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Primer pair manager: shows the selected pair of the first selected sequence (rows Sense,
 * Anti-sense and Product) or its search error, its alternate pairs, the pair's secondary
 * structures, multiplexing of the pairs of several sequences, and copies a primer to the
 * clipboard. The search-status table is read each time the manager acts.
 */
public abstract class PrimerManager extends OligoManager {

	/** the number of sequences with primers that multiplexing takes */
	public static final int MIN_MUX_SEQ = Integer.parseInt(ADMSGBundle.getValue("MIN_MUX_SEQ"));

	public static final int MAX_MUX_SEQ = Integer.parseInt(ADMSGBundle.getValue("MAX_MUX_SEQ"));

	protected AbstractPrimerModule itsPrimerModule;

	/** the search-status table, as read when the manager last acted */
	protected JTable itsSeqTable;

	private String itsMultiplexingHlpFileName;

	private String itsSecStructHlpFileName;

	/**
	 * @param aPrimerType the kind of primer design (1 for the experiment's pairs); not used here
	 */
	public PrimerManager(TopFrame aTopFrame, AbstractPrimerModule aPrimerModule, int aPrimerType) {
		super(aTopFrame);
		itsPrimerModule = aPrimerModule;
		Vector headers = new Vector();
		headers.add(new HeaderUnitModel(""));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		itsTableModel = new PDefaultTableModel(new Vector(), headers);
	}

	public void setMultiplexingHlpFileName(String aFileName) {
		itsMultiplexingHlpFileName = aFileName;
	}

	public void setSecStructHlpFileName(String aFileName) {
		itsSecStructHlpFileName = aFileName;
	}

	/**
	 * Shows the selected pair of the first selected sequence, or its search error when the primer
	 * status is the error status.
	 */
	public void load() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		Vector rows = new Vector();
		String error = "";
		try {
			if (IAppParameters.SEARCH_STATUS[3].equals(itsSeqTable.getModel().getValueAt(seqInfo.getTableIndex(),
					GUIConstants.PRIMER_COLUMN_INDEX))) {
				ResultSet rs = itsPrimerModule.getExportErrorRS(Collections.singletonList("ERROR"),
						Collections.singletonList(seqInfo.getSeqNoObj()));
				if (rs.next() && rs.getString(1) != null) {
					error = rs.getString(1);
				}
				rs.close();
			} else {
				ResultSet rs = itsPrimerModule.getAlternateRS(seqInfo.getSeqNo());
				while (rs.next()) {
					if (rs.getInt("CHECKED") == 1) {
						rows.add(oligoRow(MenuBundle.getValue("SENSE"), rs, "SENSE"));
						rows.add(oligoRow(MenuBundle.getValue("ANTISENSE"), rs, "ANTI"));
						Vector product = new Vector(Collections.nCopies(13, ""));
						product.set(0, MenuBundle.getValue("PRODUCT"));
						product.set(1, ResultUtility.formatValue(rs.getFloat("PAIRRATING")));
						product.set(4, rs.getString("PRODLENGTH"));
						product.set(5, ResultUtility.formatValue(rs.getFloat("PRODTM")));
						product.set(11, ResultUtility.formatValue(rs.getFloat("PRODTAOPT")));
						product.set(12, ResultUtility.formatValue(rs.getFloat("CROSSDIMERINTRDG")));
						rows.add(product);
					}
				}
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		getModel().setModel(rows);
		itsOligoPanel.setError(error);
	}

	/** One primer of the pair: the columns of the results table, from the columns of prefix. */
	private static Vector oligoRow(String aLabel, ResultSet rs, String aPrefix) throws SQLException {
		Vector row = new Vector();
		row.add(aLabel);
		row.add(ResultUtility.formatValue(rs.getFloat(aPrefix + "RATING")));
		row.add(rs.getString(aPrefix + "SEQBASE"));
		row.add(rs.getString(aPrefix + "POS"));
		row.add(rs.getString(aPrefix + "LENGTH"));
		row.add(ResultUtility.formatValue(rs.getFloat(aPrefix + "TM")));
		row.add(ResultUtility.formatValue(rs.getFloat(aPrefix + "GCPER")));
		row.add(ResultUtility.formatValue(rs.getFloat(aPrefix + "HAIRPINDG")));
		row.add(ResultUtility.formatValue(rs.getFloat(aPrefix + "DIMERDG")));
		row.add(rs.getString(aPrefix + "RUNLENGTH"));
		row.add(rs.getString(aPrefix + "GCCLAMP"));
		row.add("");
		row.add("");
		return row;
	}

	public void clearResults() {
		getModel().deleteAllRows();
		itsOligoPanel.setError("");
	}

	public void delete() {
	}

	public void deleteAll() {
	}

	/**
	 * The headers of the alternate pairs table; see getRowVector for its rows.
	 */
	protected Vector getColNameVector() {
		Vector headers = new Vector();
		headers.add(new HeaderUnitModel("#"));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("SENSE")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("ANTISENSE")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("PRODUCT"), MenuBundle.getValue("BP_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
		headers.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		return headers;
	}

	/**
	 * The alternate pairs, best first, one row each: "  n.", pair rating, sense bases and position,
	 * anti-sense bases and position, product length, product Tm, TaOpt, cross dimer ΔG and, past
	 * the headers, the pair number (Integer) at index 10. The result set is closed.
	 */
	protected Vector getRowVector(ResultSet rs) {
		Vector rows = new Vector();
		try {
			while (rs.next()) {
				Vector row = new Vector();
				row.add("  " + (rows.size() + 1) + ".");
				row.add(ResultUtility.formatValue(rs.getFloat("PAIRRATING")));
				row.add(rs.getString("SENSESEQBASE"));
				row.add(rs.getString("SENSEPOS"));
				row.add(rs.getString("ANTISEQBASE"));
				row.add(rs.getString("ANTIPOS"));
				row.add(rs.getString("PRODLENGTH"));
				row.add(ResultUtility.formatValue(rs.getFloat("PRODTM")));
				row.add(ResultUtility.formatValue(rs.getFloat("PRODTAOPT")));
				row.add(ResultUtility.formatValue(rs.getFloat("CROSSDIMERINTRDG")));
				row.add(Integer.valueOf(rs.getInt("PRIMERPAIRNO")));
				rows.add(row);
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Shows the secondary structures of the selected pair of the first selected sequence.
	 */
	public void showSecStructure() {
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		PrimerPair pair = itsPrimerModule.getPrimerPair(seqInfo.getSeqNo());
		if (pair != null) {
			secondaryStruct(seqInfo, pair.getSensePrimer().getBases(), pair.getAntiSensePrimer().getBases());
		}
	}

	public void showSecStructure(int aRow, TableModel aAlternetTableModel) {
		secondaryStruct((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0),
				(String) aAlternetTableModel.getValueAt(aRow, 2), (String) aAlternetTableModel.getValueAt(aRow, 4));
	}

	private void secondaryStruct(SelectedSeqInfo aSeqInfo, String aSense, String aAntiSense) {
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		ReactionConditions rc = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(aSeqInfo.getSeqNo(), 0);
		new ViewSecStructDlg(itsTopFrame, new SecStructure(rc, aSeqInfo.getAccNo(), aSense, aAntiSense), new int[] {0, 1}, 0,
				itsSecStructHlpFileName, MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE")).showDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Multiplexing: the cross dimers of the sense and anti-sense primers of the selected sequences
	 * that have primers, MIN_MUX_SEQ to MAX_MUX_SEQ of them, under the current reaction
	 * conditions, shown in the results dialog. Outside that range a message says so.
	 */
	public void multiplexing() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		List names = new ArrayList();
		List oligos = new ArrayList();
		for (int i = 0; i < seqInfoList.size(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo) seqInfoList.get(i);
			Object status = itsSeqTable.getModel().getValueAt(info.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
			PrimerPair pair = IAppParameters.SEARCH_STATUS[0].equals(status) || IAppParameters.SEARCH_STATUS[3].equals(status)
					? null : itsPrimerModule.getPrimerPair(info.getSeqNo());
			if (pair != null) {
				names.add(info.getAccNo() + " " + MenuBundle.getValue("SENSE"));
				oligos.add(pair.getSensePrimer().getBases());
				names.add(info.getAccNo() + " " + MenuBundle.getValue("ANTISENSE"));
				oligos.add(pair.getAntiSensePrimer().getBases());
			}
		}
		if (oligos.size() < 2 * MIN_MUX_SEQ || oligos.size() > 2 * MAX_MUX_SEQ) {
			JOptionPane.showMessageDialog(itsTopFrame, MessageFormat.format(MSGBundle.getValue("MUX_SEQ_RANGE"),
					new Object[] {Integer.valueOf(MIN_MUX_SEQ), Integer.valueOf(MAX_MUX_SEQ)}), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		OligoStructure[][] dimers = null;
		try {
			dimers = SecStructure.crossDimers(itsTopFrame.getApp().getReactionConditions(),
					(String[]) oligos.toArray(new String[0]));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(itsTopFrame, e.getLocalizedMessage(), PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (dimers != null) {
			new MultiplexResultDlg(itsTopFrame, (String[]) names.toArray(new String[0]), dimers,
					itsMultiplexingHlpFileName).showDlg();
		}
	}

	public void copySensePrimer() {
		copyPrimer(true);
	}

	public void copyAntiSensePrimer() {
		copyPrimer(false);
	}

	/** Puts the bases of the sense or anti-sense primer of the first selected sequence on the clipboard. */
	private void copyPrimer(boolean isSense) {
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (!seqInfoList.isEmpty()) {
			PrimerPair pair = itsPrimerModule.getPrimerPair(((SelectedSeqInfo) seqInfoList.get(0)).getSeqNo());
			if (pair != null) {
				ResultUtility.copyToClipboard((isSense ? pair.getSensePrimer() : pair.getAntiSensePrimer()).getBases());
			}
		}
	}
}
