/*
 * A modal dialog for primer search parameters. Field initializers build each spinner from the
 * defaults of a fresh PrimerParameters, before the constructor body runs. setLayout places the
 * spinners on two tabs: ranges first, advanced second. Search calls setValues, which copies the
 * spinners into that same parameters object, and then calls accept. getParameters returns that
 * object.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;

import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

/**
 * Primer search parameters: the search parameters on the first tab, the advanced ones on the
 * second. Help shows the page of the tab in view.
 */
public class PrimerSearchDlg extends PAbstractDlg {

	/**
	 * This field must stay above the spinner fields: Java runs field initializers in the order
	 * they are written, and each spinner reads a default from this object.
	 */
	private PrimerParameters itsParams = new PrimerParameters();

	private String itsHelpFile;

	private String itsAdvHelpFile;

	private JTabbedPane itsTabs = new JTabbedPane();

	private JSpinner itsMinProdLen = spinner(itsParams.getMinProductLen(), 40, 10000);

	private JSpinner itsMaxProdLen = spinner(itsParams.getMaxProductLen(), 40, 10000);

	private JSpinner itsNumPairs = spinner(itsParams.getNumPairs(), 1, 50);

	private JSpinner itsMinLen = spinner(itsParams.getMinLen(), 10, 36);

	private JSpinner itsMaxLen = spinner(itsParams.getMaxLen(), 10, 36);

	private JSpinner itsTm = spinner(itsParams.getOptTm(), 30, 90, 0.5);

	/**
	 * The half-width spinner starts at half the default Tm window, so a default window of 55 to 65
	 * shows 5.
	 */
	private JSpinner itsTmRange = spinner((itsParams.getMaxTm() - itsParams.getMinTm()) / 2, 0, 20, 0.5);

	private JSpinner itsMinGC = spinner(itsParams.getMinGC(), 0, 100, 1);

	private JSpinner itsMaxGC = spinner(itsParams.getMaxGC(), 0, 100, 1);

	private JSpinner itsMaxTmDiff = spinner(itsParams.getMaxTmDiff(), 0, 20, 0.5);

	private JSpinner itsMaxRun = spinner(itsParams.getMaxRun(), 1, 10);

	private JSpinner itsGCClamp = spinner(itsParams.getGCClamp(), 0, 5);

	/**
	 * @param isSnpGeneration whether the selection asks for SNP primers; no parameter depends on it
	 * @param aHelpFile help page of the search parameters
	 * @param aAdvHelpIndex anchor of the advanced parameters in the help page
	 */
	public PrimerSearchDlg(JFrame aParent, boolean isSnpGeneration, String aHelpFile, String aAdvHelpIndex) {
		super(aParent);
		setTitle(MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
		itsHelpFile = aHelpFile;
		// The advanced help is the same page with the anchor added after a "#", such as a page
		// "p.html" with anchor "adv" giving "p.html#adv".
		itsAdvHelpFile = aHelpFile + "#" + aAdvHelpIndex;
		initializeComponents();
		// The button is relabelled Search, but actions still tests it as itsOkBtn.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		setLayout();
		pack();
	}

	protected void setLayout() {
		JPanel pairPanel = titledPanel("PPAIR_BORDER_TITLE");
		addRow(pairPanel, MenuBundle.getValue("AMPLICON_LBL"), pair(itsMinProdLen, "TO_LBL", itsMaxProdLen), MenuBundle.getValue("BP_LBL"));
		addRow(pairPanel, MenuBundle.getValue("PRIMERNO_LBL"), itsNumPairs, "");
		JPanel primerPanel = titledPanel("PRIMER_PARAM_BORDER_TITLE");
		addRow(primerPanel, MenuBundle.getValue("LENGTH_RANGE_LBL"), pair(itsMinLen, "TO_LBL", itsMaxLen), MenuBundle.getValue("BP_LBL"));
		addRow(primerPanel, MenuBundle.getValue("PRIMER_TARGET_TM_LBL"), pair(itsTm, "C_RANGE_LBL", itsTmRange),
				MenuBundle.getValue("C_DEGREE_LBL"));
		JPanel searchPanel = new JPanel();
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));
		searchPanel.add(pairPanel);
		searchPanel.add(primerPanel);
		JPanel advPanel = titledPanel("ADV_PRIMER_PARAM_BORDER");
		addRow(advPanel, MenuBundle.getValue("GCPERCENTAGE"), pair(itsMinGC, "TO_LBL", itsMaxGC), "");
		addRow(advPanel, MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"), itsMaxTmDiff, MenuBundle.getValue("C_DEGREE_LBL"));
		addRow(advPanel, MenuBundle.getValue("RUNREPEAT_LBL"), itsMaxRun, MenuBundle.getValue("BP_LBL"));
		addRow(advPanel, MenuBundle.getValue("MIN_GCCLAMP_LBL"), itsGCClamp, "");
		itsTabs.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), searchPanel);
		itsTabs.addTab(MenuBundle.getValue("ADV_SEARCH_TITLE"), advPanel);
		layOut(itsTabs);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			setValues();
			accept();
		} else if (aEvent.getSource() == itsHelpBtn) {
			// Tab 0 holds the pair and primer panels, so any other tab opens the advanced anchor.
			showHelp(itsTabs.getSelectedIndex() == 0 ? itsHelpFile : itsAdvHelpFile);
		}
	}

	/**
	 * Writes the fields into the parameters; each range is taken low to high whichever way it
	 * was entered.
	 */
	private void setValues() {
		// Each range is ordered here whichever spinner holds the larger value, so min 30 and max
		// 18 give lengths 18 to 30; product length and GC below are ordered the same way.
		int minLen = Math.min(valueOf(itsMinLen).intValue(), valueOf(itsMaxLen).intValue());
		int maxLen = Math.max(valueOf(itsMinLen).intValue(), valueOf(itsMaxLen).intValue());
		float tm = valueOf(itsTm).floatValue();
		float range = valueOf(itsTmRange).floatValue();
		itsParams.setMinProductLen(Math.min(valueOf(itsMinProdLen).intValue(), valueOf(itsMaxProdLen).intValue()));
		itsParams.setMaxProductLen(Math.max(valueOf(itsMinProdLen).intValue(), valueOf(itsMaxProdLen).intValue()));
		itsParams.setNumPairs(valueOf(itsNumPairs).intValue());
		itsParams.setMinLen(minLen);
		itsParams.setMaxLen(maxLen);
		// The form has no spinner for the optimal length, so the old value is pulled into the new
		// range: 20 with a range of 22 to 30 becomes 22, and 35 becomes 30.
		itsParams.setOptLen(Math.max(minLen, Math.min(maxLen, itsParams.getOptLen())));
		itsParams.setOptTm(tm);
		// Target and half-width give a window of equal width on each side: 60 with 2.5 yields 57.5
		// to 62.5, and 0 sets both ends to the target.
		itsParams.setMinTm(tm - range);
		itsParams.setMaxTm(tm + range);
		itsParams.setMinGC(Math.min(valueOf(itsMinGC).floatValue(), valueOf(itsMaxGC).floatValue()));
		itsParams.setMaxGC(Math.max(valueOf(itsMinGC).floatValue(), valueOf(itsMaxGC).floatValue()));
		// The Tm difference, run length and GC clamp are copied as entered, with no ordering.
		itsParams.setMaxTmDiff(valueOf(itsMaxTmDiff).floatValue());
		itsParams.setMaxRun(valueOf(itsMaxRun).intValue());
		itsParams.setGCClamp(valueOf(itsGCClamp).intValue());
	}

	/**
	 * The PrimerParameters chosen; valid after OK.
	 */
	public Object getParameters() {
		// Before OK this returns the untouched defaults, because setValues runs only in the OK
		// branch.
		return itsParams;
	}
}
