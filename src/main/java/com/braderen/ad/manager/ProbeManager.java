/*
 * ProbeManager runs the probe results tab. It builds the headers of a result table model, then
 * loads the stored probe rows or the stored search error for the first selected sequence. It also
 * swaps the chosen probe for an alternate, opens secondary-structure views, starts probe searches
 * and exports results on a background thread. Most methods read the current selection and the
 * search-status table from the TopFrame, then write back through DBModuleFactory modules and that
 * table's model, so the stored status and the shown status change together.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.ResultUtility;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.probe.gui.ProbeSearchDlg;
import com.braderen.oligoproject.probe.manager.ProbeSearchAnaMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ProbeManager extends OligoManager {
	
	/**
	 * Model column read for a result row's probe number; index 11 is one past the eleven headers
	 * built in init (indices 0 to 10), so its values come from the row data that load puts in the
	 * model.
	 */
	public static int PROBENUM_COL = 11;
	
	/**
	 * Index 10 matches the position of the "Blast Status" header, the last of the eleven built in
	 * init.
	 */
	public static int PROBE_BLAST_COL = 10;
	
	/**
	 * The frame's search-status table, one row per sequence; load and search fetch it again from
	 * the frame instead of relying on the value set here.
	 */
	protected JTable itsSeqTable;
	/**
	 * Constructor
	 */
	public ProbeManager(TopFrame aTopFrame) {
		super(aTopFrame);
		// super runs first, so inherited fields such as itsTopFrame and itsOligoPanel exist before
		// init and later calls use them.
		itsSeqTable = aTopFrame.getSearchStatusTable();
		// init must run here because clearResults and load cast itsTableModel to
		// PDefaultTableModel and would fail on a null model.
		init();
	}
	
	/**
	 * Builds eleven column headers and an empty PDefaultTableModel over them; rows are filled
	 * later by load through setModel.
	 */
	private void init() {
	  Vector headerRowVec = new Vector();
				headerRowVec.add(new HeaderUnitModel(""));  //1
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));  //2
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));  		//3
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));  		//4
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL")));  		//5
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("TM"),    MenuBundle.getValue("C_DEGREE_LBL")));  		//6
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));  	//7
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1")));  	//8
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1")));  	//9
				headerRowVec.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),MenuBundle.getValue("BP_LBL")));  		//10
	  headerRowVec.add(new HeaderUnitModel("Blast Status"));
				Vector dummyRowsVec = new Vector();
				itsTableModel = new PDefaultTableModel(dummyRowsVec,headerRowVec);
	}
	
	public void delete() {
  
	}
	
	/**
	 * Empties the result rows and the error text, leaving the headers from init in place.
	 */
	public void clearResults(){
	  ((PDefaultTableModel)itsTableModel).deleteAllRows();
	  super.itsOligoPanel.setError("");
	}
	
	public void deleteAll() {
	  
	}
	
	/**
	 * Method to load the results.
	 */
	public void load() {
	  itsSeqTable = itsTopFrame.getSearchStatusTable();
		
	  //execute the query to load the data
	  SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
	  int seqNo = seqInfo.getSeqNo();
	  String errorMsg = "";
	  Vector rowDataVector = new Vector();
	  // Exactly one source feeds the view: result rows when the selected row's probe status is
	  // anything but SEARCH_STATUS[3], otherwise the stored search error. The unused one stays
	  // empty, so setModel with an empty vector clears old rows and setError("") clears an old
	  // message.
	  if (!((String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),GUIConstants.PROBE_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[3]) )
	  {
		rowDataVector = DBModuleFactory.getExpProbeModuleInstance().getDataVector(seqNo);
	  }
	  else {
		errorMsg = DBModuleFactory.getExpProbeModuleInstance().getSearchError(seqNo);
	  }
	  ((PDefaultTableModel)itsTableModel).setModel(rowDataVector);
		super.itsOligoPanel.setError(errorMsg);
		
		JTable table = ((ViewPanel)super.itsOligoPanel).getTable();
		// Preselecting row 0 gives later actions that read getSelectedRow a row to work on; with
		// no results nothing is selected.
		if (table.getRowCount() > 0) {
		  table.addRowSelectionInterval(0, 0);
		}

	}
	
	/**
	 * Method to load the alternate results.
	 */
	public void showAlternetResults() {
		// The wait cursor is set back to the default at the end; exceptions inside are caught, so
		// the reset is reached on those paths too.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		List seqInfoList = itsTopFrame.getSelectedSeqInfo();

		
		if (!seqInfoList.isEmpty()) {
			
			//create dummy header and rows
			Vector alternetHeaderRowVec = new Vector();
			alternetHeaderRowVec.add(new HeaderUnitModel("#")); // 1
			alternetHeaderRowVec.add(new HeaderUnitModel(MenuBundle.getValue("RATING"))); // 2
			alternetHeaderRowVec.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));  		//3
			alternetHeaderRowVec.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"))); 		//4
			alternetHeaderRowVec.add(new HeaderUnitModel(
					MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));    		//5
			alternetHeaderRowVec.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
					MenuBundle.getValue("C_DEGREE_LBL")));  		//6
			alternetHeaderRowVec.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"))); 	//7
			alternetHeaderRowVec.add(new HeaderUnitModel(
					MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1")));  		//8
			alternetHeaderRowVec.add(new HeaderUnitModel(
					MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1")));  		//9
			Vector alternetRowsVec = new Vector();
			DefaultTableModel alternetTableModel =
				new PDefaultTableModel(alternetRowsVec, alternetHeaderRowVec);

			
			int seqNo;
			Vector rowVec;
			ResultSet probeRS;
			
			ExpProbeModule probeModule =
				DBModuleFactory.getExpProbeModuleInstance();
			itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
			
			SelectedSeqInfo seqInfo = (SelectedSeqInfo) seqInfoList.get(0);
			seqNo = seqInfo.getSeqNo();
			
			probeRS = probeModule.getAlternateRS(seqNo);
			
			// retrieve the alternate probes from db; the result set is closed however the loop ends
			try (ResultSet aClosedRS = probeRS) {
				// Numbers the alternates in read order, giving labels such as "  1.", "  2.".
				int counter = 1;
				while (probeRS.next()) {
					rowVec = new Vector();					
					rowVec.add("  " + 
							Integer.toString(counter++) + ".");
					rowVec.add(ResultUtility.formatValue(probeRS.getFloat("RATING")));
					rowVec.add(probeRS.getString("SEQBASE"));								
					rowVec.add(Integer.toString(probeRS.getInt("STARTPOS")));
					rowVec.add(Integer.toString(probeRS.getInt("LENGTH")));
					rowVec.add(ResultUtility.formatValue(probeRS.getFloat("TM")));
					rowVec.add(ResultUtility.formatValue(probeRS.getFloat("GCPER")));
					rowVec.add(ResultUtility.formatValue(probeRS.getFloat("HPDGINTR")));
					rowVec.add(ResultUtility.formatValue(probeRS.getFloat("DIMERDGINTR")));	
					rowVec.add(probeRS.getObject("PROBENO"));
					rowVec.add(probeRS.getObject("TYPE"));
					alternetRowsVec.add(rowVec);					
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			// One-based number of the selected result row, so 0 means no row is selected
			// (getSelectedRow returned -1). For example, selected row 2 gives 3, and the probe
			// number is then read from row 3 - 1 = 2.
			int  selectedRowNum = ((ViewPanel)super.itsOligoPanel).getTable().getSelectedRow() + 1 ;
			AlternateOligoDlg alternateDlg =
				new AlternateOligoDlg(
						itsTopFrame,
						ADMSGBundle.getValue("ALTPROBE_DLG_TITLE"),
						alternetTableModel,
						this,
						ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX"),
						ADFileBundle.getValue("PROBE_ALTERNATE_HELP_INDEX_INTR"),
						(selectedRowNum > 0), 10, 2);
				// Only a return of 0 from the dialog applies the swap; any other value leaves
				// stored data untouched.
				if (alternateDlg.showDialog() == 0) {
					try {	
					  TableModel searchStatusTableModel = itsTopFrame.getSearchStatusTable().getModel();
					  // The current probe number is stored as a String in the result model and is
					  // parsed with Integer.parseInt when passed to updateProbeStatus.
					  String probeNum = (String)itsTableModel.getValueAt(selectedRowNum - 1 , PROBENUM_COL);
					  Integer newProbeNum =  (Integer)alternetTableModel.getValueAt(alternateDlg.getSelectedRow() , 9);
					  // The probe search status is derived from the rating level picked in the
					  // dialog. It is written to the database and the status table only when it
					  // differs from the shown value.
					  String probeSearchStatus = ResultUtility.getSearchStatus(alternateDlg.getRatingLvl());
					  String seqProbeSearchStatus = (String) searchStatusTableModel.getValueAt(seqInfo.getTableIndex() , GUIConstants.PROBE_COLUMN_INDEX); 	
					  if ( !seqProbeSearchStatus.equals(probeSearchStatus)) {
					    PApplication.itsSeqModule.updateSearchStatus(seqNo, "PROBESEARCHSTATUS", probeSearchStatus);
					    searchStatusTableModel.setValueAt(probeSearchStatus, seqInfo.getTableIndex(), GUIConstants.PROBE_COLUMN_INDEX);
					  }
					  
					  int oligoNo = newProbeNum.intValue(); 
					  // The probe BLAST status is reset to SEARCH_STATUS[0] and raised to
					  // SEARCH_STATUS[2] only if BLAST results already exist for the new probe.
					  // The call passes 103, the same oligo type value that getOligoNums checks.
					  String blastSearchStatusText = IAppParameters.SEARCH_STATUS[0];
					   if (DBModuleFactory.getBlastModuleInstance().
							   isBlastResultAvailable(seqNo, 2, 103,oligoNo))
					   {
							blastSearchStatusText = IAppParameters.SEARCH_STATUS[2];
					   }
					   PApplication.itsSeqModule.updateSearchStatus(seqNo, "PROBEBLASTSEARCHSTATUS", blastSearchStatusText);
					   searchStatusTableModel.setValueAt(blastSearchStatusText, seqInfo.getTableIndex(), GUIConstants.PROBEBLAST_COLUMN_INDEX);
					  
					  // Stores the switch from the old probe number to the new one, then
					  // showResultsPerSeq redraws the results from the updated data.
					  probeModule.updateProbeStatus(seqNo, newProbeNum , Integer.parseInt(probeNum));
					  itsTopFrame.showResultsPerSeq();   
					  
					} catch (Exception exp) {
						exp.printStackTrace();
					}
				
				}
			
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Method to show the secondary structure.
	 */
	public void showSecStructure() {
		// Switches to the probe tab first so the dialog relates to the visible results.
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		ExpProbeModule probeModule = DBModuleFactory.getExpProbeModuleInstance();
		JTable table = ((ViewPanel)super.itsOligoPanel).getTable();
		
		String upperSeqStr = "";
		String freeSeqStr = "";
  
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG")); 
  	    
		// Slot 0 goes with the upper strand and slot 1 with the free strand; -1 marks a slot left
		// unused.
		int[] seqType  = {-1,-1};
		// For probe type 1, the first two result rows are used together: row 0 fills the upper
		// strand and row 1 the free strand, with their types read from model column 12.
		if (probeModule.getProbeType(seqInfo.getSeqNo()) == 1) {
			upperSeqStr = (String) table.getValueAt(0, 2);
			freeSeqStr = (String) table.getValueAt(1, 2);
			seqType[0] = (Integer)table.getModel().getValueAt(0,12);
			seqType[1] = (Integer)table.getModel().getValueAt(1,12);
		} else {
			// Otherwise a single row is used: the selected row, or row 0 when none is selected. A
			// type of 0 in model column 12 makes it the upper strand, and any other value makes it
			// the free strand.
			int selectedRowNo = table.getSelectedRow();
			if (selectedRowNo < 0 ) {
				selectedRowNo = 0;
			}
			if ( ((Integer)table.getModel().getValueAt(selectedRowNo,12)).intValue() == 0 ) {
				upperSeqStr = (String) table.getValueAt(selectedRowNo, 2);
				seqType[0] = 0;
			}
			else {
				freeSeqStr = (String) table.getValueAt(selectedRowNo, 2);
				seqType[1] = 1;
			}
		}
		secondaryStruct(seqInfo,upperSeqStr,freeSeqStr, seqType);
		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
	
	public void showSecStructure( int selectedRowNo , TableModel alternetTableModel  ) {
		int[] seqType = {-1,-1};
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		int rowCount =  ((ViewPanel)super.itsOligoPanel).getTable().getRowCount();
	    String firstName = (String) ((ViewPanel)super.itsOligoPanel).getTable().getModel().getValueAt(0,0);
		int  alternateProbeType;
		// A two-row table whose first cell is "WILD" in any case reads the alternate type from
		// column 10 too, where the alternate rows hold it. Locale.ENGLISH keeps the upper-casing
		// independent of the default locale.
		if ( rowCount == 2 && firstName.toUpperCase(Locale.ENGLISH).equals("WILD")) {
			alternateProbeType    = ((Integer) alternetTableModel.getValueAt(selectedRowNo , 10)).intValue() ;
		} else {
			alternateProbeType    = ((Integer) alternetTableModel.getValueAt(selectedRowNo , 10)).intValue() ;
		}
		String upperSeqStr = "";
		String freeSeqStr = "";
		// Type 0 fills only the upper strand and type 1 only the free strand. Types 2 to 5 take
		// both strand texts from a StructurePanel in column 3 and slot 0 from column 11; slot 1
		// becomes 3 for type 2 and 5 for types 3 to 5. Any other type leaves both strings empty
		// and seqType at {-1,-1}.
		switch (alternateProbeType)
		{
		case 0:
			upperSeqStr = (String) alternetTableModel.getValueAt(selectedRowNo , 2);
			seqType[0] =  alternateProbeType;
			break;

		case 1:
			freeSeqStr = (String) alternetTableModel.getValueAt(selectedRowNo , 2);
			seqType[1] = alternateProbeType;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			StructurePanel oligoPanel =  (StructurePanel)alternetTableModel.getValueAt( selectedRowNo, 3);
			upperSeqStr =  oligoPanel.getUpperLabelText();
			freeSeqStr = oligoPanel.getMidLabelText();
			seqType[0] = ((Integer) alternetTableModel.getValueAt(selectedRowNo , 11)).intValue();
			if (alternateProbeType == 2) {
				seqType[1] = 3;
			} else {
				seqType[1] = 5;
			}
			break;
		default:
			break;
		}	
		secondaryStruct(seqInfo ,upperSeqStr,freeSeqStr,seqType);
	}
	
	/**
	 * Reaction conditions come from the stored parameters with index 0 for the sequence. The
	 * dialog always gets probe type 3 and a help file name formed by appending ".htm".
	 */
	private void secondaryStruct(SelectedSeqInfo aSeqInfo,String aUpperSeqStr, String aFreeSeqStr, int[] aSeqType) {
		ReactionConditions reactionConditions = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSeqInfo.getSeqNo(),0);
		int probeType = 3;
		SecStructure secStructure =new SecStructure(reactionConditions ,aSeqInfo.getAccNo(),aUpperSeqStr,aFreeSeqStr);
		
		ViewSecStructDlg viewSecStructDlg = new ViewSecStructDlg(
				itsTopFrame,
				secStructure,
				aSeqType,
				probeType,
				ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX") + ".htm",
				ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE"));
		
		viewSecStructDlg.showDlg();
	}
	/**
	 * Returns the oligo number list for the given sequence
	 * and oligo type.
	 */ 
	public List getOligoNums(int seqNo, int oligoType) {
		
		// Only oligoType 103 produces numbers; any other value returns an empty list. For 103, a
		// stored probe type other than 0 sets the flag passed to getProbeNum.
		int type = DBModuleFactory.getExpProbeModuleInstance().getProbeType(seqNo);
		List oligoNumList = new ArrayList();
		boolean blastDlgFlag = false;
  
		if (oligoType == 103) {

			if (type != 0 ) {
				blastDlgFlag = true;
			}	
			oligoNumList = DBModuleFactory.getExpProbeModuleInstance().getProbeNum(seqNo, blastDlgFlag);
		} 
		return  oligoNumList;
	}
	
	/**
	 * Method to search the probes.
	 */
	public void search() {
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		// The shortest length among the selected sequences is passed to the dialog.
		int seqLength = ResultUtility.getMinSeqLength(seqInfoList);
		int[] rowIndex = itsSeqTable.getSelectedRows();
		
		boolean isSearchPerformed = true;
		List selectedSeqInfList = itsTopFrame.getSelectedSeqInfo();
		boolean isProbeChosen = true;
		// Pairs rowIndex[i] with the i-th selected SequenceInfo, so both lists must be in the same
		// order. The first row whose BLAST status is SEARCH_STATUS[3] or [0] clears
		// isSearchPerformed and ends the loop, so isProbeChosen only reflects the rows checked
		// before it; any SNP status other than "Selected" clears isProbeChosen.
		for (int i=0; i< rowIndex.length; i++) {
		  String blastSearchStatus = (String)itsSeqTable.getValueAt(rowIndex[i] , GUIConstants.BLAST_COLUMN_INDEX);
		  SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSeqInfList.get(i);
		  if (blastSearchStatus.equals(IAppParameters.SEARCH_STATUS[3]) || blastSearchStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
			isSearchPerformed = false;
			break;
		  } 
		  
		  if(! selectedSeqInfo.getSnpStatus().equals("Selected")) {
			isProbeChosen=false;
		  }
		}
		
		ProbeSearchDlg probeSearchDlg = new ProbeSearchDlg(
			itsTopFrame,
			rowIndex.length ,
			seqLength,
			isSearchPerformed,
			isProbeChosen,
			ADFileBundle.getValue("PROBE_HELP_INDEX") + ".htm",
			ADFileBundle.getValue("PROBE_ADV_HELP_INDEX"));

		// The cursor is reset before the dialog opens, so the user does not see a wait cursor
		// while filling in parameters.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// A return of 0 starts the search. showResultsPerSeq and the ready label run whether or
		// not the dialog was accepted.
		if (probeSearchDlg.showDlg() == 0) {
			itsTopFrame.getStatusBar().setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_SEARCH"));
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
			
			ReactionConditions condition = itsTopFrame.getApp().getReactionConditions();
			SearchProgressModel searchProModel = 
				new SearchProgressModel("Probe");
			OligoAnalysisManager probeSearchMng =
				new ProbeSearchAnaMng(
					seqInfoList,
					searchProModel,
					condition,
					itsSeqTable.getModel(),
					(ProbeParameters) probeSearchDlg.getParameters());
			searchProModel.setSearchType(
						probeSearchDlg.getSearchType());
			SearchProgressDialog searchProDlg =
			  new SearchProgressDialog(itsTopFrame, searchProModel);
			// analyze is called before the progress dialog is shown; both share searchProModel,
			// which is how the dialog follows the search.
			probeSearchMng.analyze();
			searchProDlg.showDlg();
		}
		itsTopFrame.showResultsPerSeq();		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
	
	/**
	 * Copies the given oligo name & the sequence
	 */
	public void copyProbeSeq(){
	  // Copies the probe text of the first selected sequence only; with an empty selection nothing
	  // is copied.
	  List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
	  
	  if (!selectedSeqInfo.isEmpty()) {     
	    ResultUtility.copyToClipboard(DBModuleFactory.getExpProbeModuleInstance()
	    						.getProbeCopySeq(((SelectedSeqInfo)selectedSeqInfo.get(0)).getSeqNo()));   
	  }
	}

	public void export() {
	    itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
	    
	    final ExportDlg dlg = new ExportDlg(itsTopFrame,1,
					  ADFileBundle.getValue("PROBE_EXPORT_HELP_INDEX"));
	    final List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
	    
	    if (dlg.showDlg() == 0) {
		// The progress range runs from 0 to the number of selected sequences.
		final ProgressBarModel model =
		new ProgressBarModel(0 , selectedSeqInfo.size() );

	      final ProgressDlg progressDlg =
		  new ProgressDlg(itsTopFrame,model,ADMenuBundle.getValue("EXPORT_PROBE_TITLE"), true);
  
	      // The export runs on its own thread while progressDlg.showDlg is shown. setDone is
	      // called on both success and failure so the progress dialog can end.
	      Thread exportThread = new Thread() {
	    		public void run() {
	    			try {
	    				ExportInfo exportInfo = dlg.getExportInfo();
	    				fetchDataAndExport(exportInfo, model, selectedSeqInfo);
	    			} catch (Exception exp) {
	    				model.setDone();
	    				JOptionPane.showMessageDialog(
	    						itsTopFrame,
	    						exp.getLocalizedMessage(),
	    						PApplication.APP_TITLE,
	    						JOptionPane.ERROR_MESSAGE);
	    				model.setDone();
	    				exp.printStackTrace();
	    				return;
	    			}
	    			model.setDone();
	    		}
	    	};

	    	exportThread.start();
			
	    	progressDlg.showDlg();
	    }
	}
		
	protected void fetchDataAndExport(ExportInfo exportInfo,
			ProgressBarModel model, List selectedSeqInfo) throws Exception {
		// Sequences are split by their probe status in the status table: SEARCH_STATUS[3] goes to
		// the error section, SEARCH_STATUS[0] to the not-searched section, and all others to the
		// property export.
		boolean isExportBestOnly = exportInfo.getExportOutputInfo().isExportBestOligo();
		Export export = new Export(itsTopFrame, exportInfo.getExportOutputInfo(),exportInfo.getHeaderList(),model);
		List seqParamList = exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List probeParamList = exportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
		List allParamList = new ArrayList();
		allParamList.addAll(seqParamList);
		allParamList.addAll(probeParamList);
		// The error and not-searched sections reuse the sequence parameter columns, each with one
		// extra message column.
		List errorHeaders = new ArrayList();
		errorHeaders.addAll(seqParamList);
		errorHeaders.add(" Error ");
		List notSearchedHeaders = new ArrayList();
		notSearchedHeaders.addAll(seqParamList);
		notSearchedHeaders.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");
		
		List selectedSeq = new ArrayList();
		List errorSeq = new ArrayList();
		List notSearchedSeq = new ArrayList();

		SelectedSeqInfo seqInfo;
		for (Iterator iter = selectedSeqInfo.iterator(); iter.hasNext();) {
			seqInfo = (SelectedSeqInfo) iter.next();
		    String searchStatus = (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);
			  if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {
				  errorSeq.add(seqInfo.getSeqNoObj());
				  continue;
			  } else if ( searchStatus.equals(IAppParameters.SEARCH_STATUS[0])) {
				  notSearchedSeq.add(seqInfo.getSeqNoObj());
				  continue;
			  }
			  selectedSeq.add(seqInfo.getSeqNoObj());
		}
		
		if (selectedSeq.size() > 0) {			
			ResultSet propertiesRS;
			// Properties are queried in batches of at most 100 sequences. For example, 250
			// sequences give the sublists 0-100, 100-200 and 200-250. Copying each sublist into a
			// new list keeps it separate from selectedSeq.
			int probeCount = 100;
			for (int i = 0; i < selectedSeq.size(); i = i + probeCount) {
				// An interruption is checked before each batch only. After it, the error and
				// not-searched sections are still written and exportComplete still runs.
				if (model.isIntrupted()) {
					break;
				}
				List structuresList = new ArrayList();
				structuresList.addAll(selectedSeq.subList(i, Math.min(i + probeCount, selectedSeq.size())));
				
				// The choice in the export dialog picks between only the best probe per sequence
				// and all stored probes.
				if (isExportBestOnly) {
					propertiesRS = DBModuleFactory.getExpProbeModuleInstance().getExportRS(allParamList, structuresList);
				} else {
					propertiesRS = DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(allParamList, structuresList);
				}
				
				export.exportProps(propertiesRS);
			}
		}
		if (errorSeq.size() > 0) {
			ResultSet resultSet = DBModuleFactory.getExpProbeModuleInstance().getExportErrorRS(errorHeaders, errorSeq);
			export.exportSearchMessage(resultSet);
		}
		if (notSearchedSeq.size() > 0) {
			ResultSet resultSet = DBModuleFactory.getExpProbeModuleInstance().getExportNotPerfRS(notSearchedHeaders, notSearchedSeq);
			export.exportSearchMessage(resultSet);
		}
		// Called once after all sections, including when there were no sequences to export.
		export.exportComplete();
	}
	
	public void generateReport() {
	    
	}
}
