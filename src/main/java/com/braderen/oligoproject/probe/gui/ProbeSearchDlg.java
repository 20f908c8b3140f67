package com.braderen.oligoproject.probe.gui;

import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

/**
 * Probe search parameters: where the probe lies (anywhere, or centred on the selected SNP when
 * every selected sequence has one), its strand and design parameters on the first tab, the
 * advanced ones on the second. Help shows the page of the tab in view.
 */
public class ProbeSearchDlg extends PAbstractDlg {

	private ProbeParameters itsParams = new ProbeParameters();

	private String itsHelpFile;

	private String itsAdvHelpFile;

	private JTabbedPane itsTabs = new JTabbedPane();

	private JRadioButton itsAnywhereRBtn = new JRadioButton(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"), true);

	private JRadioButton itsSnpRBtn = new JRadioButton(MenuBundle.getValue("CENTRE_SNP_RBTN"));

	private JRadioButton itsSenseRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTSENSE_PROBELBL"), !itsParams.isAntisense());

	private JRadioButton itsAntisenseRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL"), itsParams.isAntisense());

	private JSpinner itsNumProbes = spinner(itsParams.getNumProbes(), 1, 50);

	private JSpinner itsMinLen;

	private JSpinner itsMaxLen;

	private JSpinner itsTm = spinner(itsParams.getOptTm(), 30, 95, 0.5);

	private JSpinner itsTmRange = spinner((itsParams.getMaxTm() - itsParams.getMinTm()) / 2, 0, 20, 0.5);

	private JSpinner itsMinGC = spinner(itsParams.getMinGC(), 0, 100, 1);

	private JSpinner itsMaxGC = spinner(itsParams.getMaxGC(), 0, 100, 1);

	private JSpinner itsMaxRun = spinner(itsParams.getMaxRun(), 1, 10);

	/**
	 * @param aSelectedCount number of selected sequences; no parameter depends on it
	 * @param aSeqLength length of the shortest selected sequence, the longest probe allowed
	 * @param isBlastDone whether the sequence BLAST is done; no parameter depends on it
	 * @param isSnpSelected every selected sequence has a selected SNP, so SNP probes can be
	 *            designed
	 * @param aHelpFile help page of the search parameters
	 * @param aAdvHelpIndex anchor of the advanced parameters in the help page
	 */
	public ProbeSearchDlg(JFrame aParent, int aSelectedCount, int aSeqLength, boolean isBlastDone, boolean isSnpSelected,
			String aHelpFile, String aAdvHelpIndex) {
		super(aParent);
		setTitle(MenuBundle.getValue("PROBE") + " " + MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsHelpFile = aHelpFile;
		itsAdvHelpFile = aHelpFile + "#" + aAdvHelpIndex;
		int maxLen = Math.max(aSeqLength, 10);
		itsMinLen = spinner(Math.min(itsParams.getMinLen(), maxLen), 10, maxLen);
		itsMaxLen = spinner(Math.min(itsParams.getMaxLen(), maxLen), 10, maxLen);
		itsSnpRBtn.setEnabled(isSnpSelected);
		ButtonGroup locGroup = new ButtonGroup();
		locGroup.add(itsAnywhereRBtn);
		locGroup.add(itsSnpRBtn);
		ButtonGroup strandGroup = new ButtonGroup();
		strandGroup.add(itsSenseRBtn);
		strandGroup.add(itsAntisenseRBtn);
		initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		setLayout();
		pack();
	}

	protected void setLayout() {
		JPanel locPanel = titledPanel("PROBELOC_BORDER_TITLE");
		locPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		locPanel.add(itsAnywhereRBtn);
		locPanel.add(itsSnpRBtn);
		JPanel strandPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		strandPanel.add(itsSenseRBtn);
		strandPanel.add(itsAntisenseRBtn);
		JPanel numPanel = new JPanel();
		addRow(numPanel, MenuBundle.getValue("NO_OF_PROBES"), itsNumProbes, "");
		JPanel outputPanel = titledPanel("PROBE_OUTPUT_BORDER");
		outputPanel.setLayout(new BorderLayout());
		outputPanel.add(strandPanel, BorderLayout.NORTH);
		outputPanel.add(numPanel, BorderLayout.CENTER);
		JPanel designPanel = titledPanel("DESIGN_PARAM");
		addRow(designPanel, MenuBundle.getValue("PROBE_LEN_LABEL"), pair(itsMinLen, "TO_LBL", itsMaxLen), MenuBundle.getValue("BP_LBL"));
		addRow(designPanel, MenuBundle.getValue("TARGET_PRB_TM_LBL"), pair(itsTm, "C_RANGE_LBL", itsTmRange),
				MenuBundle.getValue("C_DEGREE_LBL"));
		JPanel searchPanel = new JPanel();
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));
		searchPanel.add(locPanel);
		searchPanel.add(outputPanel);
		searchPanel.add(designPanel);
		JPanel advPanel = titledPanel("ADV_BCN_BORDER_TITLE");
		addRow(advPanel, MenuBundle.getValue("GCPERCENTAGE"), pair(itsMinGC, "TO_LBL", itsMaxGC), "");
		addRow(advPanel, MenuBundle.getValue("RUNREPEAT_LBL"), itsMaxRun, MenuBundle.getValue("BP_LBL"));
		itsTabs.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), searchPanel);
		itsTabs.addTab(MenuBundle.getValue("ADV_SEARCH_TITLE"), advPanel);
		layOut(itsTabs);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			setValues();
			accept();
		} else if (aEvent.getSource() == itsHelpBtn) {
			showHelp(itsTabs.getSelectedIndex() == 0 ? itsHelpFile : itsAdvHelpFile);
		}
	}

	/**
	 * Writes the fields into the parameters; each range is taken low to high whichever way it
	 * was entered.
	 */
	private void setValues() {
		int minLen = Math.min(valueOf(itsMinLen).intValue(), valueOf(itsMaxLen).intValue());
		int maxLen = Math.max(valueOf(itsMinLen).intValue(), valueOf(itsMaxLen).intValue());
		float tm = valueOf(itsTm).floatValue();
		float range = valueOf(itsTmRange).floatValue();
		itsParams.setAntisense(itsAntisenseRBtn.isSelected());
		itsParams.setNumProbes(valueOf(itsNumProbes).intValue());
		itsParams.setMinLen(minLen);
		itsParams.setMaxLen(maxLen);
		itsParams.setOptLen(Math.max(minLen, Math.min(maxLen, itsParams.getOptLen())));
		itsParams.setOptTm(tm);
		itsParams.setMinTm(tm - range);
		itsParams.setMaxTm(tm + range);
		itsParams.setMinGC(Math.min(valueOf(itsMinGC).floatValue(), valueOf(itsMaxGC).floatValue()));
		itsParams.setMaxGC(Math.max(valueOf(itsMinGC).floatValue(), valueOf(itsMaxGC).floatValue()));
		itsParams.setMaxRun(valueOf(itsMaxRun).intValue());
	}

	/**
	 * The ProbeParameters chosen; valid after OK.
	 */
	public Object getParameters() {
		return itsParams;
	}

	/**
	 * 0 for expression probes anywhere on the sequence, 1 for probes centred on the SNP.
	 */
	public int getSearchType() {
		return itsSnpRBtn.isSelected() ? 1 : 0;
	}
}
