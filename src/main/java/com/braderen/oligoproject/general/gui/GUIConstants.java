package com.braderen.oligoproject.general.gui;

/**
 * Result tab and search-status column positions shared by the frame, the panels and the managers.
 * The fields are not final: the frame writes its own values at start-up. They start with the
 * values of the search status model, so panels built before that see the same positions.
 */
public class GUIConstants {

	public static int PRIMER_TAB = 0;
	public static int PROBE_TAB = 1;
	public static int SNP_TAB = 2;

	public static int ACCNNO_COLUMN_INDEX = 0;
	public static int PRIMER_COLUMN_INDEX = 1;
	public static int PROBE_COLUMN_INDEX = 2;
	public static int BLAST_COLUMN_INDEX = 3;
	public static int PPBLAST_COLUMN_INDEX = 4;
	public static int AMPBLAST_COLUMN_INDEX = 5;
	public static int PROBEBLAST_COLUMN_INDEX = 6;
	public static int SNPSTATUS_COLUMN_INDEX = 7;
	public static int DEFINITION_COLUMN_INDEX = 8;
	public static int SEQNO_COLUMN_INDEX = 9;
	public static int LENGTH_COLUMN_INDEX = 10;
	public static int SOURCE_COLUMN_INDEX = 11;
	public static int RANGE_COLUMN_INDEX = -1;
}
