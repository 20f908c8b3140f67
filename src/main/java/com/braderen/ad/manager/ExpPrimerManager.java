/*
 * Drives the primer part of an expression workflow from the main window: picking an alternate
 * primer pair for a sequence, starting a primer search, and exporting primer results. Each action
 * reads the selected sequences and the search status table from the shared top frame, works
 * through the expression primer database module, and writes status changes back both to the
 * sequence module and to the table cells. Searches and exports hand their work to analysis or
 * export objects and track it through a progress model shown in a dialog. Export runs on a
 * background thread that reports through that model.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.ResultUtility;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.PrimerSearchDlg;
import com.braderen.oligoproject.primer.manager.ExpPrimerSearchAnaMng;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Extends PrimerManager and uses the inherited itsTopFrame, itsPrimerModule and itsSeqTable
 * fields, so the base class must set these up before any action method runs.
 */
public class ExpPrimerManager extends PrimerManager {

	public ExpPrimerManager(TopFrame parent) {
		super(parent, DBModuleFactory.getExpPrimerModule(),
				1);

		// Help file names are built from a bundle key value plus ".htm", while the alternate,
		// advanced and export help keys elsewhere are passed as they are.
		super.setMultiplexingHlpFileName(ADFileBundle
				.getValue("MULTIPLEX_HELP_INDEX")
				+ ".htm");
		super.setSecStructHlpFileName(ADFileBundle
				.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX")
				+ ".htm");
	}

	/**
	 * Only the first entry of the selection is handled, even when several sequences are selected;
	 * with an empty selection it just toggles the cursor.
	 */
	public void showAlternetResults() {

		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

		if (!selectedSeqInfoList.isEmpty()) {
			itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

			SelectedSeqInfo indexDS = (SelectedSeqInfo) selectedSeqInfoList
					.get(0);
			int seqNo = indexDS.getSeqNo();
			// The currently selected pair number is read before the dialog opens, so that
			// updateSelectedPrimerPair later gets both the old and the new pair.
			int selectedPP = super.itsPrimerModule.getPrimerPairNum(seqNo);
			ResultSet rs = super.itsPrimerModule
					.getAlternateRS(seqNo);
			Vector columnName = super.getColNameVector();
			Vector data = new Vector();
			PDefaultTableModel tableModel = new PDefaultTableModel(data, columnName);
			data.addAll(super.getRowVector(rs));

			AlternateOligoDlg alternateOligoDlg = new AlternateOligoDlg(
					itsTopFrame, MSGBundle.getValue("ALTPRIMER_DLG_TITLE"),
					tableModel, this, ADFileBundle
							.getValue("PRIMER_ALTERNATE_HELP_INDEX"),
					ADFileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX_INTR"),
					true, 0);

			JTable resultTable = alternateOligoDlg.getTable();

			// A return of 0 is the confirming choice; any other result leaves the database, the
			// status table and the results view unchanged.
			if (alternateOligoDlg.showDialog() == 0) {

				try {

					TableModel searchAnaModel = itsTopFrame
							.getSearchStatusTable().getModel();
					TableModel atm = resultTable.getModel();

					// column 10 holds the primer pair number of the chosen row
					Integer n = (Integer) atm.getValueAt(alternateOligoDlg
							.getSelectedRow(), 10);
					// The status comes from the rating level chosen in the dialog, and it is
					// written to the database and the table only when it differs from the current
					// table cell.
					String primserSearchStatus = ResultUtility.getSearchStatus(alternateOligoDlg
							.getRatingLvl());
					String tempStatus = (String) searchAnaModel.getValueAt(
							indexDS.getTableIndex(),
							GUIConstants.PRIMER_COLUMN_INDEX);

					if (!tempStatus.equals(primserSearchStatus)) {
						PApplication.itsSeqModule.updateSearchStatus(seqNo,
								"PRIMERSEARCHSTATUS", primserSearchStatus);
						searchAnaModel.setValueAt(primserSearchStatus,
								indexDS.getTableIndex(),
								GUIConstants.PRIMER_COLUMN_INDEX);

					}

					int ppno = n.intValue();
					// Each BLAST status starts at SEARCH_STATUS[0] and becomes SEARCH_STATUS[2]
					// only if a stored result exists for the newly chosen pair number; it is
					// always written, so a status left over from the previous pair is overwritten.
					String blastStatus = IAppParameters.SEARCH_STATUS[0];

					if (DBModuleFactory.getBlastModuleInstance()
							.isBlastResultAvailable(seqNo,
									2,
									102, ppno)) {

						blastStatus = IAppParameters.SEARCH_STATUS[2];
					}

					PApplication.itsSeqModule.updateSearchStatus(seqNo,
							"PPAIRBLASTSEARCHSTATUS", blastStatus);
					searchAnaModel.setValueAt(blastStatus,
							indexDS.getTableIndex(),
							GUIConstants.PPBLAST_COLUMN_INDEX);

					// The status is reset before the second check so the amplicon column does not
					// inherit the pair result.
					blastStatus = IAppParameters.SEARCH_STATUS[0];

					if (DBModuleFactory.getBlastModuleInstance()
							.isBlastResultAvailable(seqNo,
									2,
									101, ppno)) {

						blastStatus = IAppParameters.SEARCH_STATUS[2];

					}

					PApplication.itsSeqModule.updateSearchStatus(seqNo,
							"AMPLICONBLASTSEARCHSTATUS", blastStatus);
					searchAnaModel.setValueAt(blastStatus,
							indexDS.getTableIndex(),
							GUIConstants.AMPBLAST_COLUMN_INDEX);

					// The new pair is recorded only after all status columns are updated; an
					// exception earlier in the try block skips this step.
					DBModuleFactory.getExpPrimerModule()
							.updateSelectedPrimerPair(seqNo, selectedPP, ppno);

				}

				catch (Exception e) {
					// Failures are only printed, and the results view below is refreshed anyway.
					e.printStackTrace();
				}

				itsTopFrame.showResultsPerSeq();
			} // if
		}//if

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}// showAlternetResults

	/**
	 * Before opening the search dialog, the selected rows are scanned to decide whether SNP
	 * generation is offered in it.
	 */
	public void search() {
		boolean snpGeneration;

		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		boolean justToGenSnp = true;
		boolean showDlg = true;
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		JTable statusTable = itsSeqTable = itsTopFrame.getSearchStatusTable();
		int[] rowIndex = statusTable.getSelectedRows();

		// Rows are paired with selectedSeqInfoList by position i. The loop stops at the first row
		// whose BLAST column is SEARCH_STATUS[3] or [0], which turns SNP generation off. For
		// example, two rows with finished BLAST and SNP statuses "Selected" and "None" give
		// justToGenSnp false, so snpGeneration is true.
		for (int i = 0; i < rowIndex.length; i++) {

			String blastStatus = (String) super.itsSeqTable.getValueAt(
					rowIndex[i], GUIConstants.BLAST_COLUMN_INDEX);
			SelectedSeqInfo indexDS = (SelectedSeqInfo) selectedSeqInfoList
					.get(i);
			if (blastStatus.equals(IAppParameters.SEARCH_STATUS[3])
					|| blastStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
				showDlg = false;
				break;
			}

			if (!indexDS.getSnpStatus().equals("Selected"))
				justToGenSnp = false;

		}// for

		if (showDlg == false)
			snpGeneration = false;
		else

			/**
			 * It is checked due to the following situations. If all the records
			 * in SEQUENCE table. have SNP status true then the Primer design
			 * will be performed only once. So the SNP generation is suppressed.
			 */

			if (justToGenSnp == false)
				snpGeneration = true;
			else

				snpGeneration = false;

		PrimerSearchDlg primeSearchDlg = new PrimerSearchDlg(
				itsTopFrame,
				snpGeneration,
				ADFileBundle.getValue("PRIMER_HELP_INDEX") + ".htm",
				ADFileBundle.getValue("PRIMER_ADV_HELP_INDEX"));

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Only a 0 result starts the search, and the dialog's parameters are cast to
		// PrimerParameters for the analysis manager.
		if (primeSearchDlg.showDlg() == 0) {
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
			ReactionConditions rc = itsTopFrame.getApp()
					.getReactionConditions();
			SearchProgressModel progressBarModel = new SearchProgressModel(
					"Primer");
			OligoAnalysisManager primerSearchAnaMngObj = new ExpPrimerSearchAnaMng(
					selectedSeqInfoList, progressBarModel, rc, itsSeqTable
							.getModel(),
					(PrimerParameters) primeSearchDlg.getParameters());

			SearchProgressDialog primerSearchDlgObj = new SearchProgressDialog(
					itsTopFrame, progressBarModel);
			// The analysis manager and the progress dialog share one SearchProgressModel, through
			// which the dialog follows the analysis.
			primerSearchAnaMngObj.analyze();
			primerSearchDlgObj.showDlg();
		}

		// This runs whether or not a search was started, so the status bar always goes back to
		// ready.
		itsTopFrame.showResultsPerSeq();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

	}// method search

	/**
	 * The export runs on a separate thread while the progress dialog is shown on the calling
	 * thread. The two share the ProgressBarModel, which is sized to the number of selected
	 * sequences.
	 */
	public void export() {

		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

		final ExportDlg primerExportDlg = new ExportDlg(itsTopFrame,
				0,
				ADFileBundle.getValue("PRIMER_EXPORT_HELP_INDEX"));

		final List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();

		if (primerExportDlg.showDlg() == 0) {

			final ProgressBarModel model = new ProgressBarModel(0,
					selectedSeqInfo.size());

			final ProgressDlg pDlg = new ProgressDlg(itsTopFrame, model,
					ADMenuBundle.getValue("EXPORT_PRIMER_TITLE"), true);

			Thread runThread = new Thread() {
				public void run() {

					try {

						ExportInfo eInfo = primerExportDlg.getExportInfo();
						fetchDataAndExport(eInfo, model, selectedSeqInfo);

					}// try
					catch (Exception e) {

						// The model is marked done on the error path too, so progress tracking
						// finishes whatever the outcome; the error text goes to a message dialog.
						model.setDone();

						JOptionPane.showMessageDialog(itsTopFrame, e
								.getLocalizedMessage(), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						model.setDone();
						e.printStackTrace();
						return;
					}// catch
					model.setDone();
				}//run
			};

			runThread.start();
			pDlg.showDlg();
		}// if
	}// export

	/**
	 * Sequences are grouped by the primer status shown in the table, then exported in a fixed
	 * order: finished records in batches, then error records, then records not searched, then
	 * exportComplete. A thrown exception ends the export early and is reported by the caller in
	 * export().
	 */
	protected void fetchDataAndExport(ExportInfo eInfo,
			ProgressBarModel model, List selectedSeqInfo) throws Exception {

		// When set, getExportRS is used for each batch instead of getAllExportRS.
		boolean forBestPair = eInfo.getExportOutputInfo().isExportBestOligo();

		Export primerExport = new Export(itsTopFrame, eInfo.getExportOutputInfo(),
				eInfo.getHeaderList(), model);

		List sequenceParam = eInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List primerParam = eInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));

		// Finished records export the sequence columns followed by the primer columns, in that
		// order.
		List primerSequenceParam = new ArrayList();
		primerSequenceParam.addAll(sequenceParam);
		primerSequenceParam.addAll(primerParam);

		// errorList contains the header for a record for which the primer
		// design is terminated due to an error
		List errorList = new ArrayList();
		errorList.addAll(sequenceParam);
		errorList.add(" Error ");
		// notPrfList contains the header for those records for which the
		// primer design is not performed.
		List notPrfList = new ArrayList();
		notPrfList.addAll(sequenceParam);

		notPrfList.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");

		List finishedSeqNoList = new ArrayList();
		List errorSeqNoList = new ArrayList();
		List notPerformedSeqNoList = new ArrayList();

		JTable statusTable = itsTopFrame.getSearchStatusTable();
		TableModel searchAnaModel = statusTable.getModel();

		// Separation of SeqNos under the different search status
		for (Iterator iter = selectedSeqInfo.iterator(); iter.hasNext();) {

			SelectedSeqInfo seqInfo = (SelectedSeqInfo) iter.next();
			String searchStatus = (String) searchAnaModel.getValueAt(seqInfo
					.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
			// SEARCH_STATUS[3] counts as error and SEARCH_STATUS[0] as not performed; any other
			// status counts as finished.
			if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3]))
				errorSeqNoList.add(seqInfo.getSeqNoObj());
			else if (searchStatus.equals(IAppParameters.SEARCH_STATUS[0]))
				notPerformedSeqNoList.add(seqInfo.getSeqNoObj());
			else
				finishedSeqNoList.add(seqInfo.getSeqNoObj());

		}//for

		// Export of searched records
		if (finishedSeqNoList.size() > 0) {
			int startIndex = 0;
			int endIndex = 0;
			int maxSeqNoListSize = 100;

			// Finished sequence numbers are queried at most 100 at a time. For example, 250
			// finished sequences give batches [0,100), [100,200) and [200,250). An interrupted
			// model stops further batches, but the error and not-searched sections still run.
			while ((startIndex < finishedSeqNoList.size())
					&& (!model.isIntrupted())) {

				endIndex = Math
						.min(startIndex + maxSeqNoListSize,
								finishedSeqNoList.size());

				List tmpSeqList = new ArrayList();
				// The sublist is copied into a new list, so each query gets its own list rather
				// than a view of the whole list.
				tmpSeqList.addAll(finishedSeqNoList.subList(startIndex,
						endIndex));

				ResultSet exportRS;

				if (forBestPair)
					exportRS = DBModuleFactory.getExpPrimerModule()
							.getExportRS(primerSequenceParam, tmpSeqList);

				else
					exportRS = DBModuleFactory.getExpPrimerModule()
							.getAllExportRS(primerSequenceParam, tmpSeqList);

				primerExport.exportProps(exportRS);
				startIndex = endIndex;
			}// while
		}// if

		// Exports error records
		if (errorSeqNoList.size() > 0) {
			ResultSet rs = DBModuleFactory.getExpPrimerModule().getExportErrorRS(
					errorList, errorSeqNoList);
			primerExport.exportSearchMessage(rs);
		}

		// Export not searched records
		if (notPerformedSeqNoList.size() > 0) {
			ResultSet rs = DBModuleFactory.getExpPrimerModule().getExportNotPerfRS(
					notPrfList, notPerformedSeqNoList);
			primerExport.exportSearchMessage(rs);
		}

		// Reached only when no step above has thrown.
		primerExport.exportComplete();

	}// fetchDataAndExport

	/**
	 * Has an empty body, so a report request through this manager produces no output.
	 */
	public void generateReport() {

	}// method generateReport
}
