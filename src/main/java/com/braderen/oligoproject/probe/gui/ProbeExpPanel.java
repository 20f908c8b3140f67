/*
 * Holds the probe column choices of an export. It shows ten items and writes the ones selected
 * back into the shared ProbeExpParameters when setValues is called. It also hands out their
 * database column names.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.oligoproject.general.gui.ExportColumnsPanel;

import java.util.HashMap;
import java.util.List;

/**
 * The probe columns of an export.
 */
public class ProbeExpPanel extends ExportColumnsPanel {

	private ProbeExpParameters itsParams;

	/**
	 * @param aColNames the probe module's column-names map
	 */
	public ProbeExpPanel(ProbeExpParameters aParams, HashMap aColNames) {
		// Each item names a label key, the probe table column and a third key; the starting
		// selection comes from aParams.getColumns().
		super(new String[][] {item("BASES", "SEQBASE", "EXPORT_PROBE_SEQ"), item("STATUS_CHKBOX", "STATUS", "EXPORT_STATUS"),
				item("RATING_CHKBOX", "RATING", "EXPORT_RATING"), item("POS_CHKBOX", "STARTPOS", "EXPORT_POS"),
				item("LEN_CHKBOX", "LENGTH", "EXPORT_LENGTH"), item("TM_CHKBOX", "TM", "EXPORT_TM"),
				item("GC_PER_CHKBOX", "GCPER", "EXPORT_GC_PER"), item("RUNREPEAT_CHKBOX", "RUNLENGTH", "EXPORT_RUN_LEN"),
				item("PROBE_HAIRPIN_CHKBOX", "HPDGINTR", "EXPORT_PROBE_HP_DG"),
				item("PROBE_SELFDIMER_CHKBOX", "DIMERDGINTR", "EXPORT_PROBE_DIMER_DG")},
				aParams.getColumns(), aColNames);
		itsParams = aParams;
	}

	public void setValues() {
		// Until this runs, the parameters still hold the columns they had when the panel was
		// built, so callers must call it before reading getProbeExpParams.
		itsParams.setColumns(getSelectedKeys());
	}

	public List getProbeDBColsList() {
		return getDBColsList();
	}

	public ProbeExpParameters getProbeExpParams() {
		return itsParams;
	}
}
