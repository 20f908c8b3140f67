/*
 * The panel builds two ExportColumnsPanel tabs, for primer columns and for product columns. Both
 * start from the columns already in the export parameters and from the module's column map. Each
 * primer item is five strings: a check-box key, then the sense column and its header, then the
 * anti-sense column and its header. setValues writes the checked keys back into the same
 * parameters object. Each list getter puts the primer panel's entries before the product panel's.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ExportColumnsPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * The primer pair columns of an export, on two tabs: the primers (each check box exports the
 * column of both the sense and the anti-sense primer) and the product.
 */
public class PrimerPairExpPanel extends JTabbedPane {

	private PrimerExpParameters itsParams;

	private ExportColumnsPanel itsPrimerPanel;

	private ExportColumnsPanel itsProductPanel;

	/**
	 * @param isShowInternalDG the primers tab offers the internal hairpin and self dimer ΔG too
	 * @param aColNames the primer module's column-names map
	 */
	public PrimerPairExpPanel(PrimerExpParameters aParams, boolean isShowInternalDG, HashMap aColNames) {
		itsParams = aParams;
		// Each row holds a check-box key, the column suffix placed after SENSE and ANTI, and a
		// header key; hairpin and self dimer must stay the last two rows, since the loop below
		// drops the last two when internal ΔG is hidden.
		String[][] props = {{"RATING_CHKBOX", "RATING", "EXPORT_RATING"}, {"POS_CHKBOX", "POS", "EXPORT_POS"},
				{"LEN_CHKBOX", "LENGTH", "EXPORT_LENGTH"}, {"TM_CHKBOX", "TM", "EXPORT_TM"},
				{"GC_PER_CHKBOX", "GCPER", "EXPORT_GC_PER"}, {"GC_CLAMP_CHKBOX", "GCCLAMP", "EXPORT_GC_CLAMP"},
				{"3END_MAX_CHKBOX", "3ENDDG", "EXPORT_MAX_3END_DG"}, {"RUNREPEAT_CHKBOX", "RUNLENGTH", "EXPORT_RUN_LEN"},
				{"3ENDHPDG_CHKBOX", "3ENDHAIRPINDG", "EXPORT_HP_DG_3END"}, {"3ENDDIMERDG_CHKBOX", "3ENDDIMERDG", "EXPORT_DIMER_DG_3END"},
				{"HAIRPIN_CHKBOX", "HAIRPINDG", "EXPORT_HP_DG_INT"}, {"SELFDIMER_CHKBOX", "DIMERDG", "EXPORT_DIMER_DG_INT"}};
		List primerItems = new ArrayList();
		primerItems.add(new String[] {"BASES", "SENSESEQBASE", MenuBundle.getValue("EXPORT_SENSE_SEQ"),
				"ANTISEQBASE", MenuBundle.getValue("EXPORT_ANTI_SENSE_SEQ")});
		// When isShowInternalDG is false the loop stops at 10 of the 12 rows. For the TM row it
		// yields columns SENSETM and ANTITM, with headers made of the SENSE or ANTISENSE text, a
		// space, and the EXPORT_TM text.
		for (int i = 0; i < (isShowInternalDG ? props.length : props.length - 2); i++) {
			String header = MenuBundle.getValue(props[i][2]);
			primerItems.add(new String[] {props[i][0], "SENSE" + props[i][1], MenuBundle.getValue("SENSE") + " " + header,
					"ANTI" + props[i][1], MenuBundle.getValue("ANTISENSE") + " " + header});
		}
		// The sequence item BASES comes first, ahead of the property items, and both panels get
		// the same current columns and column map.
		itsPrimerPanel = new ExportColumnsPanel((String[][]) primerItems.toArray(new String[0][]), aParams.getColumns(), aColNames);
		itsProductPanel = new ExportColumnsPanel(new String[][] {
				ExportColumnsPanel.item("STATUS_CHKBOX", "STATUS", "EXPORT_PAIR_STATUS"),
				ExportColumnsPanel.item("PROD_RATING_CHKBOX", "PAIRRATING", "EXPORT_PAIR_RATING"),
				ExportColumnsPanel.item("PROD_LEN_CHKBOX", "PRODLENGTH", "EXPORT_PROD_LENGTH"),
				ExportColumnsPanel.item("PRODUCTTM_CHKBOX", "PRODTM", "EXPORT_PROD_TM"),
				ExportColumnsPanel.item("PRODUCT_TA_CHKBOX", "PRODTAOPT", "EXPORT_PROD_TA"),
				ExportColumnsPanel.item("PRIMERCROSSDIMESR_DG_CHKBOX", "CROSSDIMER3ENDDG", "EXPORT_CROSS_DIMER_3END_DG")},
				aParams.getColumns(), aColNames);
		addTab(MenuBundle.getValue("PRIMER_BORDER_TITLE"), itsPrimerPanel);
		addTab(MenuBundle.getValue("PRODUCT_BORDER_TITLE"), itsProductPanel);
	}

	public void setValues() {
		// The product keys are added to the list returned by the primer panel, so the saved
		// columns list the primer keys first.
		List keys = itsPrimerPanel.getSelectedKeys();
		keys.addAll(itsProductPanel.getSelectedKeys());
		itsParams.setColumns(keys);
	}

	/**
	 * The database columns of the checked primer and then product items.
	 */
	public List getPrimerDBColsList() {
		// This method and getHeaderList both put the primer panel's entries before the product
		// panel's, so the two lists follow the same panel order.
		List cols = itsPrimerPanel.getDBColsList();
		cols.addAll(itsProductPanel.getDBColsList());
		return cols;
	}

	public List getHeaderList() {
		List headers = itsPrimerPanel.getHeaderList();
		headers.addAll(itsProductPanel.getHeaderList());
		return headers;
	}

	public PrimerExpParameters getPrimerExpParams() {
		return itsParams;
	}

	public void selectAllPrimers(boolean isSelected) {
		itsPrimerPanel.selectAll(isSelected);
	}

	public void selectAllProduct(boolean isSelected) {
		itsProductPanel.selectAll(isSelected);
	}
}
