/*
 * Drives BLAST searches for the selected sequences from the GUI. search() and blastSearch(int)
 * open a parameter dialog, then pass the chosen BlastParameter, search code and sequence list to
 * the protected blastSearch. That method builds one list of BlastSearchInfo per sequence and runs
 * a LoadManager on a background thread behind a progress dialog, repeating while the log view is
 * confirmed. The field isBlastAllChkProbes carries the oligo dialog's all-probes choice into the
 * per-probe expansion, so blastSearch(int) sets it before that call. Cross-homology review and
 * helpers that read primer-pair and probe numbers from the database modules complete the class.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.data.ADBlastUtility;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.MessageUtility;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastSearchDlg;
import com.braderen.oligoproject.blast.gui.CrossHomologyDlg;
import com.braderen.oligoproject.blast.gui.MicrobCHomologyDlg;
import com.braderen.oligoproject.blast.gui.OligoBlastSearchDlg;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.control.BatchQuery;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ADBlastManager extends BlastManager {
    /**
     * Set from the oligo dialog in blastSearch(int) and read only when building probe entries for
     * sequences whose probe type is 0; as a field it keeps its last value between searches.
     */
    boolean isBlastAllChkProbes = false;

    public ADBlastManager(TopFrame topFrame) {
        super(topFrame);
    }

    /**
     * Whole-sequence search: switches the sequence pane to its second tab and shows the general
     * BLAST dialog. On result 0 it searches every currently selected sequence with the dialog's
     * own search code, then shows per-sequence results.
     */
    public void search() {
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        BlastSearchDlg blastSearchDlg = new BlastSearchDlg(itsTopFrame,
                ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
                ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
                ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
                ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"), false);
        int choice = blastSearchDlg.showDlg();
        if (choice == 0) {
            blastSearch(blastSearchDlg.getBlastParameter(), blastSearchDlg.getBlastFor(), itsTopFrame.getSelectedSeqInfo());
            itsTopFrame.showResultsPerSeq();
        }
    }

    /**
     * Primer (101, 102) or probe (103) search over only those selected sequences whose status
     * cell, upper-cased, matches neither IAppParameters.SEARCH_STATUS[3] nor a single space; if
     * none qualify the user gets a message and no dialog opens.
     */
    public void blastSearch(int searchFor) {
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        // Any other code leaves the result tab as it was.
        switch (searchFor) {
            case 101:
            case 102:
                itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
                break;
            case 103:
                itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
                break;
        }

        List selectedSeqInfo = getSeqsWithResults(itsTopFrame.getSelectedSeqInfo(), searchFor);
        if (selectedSeqInfo.isEmpty()) {
            String searchString = "";
            // Code 103 picks the probe wording; every other code, including 101 and 102, gets the
            // primer wording.
            if (searchFor == 103) {
                searchString = ADMSGBundle.getValue("BLAST_MESSAGE_PROBESEARCH");
            } else {
                searchString = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");
            }
            String quality = "";
            // For a code outside 101 to 103, quality stays empty and the message ends up with two
            // adjacent spaces.
            switch (searchFor) {
                case 101:
                    quality = ADMSGBundle.getValue("BLAST_MESSAGE_AMPLICON");
                    break;
                case 102:
                    quality = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMER");
                    break;
                case 103:
                    quality = ADMSGBundle.getValue("BLAST_MESSAGE_PROBE");
                    break;
            }
            // For example, with 103 the text is BLAST_MESSAGE_1, BLAST_MESSAGE_PROBE,
            // BLAST_MESSAGE_2, BLAST_MESSAGE_PROBESEARCH and BLAST_MESSAGE_3 joined by single
            // spaces.
            String message = ADMSGBundle.getValue("BLAST_MESSAGE_1")
                    + " " + quality + " "
                    + ADMSGBundle.getValue("BLAST_MESSAGE_2")
                    + " " + searchString
                    + " " + ADMSGBundle.getValue("BLAST_MESSAGE_3");
            JOptionPane.showMessageDialog(itsTopFrame, message, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        String windowTitle = "";
        windowTitle = ADMenuBundle.getValue("BLAST_OLIGO_DLG_TITLE");

        OligoBlastSearchDlg oligoBlastSearchDlg = new OligoBlastSearchDlg(itsTopFrame
                , ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm"
                , ADFileBundle.getValue("BLAST_ADV_HELP_INDEX")
                , ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE")
                , ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE")
                , windowTitle, searchFor
                , false);
        // Result 0 confirms the dialog. The all-probes flag must be stored before the protected
        // blastSearch runs, because that method reads the field while expanding probes.
        int choice = oligoBlastSearchDlg.showDlg();
        if (choice == 0) {
            isBlastAllChkProbes = oligoBlastSearchDlg.isAllProbesChecked();
            blastSearch(oligoBlastSearchDlg.getBlastParameter(), searchFor, selectedSeqInfo);
            itsTopFrame.showResultsPerSeq();
        }
    }

    /**
     * Has an empty body, so calling it does nothing in this manager.
     */
    public void load() {
    }

    /**
     * Empty body; the export(int) call made after a search is a separate overload.
     */
    public void export() {
    }

    // accessory methods (protected)
    protected void blastSearch(BlastParameter param, int blastFor, List seqInfo) {
        // Search types other than 2 first need InternetSettingMng to report a working connection;
        // a failed check ends the search before the status bar or any thread is touched.
        if (param.getSearchType() != 2) {
            InternetSettingMng connectionMng = InternetSettingMng.getISettingMgr();
            boolean connected = connectionMng.verifyConnection();
            if (!connected) return;
        }

        // An empty sequence list also returns before any status change.
        if (seqInfo.isEmpty()) return;

        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("BLAST_RESULT"));
        // This static value is changed for the whole application and is not restored when the
        // search ends.
        PApplication.MIN_THREAD = 1;
        // seqwiseBlastInfo and seqNos grow in step, one entry per input sequence, so
        // ADBlastUtility can pair them by index.
        List seqwiseBlastInfo = new ArrayList();
        String[] accNos = new String[seqInfo.size()];
        List seqNos = new ArrayList();
        for (int i = 0; i < seqInfo.size(); i++) {
            List probeWiseBlastInfo = new ArrayList();
            SelectedSeqInfo info = (SelectedSeqInfo) seqInfo.get(i);
            accNos[i] = info.getAccNo();

            // Both stay -1 for a whole-sequence search (code 100), which passes selProbeNo
            // unchanged.
            int selProbeNo = -1;
            int pPairNo = -1;

            // Codes 101 and 102 add one entry for the primer pair number; any other code except
            // 100 adds one entry per probe number, so three returned probe numbers yield three
            // BlastSearchInfo objects for that sequence.
            if (blastFor != 100) {
                if (blastFor == 101 || blastFor == 102) {
                    pPairNo = getSelectedPPairNo(info.getSeqNo());
                    probeWiseBlastInfo.add(new BlastSearchInfo(param.getGenomeType(), param
                            .getSearchType(), info.getSeqLength(), blastFor, pPairNo, itsTopFrame
                            .getApp().getAppMode()));
                } else {
                    List selProbeNoList = null;
                    // probe type 0 follows the "all probes" choice, other types use all probes
                    if (DBModuleFactory.getExpProbeModuleInstance().getProbeType(info.getSeqNo()) == 0)
                        selProbeNoList = getSelectedProbeNo(info.getSeqNo(), isBlastAllChkProbes);
                    else
                        selProbeNoList = getSelectedProbeNo(info.getSeqNo(), true);

                    for (int j = 0; j < selProbeNoList.size(); j++) {
                        selProbeNo = ((Integer) selProbeNoList.get(j)).intValue();
                        probeWiseBlastInfo.add(new BlastSearchInfo(param.getGenomeType(), param
                                .getSearchType(), info.getSeqLength(), blastFor, selProbeNo, itsTopFrame
                                .getApp().getAppMode()));
                    }
                }
            } else {
                probeWiseBlastInfo.add(new BlastSearchInfo(param.getGenomeType(), param
                        .getSearchType(), info.getSeqLength(), blastFor, selProbeNo, itsTopFrame
                        .getApp().getAppMode()));
            }
            seqwiseBlastInfo.add(probeWiseBlastInfo);
            seqNos.add(info.getSeqNo() + "");
        }
        
        // ADBlastUtility takes the two parallel lists, and LoadManager receives it together with
        // the sequences, the parameters and the sequence table model.
        ADBlastUtility adb=new ADBlastUtility(seqNos,seqwiseBlastInfo);
        PDefaultTableModel tableModel = itsTopFrame.getSeqManager().getModel();
        LoadManager loadManager = new LoadManager(seqInfo, param, tableModel,adb);
        int choice;
        int value;

        // Each pass starts a fresh thread on the current LoadManager and blocks in the progress
        // dialog. If the load asks for a popup and the log view returns OK, a LoadManager built
        // from the previous BatchQuery replaces it and the loop repeats; otherwise value stays 1
        // and the loop ends.
        do {
            Thread th = new Thread(loadManager);
            // Priority 4 is one below Thread.NORM_PRIORITY.
            th.setPriority(4);
            th.start();

            choice = new DownLoadPrgDlg(itsTopFrame, loadManager, MSGBundle
                    .getValue("BLAST_LOAD_TITLE")).showDownLoadPrgDlg();

            if (loadManager.isOffLine()) {
                MessageUtility.showError(loadManager.getIOMessage());
            }

            value = 1;
            if (loadManager.isPopUpMessage()) {
                value = (new ViewLog(itsTopFrame)).showLog(true);
                if (value == JOptionPane.OK_OPTION) {
                    BatchQuery batchQuery = loadManager.getBatchQuery();
                    loadManager = new LoadManager(batchQuery, seqInfo, tableModel);
                }
            }
            // Clearing after every pass means the log shown in a later pass holds only that pass's
            // messages.
            PApplication.itsMessageDoc.clear();
        } while (value == JOptionPane.OK_OPTION);
        
        // choice and the offline state come from the last pass only, so an earlier failed or
        // cancelled pass does not block the export.
        boolean resultLaunch=param.isResultLaunch();
        // 2 means the progress dialog was cancelled
        if (choice != 2 && resultLaunch && !loadManager.isOffLine()) {
            export(blastFor);
        }
        // Runs on every path through the loop, including cancel and offline, so the status bar
        // always returns to the ready text.
        itsTopFrame.scrollRectVisible();
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    public void showCHomology() {
        crossHomologyAction();
    }

    /**
     * Works on the first selected sequence only. Alignment type 2 opens the microbial dialog and,
     * on confirm, passes the same list object it displayed back to the database; any other type
     * stores the dialog's checked flags instead. Any exception is printed and swallowed.
     */
    private void crossHomologyAction() {
        try {
            List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
            if (selectedSeqInfo.isEmpty()) return;
            int seqNo = ((SelectedSeqInfo) selectedSeqInfo.get(0)).getSeqNo();
            List cHomologySeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(
                    seqNo);
            if (DBModuleFactory.getBlastModuleInstance().getBlastAlignmentType(seqNo) == 2) {
                MicrobCHomologyDlg crossHlmgDlg = new MicrobCHomologyDlg(itsTopFrame,
                        cHomologySeqList, ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")
                                + ".htm");

                crossHlmgDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int choice = crossHlmgDlg.showDlg();

                if (choice == 0) {
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo,
                            cHomologySeqList);
                }
            } else {
                CrossHomologyDlg crossHlmgDlg = new CrossHomologyDlg(itsTopFrame,
                        cHomologySeqList, ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")
                                + ".htm");
                crossHlmgDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());

                int choice = crossHlmgDlg.showDlg();
                if (choice == 0) {
                    boolean checkedValues[] = crossHlmgDlg.getCheckedValues();
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo,
                            checkedValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper over the primer module, kept protected so subclasses can change how the pair
     * number is chosen.
     */
    protected int getSelectedPPairNo(int seqNo) {
        return DBModuleFactory.getExpPrimerModule().getPrimerPairNum(seqNo);
    }

    /**
     * isAll is forwarded unchanged to the probe module, which decides whether every probe or only
     * the chosen ones are returned.
     */
    protected List getSelectedProbeNo(int seqNo, boolean isAll) {
        return DBModuleFactory.getExpProbeModuleInstance().getProbeNum(seqNo, isAll);
    }

    /**
     * Returns a new list, leaving selSeqs untouched; the order of selSeqs is kept.
     */
    private List getSeqsWithResults(List selSeqs, int searchFor) {
        List lst = new ArrayList();

        // column index of "Primers Searched status" / "Probes Searched status"
        int columnIndex = 0;
        switch (searchFor) {
            case 102:
            case 101:
                columnIndex = GUIConstants.PRIMER_COLUMN_INDEX;
                break;
            case 103:
                columnIndex = GUIConstants.PROBE_COLUMN_INDEX;
                break;
        }
        JTable statusTable = itsTopFrame.getSearchStatusTable();
        TableModel model = statusTable.getModel();

        // Both the status and each cell are upper-cased with Locale.ENGLISH, so the match ignores
        // case and does not depend on the default locale.
        String searchedStatus = IAppParameters.SEARCH_STATUS[3].toUpperCase(Locale.ENGLISH);
        String modifyStatus = " ";
        String value;
        SelectedSeqInfo seqInfo;

        for (int i = 0; i < selSeqs.size(); i++) {
            seqInfo = (SelectedSeqInfo) selSeqs.get(i);
            // Precondition: the cell at the sequence's table row and the chosen column must be a
            // non-null String, otherwise the cast or toUpperCase throws.
            value = ((String) model.getValueAt(seqInfo.getTableIndex(), columnIndex))
                    .toUpperCase(Locale.ENGLISH);
            if (!value.equals(searchedStatus) && !value.equals(modifyStatus)) {
                lst.add(seqInfo);
            }
        }
        return lst;
    }
}
