/*
 * Provides the labels for menus, menu items, buttons, tabs, dialog titles and tooltips as a list
 * resource bundle reached through static methods. The class loads itself by name through
 * ResourceBundle.getBundle when it is first initialized. That shared bundle answers getValue and
 * getRBInstance, and the bundle object gets its rows from getContents.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ADMenuBundle extends ListResourceBundle {
   	/**
   	 * getBundle creates a separate instance of this class for the lookup, which is what lets
   	 * getContents read the per-instance array below.
   	 */
   	private static ResourceBundle itsResourceBundle= ResourceBundle.getBundle("com.braderen.ad.ADMenuBundle");
    /**
     * Unlike the other two bundles, this array is an instance field and is built anew for each
     * object. SNP_TAB, PROBE_TAB and EDIT_LOCAL_ADD_BTN each appear twice with identical values.
     * When ListResourceBundle builds its lookup map, a later row replaces an earlier one with the
     * same key, so the result is unchanged, but a future edit to only one copy would silently lose
     * to the later row. ABOUT_LBL keeps its trailing space, since values are returned exactly as
     * written.
     */
    final Object[][] itsGenralContents=  {
   		 {"HUMAN_GENOME_BLAST","Human Genome BLAST"},
   		 {"DROSOPHILLA_BLAST","Drosophila Genome BLAST"},
   		 {"EDIT_LOCAL_ADD_BTN","Edit..."},
   		 {"DIALOG_BUTTON_SEARCH","Search"},
   		 {"ADVANCE_BTN","Advanced..."},
   		 {"DIALOG_BUTTON_OK ","OK"},
   		 {"DIALOG_BUTTON_CANCEL","Cancel"},
   		 {"DIALOG_BUTTON_HELP","Help"},
   		 {"DIALOG_BUTTON_DEFAULT","Default"},
    	 {"LOCAL_BLAST","Local Database BLAST"},
    	 {"HOST_LBL","Server Name/IP Address:"},
    	 {"HOST_TITLE","Server Name/IP Address"},
    	 {"SERVER_NAME_LBL","Enter server name/IP address:"},
    	 {"PRIMER_TAB","Primer Properties"},
    	 {"BLAST_TAB","BLAST Properties"},
    	 {"SNP_TAB","SNP Information"},
    	 {"PROBE_TAB","Probe Properties"},
    	 {"SNP_TAB","SNP Information"},
   		 {"ADD_SNP_MENUITEM","Add..."},
   		 {"DELETE_SNP_MENUITEM","Delete"},
   		 {"OPTION_OUTPUT_MENUITEM","Export"},
	 	 {"EXPORT_PRIMER","Primer Results..."},
	 	 {"POPUP_COPY_SENSE_PRIMER","Copy Sense Primer"},
		 {"POPUP_COPY_ANTISENSE_PRIMER","Copy Anti-sense Primer"},
		 {"POPUP_ADD_SNP","Add SNP..."},
   		 {"EDIT_COPY","Copy"},
   		 {"COPY_PROBE","Probe Sequence"},
   		 {"ALT_RESULT_MENU","Alternate"},
   		 {"ALT_PRIMERS_MENUITEM","Primers..."},
   		 {"ALT_PROBE_MENUITEM","Probes..."},
   		 {"ALL_STRUCT_MENU","All Structures"},
   		 {"ALLSTRUCT_PRIMER","Primer"},
   		 {"ALLSTRUCT_PROBE","Probe"},
   		 {"VIEW_SEC_STRUCT_BTN","All Structures"},
   		 {"ALL_PROBES_BTN","Alternate Probes..."},
   		 {"VIEW_BLASTRESULT","BLAST Details"},
   		 {"CROSS_HOMOLOGY_BTN","Cross Homology"},
   		 {"PROBE_SEARCH","Probe Search..."},
   		 {"BLAST_ADVANCEBLAST","Sequence..."},
   		 {"PPAIRBLAST_SEARCH","Primer Pair..."},
   		 {"AMPLICON_BLAST","Amplicon..."},
   		 {"PROBE_BLAST","Probe..."},
   		 {"BLAST_SEARCH_SUBMENU_LBL","BLAST Search"},
   		 {"EXPORT_PROBE","Probe Results..."},
   		 {"SNP_MENU","SNP"},
   		 {"BLAST_DETAIL_BUTTON","BLAST Details"},
   		 {"EDIT_LOCAL_ADD_BTN","Edit..."},
   		 {"PROBE_TAB","Probe Properties"},
   		 {"EDIT_COPY_SENSE_PRIMER","Sense Primer"},
   		 {"EDIT_COPY_ANTISENSE_PRIMER","Anti-sense Primer"},
   		 {"ALLPRIMERS_BTN","Alternate Primers..."},
   		 {"POPUP_PROBE_COPY","Copy Probe Sequence"},
   		 {"BLAST_OLIGO_DLG_TITLE","BLAST Search"},
   		 {"EXPORT_PRIMER_TITLE","Exporting Primer Results..."},
   		 {"EXPORT_PROBE_TITLE","Exporting Probe Results..."},
   		 {"ABOUT_LBL","About "},
   		 {"TOOLTIP_OVERLOOK","Select/Unselect SNP"},
   		 {"DEFAULT_MODE",""},
   		 {"SNP_SEARCH_TOOLTIP","SNP Status"},
   		 {"ACC_NO_TOOLTIP","Accession Number"},
   		 {"BLAST_SEARCH_TOOLTIP","Sequence BLAST Search Status"},
		 {"PPBLAST_SEARCH_TOOLTIP","Primer pair BLAST Search Status"},
		 {"AMPBLAST_SEARCH_TOOLTIP","Amplicon BLAST Search Status"},
		 {"PROBEBLAST_SEARCH_TOOLTIP","Probe BLAST Search Status"},
		 {"PROBE_SECSTRUCT_TITLE","Probe Secondary Structure"},		
		 {"EXPOER_OPT_PROBE","Export probe"},
		 {"EXPOER_OPT_PRIMER_PAIR","Export primer pair"},
		 {"EXPOER_BEST_OLIGO","Best"},
		 {"EXPOER_ALL_OLIGO","All"},
		 {"FILE_NEWPROJECT", "New Project..."},
		 {"SEQ_BLAST_DETAIL","Sequence"},
		 {"PRIMER_BLAST_DETAIL","Primer pair"},
		 {"AMPLICON_BLAST_DETAIL","Amplicon"},
		 {"PROBE_BLAST_DETAIL","Probe"}		 
    };

	 public static ResourceBundle getRBInstance() {
		 // Every caller shares this one bundle, created during class initialization.
		 return itsResourceBundle;
	 }
	 
	 public static String getValue(String str) {
	 	// Behaves like getString: MissingResourceException for an absent key, NullPointerException
	 	// for a null one.
	 	return itsResourceBundle.getString(str);
	 }
   
	/**
	 The method gets an object array containing the key,value pairs
	 @return <b>Object[][]</b> object containing the key value pairs
	*/
    public Object[][] getContents() {
   		// Called by ListResourceBundle when it first fills its key map; returns this object's own
   		// array.
   		return itsGenralContents;
	  }
}
