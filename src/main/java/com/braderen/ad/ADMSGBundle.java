/*
 * Supplies user-facing message texts as a list resource bundle with static lookup: dialog titles,
 * tooltips, status-bar prompts and sentence fragments for BLAST prompts. The static field loads
 * the bundle under this class's own name when the class initializes. getValue reads from that
 * shared instance, so the table returned by getContents is the default source of every string.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ADMSGBundle extends ListResourceBundle {
   	private static ResourceBundle itsResourceBundle= ResourceBundle.getBundle("com.braderen.ad.ADMSGBundle");
    /**
     * Every value is a String, including MIN_MUX_SEQ and MAX_MUX_SEQ, so a caller that wants the
     * numbers 2 and 10 must parse them itself. Fragments such as BLAST_MESSAGE_4 keep their
     * leading comma and surrounding spaces, because getString returns the text unchanged.
     */
    static final Object[][] itsGenralContents=  {
   			{"INVALID_HOST_TITLE","Invalid Server Name/IP Address"},
   			{"VALID_HOSTADD","Please specify valid server name/IP address."},
   			{"TOOLTIP_PROBE_SEARCH","Probe Search"},
   			{"TOOLTIP_PRIMER_EXPORT","Export Primer Results"},
   			{"TOOLTIP_CROSS_HOMOLOGY","Cross Homology"},
   			{"STATUSBAR_PRIMER_EXPORT","Exports primer results of the selected sequence(s)"},
   			{"TOOLTIP_PROBE_EXPORT","Export Probe Results"},
   			{"STATUSBAR_PROBE_EXPORT","Exports probe results of the selected sequence(s)"},
   			{"STATUSBAR_PROBE","Searches for optimal probes on selected sequence(s)"},
			{"MIN_MUX_SEQ","2"},
   			{"MAX_MUX_SEQ","10"},
    		{"BLAST_RESULT","Waiting for BLAST results..."},
			{"BLAST_LOAD_TITLE","Executing BLAST Search..."},
			{"READY","Ready"},
			{"ALTPROBE_DLG_TITLE","Alternate Probes"}, 
    		{"STATUSBAR_PRIMER_SEARCH","Searching primers..."},
    		{"STATUSBAR_OVERLOOK_SNP","Selects/Unselects SNP information on selected sequence(s)"},
    		{"STATUSBAR_BLAST","Performs BLAST search on the selected sequence(s)"},
    		{"STATUSBAR_CROSSHOMOLOGY","Show the cross homology of the selected sequence"},
			{"TOOLTIP_ADDSNP","Add SNP"},
			{"STATUSBAR_ADDSNP","Adds SNP on the selected sequence(s)"},
			{"STATUSBAR_DELETE_SNP","Delete SNP(s) on the selected sequence(s)"},
			{"BLAST_MESSAGE_1","Before"},			
			{"BLAST_MESSAGE_2","please perform "},
			{"BLAST_MESSAGE_3","on all the selected sequence(s)."},
			{"BLAST_MESSAGE_4",", Please perform "},
			{"BLAST_MESSAGE_5"," on these sequence(s)."},
			{"BLAST_MESSAGE_PROBE","probe BLAST search"},
			{"BLAST_MESSAGE_PRIMER","primer pair BLAST search"},
			{"BLAST_MESSAGE_AMPLICON","amplicon BLAST search"},
			{"BLAST_MESSAGE_PROBESEARCH","probe search"},
			{"BLAST_MESSAGE_PRIMERSEARCH","primer search"},
			{"STATUSBAR_PROBE_SEARCH","Searching probes..."}						
   };
		 
	 /**
	  * Returns the shared bundle, which resolves any key missing from a locale variant against
	  * this table.
	  */
	 public static ResourceBundle getRBInstance() {
		 return itsResourceBundle;
	 }
	 
	 public static String getValue(String str) {
	 	// Throws MissingResourceException when the key is absent from the table.
	 	return itsResourceBundle.getString(str);
	 }
  
	/**
	 The method gets an object array containing the key,value pairs
	 @return <b>Object[][]</b> object containing the key value pairs
	*/
    public Object[][] getContents() {
   		// ListResourceBundle turns this array into its lookup map on the first key request.
   		return itsGenralContents;
	  }
}
