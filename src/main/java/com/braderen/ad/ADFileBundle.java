/*
 * Holds fixed file names, the project extension and directory, and help-topic identifiers as a
 * list resource bundle with static lookup. When the class initializes, the static field asks
 * ResourceBundle.getBundle for this same class name. The shared bundle is therefore built from
 * getContents of this class, or from a locale variant under that family name if one is on the
 * classpath. getValue looks keys up in that bundle.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ADFileBundle extends ListResourceBundle {
   	/**
   	 * Loaded once during class initialization; every static accessor below reads this single
   	 * shared instance.
   	 */
   	private static ResourceBundle itsResourceBundle= ResourceBundle.getBundle("com.braderen.ad.ADFileBundle");
   	 
    /**
     * Rows are {key, value}. ListResourceBundle reads them lazily on the first lookup and rejects
     * a null key or value with NullPointerException.
     */
    static final Object[][] itsGenralContents=  {
			{"ACTIVATION_INFO_FILE","ArrayDesigner.dat"},
  			{"HISTORY_FILE","ADProperties.dat"},
            {"PROJ_EXT"	, "adp"},
            {"DEFAULT_PROJ_DIR","ADProjects"},
            {"JWS_FOLDER", "Java Web Start"},
            {"JWS_RESOURCES_FOLDER","resources"},
            {"AD_HELPFILE","Array_Designer_2_Help.hs"},
            {"INTERNET_SET_HELP_INDEX","Internet_Settings"},
            {"BLAST_Search_Parameters","Blast_Search_Parameters"},
            {"BLAST_ADV_HELP_INDEX","Advanced_Options"},
            {"BLAST_LOCAL_HELP_FILE","Troubleshooting.htm#Specify_valid_Server_name_IP_address_"},
            {"BLAST_LOCAL_GENOME_HELP_FILE","Blast_Search_Parameters.htm#Local_BLAST"},
            {"BLAST_CHOMOLOGY_HELP_INDEX","View_Cross_Homology"},
            {"ADDSNP_HELP_INDEX","Add_SNP"},
            {"PRIMER_HELP_INDEX","Primer_Search_Parameters"},
            {"PRIMER_ADV_HELP_INDEX","Advanced_Search_Parameters_"},
            {"PRIMER_ALTERNATE_HELP_INDEX","Primers_Search_Results"},
            {"PRIMER_ALTERNATE_HELP_INDEX_INTR",""},
            {"PRIMER_SEC_STRUCTURE_HELP_INDEX","View_Secondary_Structures"},
            {"MULTIPLEX_HELP_INDEX", "Multiplex_Results"},
            {"PRIMER_EXPORT_HELP_INDEX", "Export_Results"},
            {"PROBE_HELP_INDEX","Probe_Search_Parameters"},
            {"PROBE_ADV_HELP_INDEX","Advanced__Search_Parameters_"},
            {"PROBE_ALTERNATE_HELP_INDEX","Probe_Search_Results"},
            {"PROBE_ALTERNATE_HELP_INDEX_INTR", "Select_alternate_probe_for_Export"},
            {"PROBE_SEC_STRUCTURE_HELP_INDEX","View_Secondary_Structures"},
            {"PROBE_EXPORT_HELP_INDEX", "Export_Results"}
    };
		 
	 public static ResourceBundle getRBInstance() {
		 return itsResourceBundle;
	 }
	 
	 public static String getValue(String str) {
		 // getString throws MissingResourceException for an unknown key and NullPointerException
		 // for a null one, so callers such as ArrayDesignerApp must pass keys that are present in
		 // the table.
		 return itsResourceBundle.getString(str);
	 }
  
		/**
		 The method gets an object array containing the key,value pairs
		 @return <b>Object[][]</b> object containing the key value pairs       
		*/
    public Object[][] getContents() {
   		// Returns the shared static array itself, not a copy, so every instance hands the same
   		// rows to ListResourceBundle.
   		return itsGenralContents;
	  }
}
