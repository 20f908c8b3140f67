package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * BLAST search of the complete sequences: the database to search (standard, human or microbial
 * genome, or a local server named by the user) on the first tab, the search options on the
 * second.
 */
public class BlastSearchDlg extends PAbstractDlg {

	private BlastParameter itsParams = new BlastParameter();

	private String itsHelpFile;

	private String itsAdvHelpFile;

	private String itsLocalHelpFile;

	private String itsLocalGenomeHelpFile;

	private JTabbedPane itsTabs = new JTabbedPane();

	/**
	 * Standard, human genome, microbial genome and local BLAST: search types 0, 1, 1, 2 and
	 * genome types 0, 1, 2, 0.
	 */
	private JRadioButton[] itsTypeRBtns = {new JRadioButton(MenuBundle.getValue("STANDARD_BLAST"), true),
			new JRadioButton(MenuBundle.getValue("HUMAN_GENOME_BLAST")), new JRadioButton(MenuBundle.getValue("MICROBIAL_BLAST")),
			new JRadioButton(MenuBundle.getValue("LOCAL_BLAST"))};

	private JTextField itsHostField = new JTextField(20);

	private JTextField itsDatabaseField = new JTextField(itsParams.getDatabase(), 10);

	private JSpinner itsExpect = spinner(itsParams.getExpect(), 0, 1000, 1);

	private JSpinner itsMaxHits = spinner(itsParams.getMaxHits(), 1, 500);

	private JCheckBox itsLaunchChkBox = new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"), itsParams.isResultLaunch());

	/**
	 * Shown only for a probe BLAST (103).
	 */
	protected JCheckBox itsAllProbesChkBox = new JCheckBox(MenuBundle.getValue("ALL_PROBES_CHKBOX_LBL"));

	/**
	 * @param aHelpFile help page of the database choice
	 * @param aAdvHelpIndex anchor of the options in the help page
	 * @param aLocalHelpFile help page offered when the local server is not named
	 * @param aLocalGenomeHelpFile help page of the database choice while local BLAST is chosen
	 * @param isFlag not used by these parameters
	 */
	public BlastSearchDlg(JFrame aParent, String aHelpFile, String aAdvHelpIndex, String aLocalHelpFile,
			String aLocalGenomeHelpFile, boolean isFlag) {
		this(aParent, aHelpFile, aAdvHelpIndex, aLocalHelpFile, aLocalGenomeHelpFile, MenuBundle.getValue("DIALOG_BLAST_TITLE"), 100);
	}

	protected BlastSearchDlg(JFrame aParent, String aHelpFile, String aAdvHelpIndex, String aLocalHelpFile,
			String aLocalGenomeHelpFile, String aTitle, int aSearchFor) {
		super(aParent);
		setTitle(aTitle);
		itsHelpFile = aHelpFile;
		itsAdvHelpFile = aHelpFile + "#" + aAdvHelpIndex;
		itsLocalHelpFile = aLocalHelpFile;
		itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
		itsAllProbesChkBox.setVisible(aSearchFor == 103);
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < itsTypeRBtns.length; i++) {
			group.add(itsTypeRBtns[i]);
		}
		initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		setLayout();
		pack();
	}

	protected void setLayout() {
		JPanel dbPanel = titledPanel("DATABASE_BORDER");
		dbPanel.setLayout(new BoxLayout(dbPanel, BoxLayout.Y_AXIS));
		for (int i = 0; i < itsTypeRBtns.length; i++) {
			dbPanel.add(itsTypeRBtns[i]);
		}
		JPanel hostPanel = new JPanel();
		addRow(hostPanel, MenuBundle.getValue("HOST_LBL"), itsHostField, "");
		hostPanel.setAlignmentX(LEFT_ALIGNMENT);
		dbPanel.add(hostPanel);
		JPanel searchPanel = new JPanel(new BorderLayout());
		searchPanel.add(dbPanel, BorderLayout.CENTER);
		JPanel chkPanel = new JPanel();
		chkPanel.setLayout(new BoxLayout(chkPanel, BoxLayout.Y_AXIS));
		chkPanel.add(itsLaunchChkBox);
		chkPanel.add(itsAllProbesChkBox);
		searchPanel.add(chkPanel, BorderLayout.SOUTH);
		JPanel optPanel = titledPanel("BLAST_SEARCH_OPTION_BORDER_TITLE");
		addRow(optPanel, MenuBundle.getValue("DATABASE_LABEL"), itsDatabaseField, "");
		addRow(optPanel, MenuBundle.getValue("EXPECT_LBL"), itsExpect, "");
		addRow(optPanel, MenuBundle.getValue("DESCRIPTION_LBL"), itsMaxHits, "");
		itsTabs.addTab(MenuBundle.getValue("BLASTSRCH_B_TITLE"), searchPanel);
		itsTabs.addTab(MenuBundle.getValue("ADV_OPTION_BORDER_TITLE"), optPanel);
		layOut(itsTabs);
	}

	protected void actions(ActionEvent aEvent) {
		boolean isLocal = itsTypeRBtns[3].isSelected();
		if (aEvent.getSource() == itsHelpBtn) {
			showHelp(itsTabs.getSelectedIndex() == 1 ? itsAdvHelpFile : isLocal ? itsLocalGenomeHelpFile : itsHelpFile);
		} else if (aEvent.getSource() == itsOkBtn && isLocal && itsHostField.getText().trim().length() == 0) {
			Object[] options = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
			if (JOptionPane.showOptionDialog(this, MenuBundle.getValue("SERVER_NAME_LBL"), MenuBundle.getValue("HOST_TITLE"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]) == 1) {
				showHelp(itsLocalHelpFile);
			}
		} else if (aEvent.getSource() == itsOkBtn) {
			int type = 0;
			while (!itsTypeRBtns[type].isSelected()) {
				type++;
			}
			itsParams.setSearchType(new int[] {0, 1, 1, 2}[type]);
			itsParams.setGenomeType(new int[] {0, 1, 2, 0}[type]);
			itsParams.setHost(itsHostField.getText().trim());
			itsParams.setDatabase(itsDatabaseField.getText().trim());
			itsParams.setExpect(valueOf(itsExpect).doubleValue());
			itsParams.setMaxHits(valueOf(itsMaxHits).intValue());
			itsParams.setResultLaunch(itsLaunchChkBox.isSelected());
			accept();
		}
	}

	/**
	 * The parameters chosen; valid after OK.
	 */
	public BlastParameter getBlastParameter() {
		return itsParams;
	}

	/**
	 * This dialog BLASTs complete sequences (100).
	 */
	public int getBlastFor() {
		return 100;
	}
}
