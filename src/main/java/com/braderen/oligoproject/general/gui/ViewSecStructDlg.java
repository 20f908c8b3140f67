package com.braderen.oligoproject.general.gui;

import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Shows the secondary structures of one or two oligos: hairpins, self dimers, their cross dimer,
 * runs and repeats. The upper oligo is shown as the sense one and the free oligo as the
 * anti-sense one, a probe's wild and mutant pair as the wild and the mutant one.
 */
public class ViewSecStructDlg extends PAbstractDlg {

	private SecStructure itsSecStructure;

	private String itsHelpFile;

	/** the names of the upper and the free oligo */
	private String[] itsNames = {MenuBundle.getValue("SENSE"), MenuBundle.getValue("ANTISENSE")};

	/**
	 * @param aSeqType the kinds of the upper and free oligo, as the managers give them
	 * @param aProbeType the kind of design, as the managers give it
	 */
	public ViewSecStructDlg(JFrame aParent, SecStructure aSecStructure, int[] aSeqType, int aProbeType,
			String aHelpFile, String aTitle) {
		super(aParent);
		setTitle(aTitle);
		itsSecStructure = aSecStructure;
		itsHelpFile = aHelpFile;
		// a probe's kinds are 0 wild and 1 mutant for a pair, else its strand; primers are design 0
		if (aProbeType != 0 && aSeqType[0] == 0 && aSeqType[1] == 1) {
			itsNames = new String[] {"Wild", "Mutant"};
		}
		initializeComponents();
		setLayout();
		pack();
	}

	protected void setLayout() {
		JPanel seqPanel = new JPanel();
		seqPanel.setLayout(new BoxLayout(seqPanel, BoxLayout.Y_AXIS));
		seqPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL") + " " + itsSecStructure.getAccNo()));
		for (int i = 0; i < 2; i++) {
			if (itsSecStructure.getSequence(i).length() > 0) {
				seqPanel.add(new JLabel(itsNames[i] + ": 5' " + itsSecStructure.getSequence(i) + " 3'"));
			}
		}
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(MenuBundle.getValue("HAIRPIN_TAB"), structures(new String[] {"SENSEHAIRPIN_COLUMN", "ANTI_SENSEHAIRPIN_COLUMN"},
				new OligoStructure[] {itsSecStructure.getHairpin(0), itsSecStructure.getHairpin(1)}));
		tabs.addTab(MenuBundle.getValue("DIMER_TAB"), structures(new String[] {"SENSESELF_DIMER_TBLHEADER",
				"ANTISENSESELF_DIMER_TBLHEADER"}, new OligoStructure[] {itsSecStructure.getSelfDimer(0),
				itsSecStructure.getSelfDimer(1)}));
		tabs.addTab(MenuBundle.getValue("CROSS_DIMER_TAB"), structures(new String[] {"CROSS_DIMER_COLUMN"},
				new OligoStructure[] {itsSecStructure.getCrossDimer()}));
		tabs.addTab(MenuBundle.getValue("RUNS_TAB"), stretches(new String[] {"SENSE_RUN_TABLE_COL", "ANTISENSE_RUN_TABLE_COL"},
				"NUMBER_OFBASES_COLUMN", new List[] {itsSecStructure.getRuns(0), itsSecStructure.getRuns(1)}, 1));
		tabs.addTab(MenuBundle.getValue("REPEATS_TAB"), stretches(new String[] {"SENSE_REPEAT_TABLE_COL",
				"ANTISENSE_REPEAT_TABLE_COL"}, "NUMBER_OFPAIRS_COLUMN", new List[] {itsSecStructure.getRepeats(0),
				itsSecStructure.getRepeats(1)}, 2));
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsHelpBtn);
		getContentPane().add(seqPanel, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	/**
	 * One titled drawing for each structure of an oligo that is present; "Not Found." where no
	 * structure forms.
	 */
	private JScrollPane structures(String[] aTitleKeys, OligoStructure[] aStructures) {
		Box box = Box.createVerticalBox();
		for (int i = 0; i < aStructures.length; i++) {
			if (aStructures.length == 2 && itsSecStructure.getSequence(i).length() == 0) {
				continue;
			}
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(BorderFactory.createTitledBorder(name(aTitleKeys[i], i)));
			OligoStructure structure = aStructures[i];
			if (structure == null || structure.getAlignment().length() == 0) {
				panel.add(new JLabel(MenuBundle.getValue("NOT_FOUND_LBL")));
			} else {
				panel.add(new JLabel(MenuBundle.getValue("DG_UNIT") + ": "
						+ String.format(Locale.ENGLISH, "%.2f", new Float(structure.getDeltaG()))), BorderLayout.NORTH);
				panel.add(new StructurePanel(structure.getAlignment()));
			}
			box.add(panel);
		}
		JPanel holder = new JPanel(new BorderLayout());
		holder.add(box, BorderLayout.NORTH);
		return new JScrollPane(holder);
	}

	/**
	 * A table of the runs or repeats ({start, length} each) of the oligos that are present, with
	 * their length counted in units of aUnit bases.
	 */
	private JScrollPane stretches(String[] aNameKeys, String aCountKey, List[] aStretches, int aUnit) {
		Vector rows = new Vector();
		for (int i = 0; i < aStretches.length; i++) {
			for (int j = 0; itsSecStructure.getSequence(i).length() > 0 && j < aStretches[i].size(); j++) {
				int[] stretch = (int[]) aStretches[i].get(j);
				Vector row = new Vector();
				row.add(name(aNameKeys[i], i));
				row.add(new Integer(stretch[0]));
				row.add(new Integer(stretch[1] / aUnit));
				rows.add(row);
			}
		}
		Vector cols = new Vector();
		cols.add("");
		cols.add(MenuBundle.getValue("LOCATION_COLUMN"));
		cols.add(MenuBundle.getValue(aCountKey));
		JTable table = new JTable(rows, cols);
		table.setEnabled(false);
		return new JScrollPane(table);
	}

	/** the label of that key, naming the oligo as this dialog does */
	private String name(String aKey, int aOligo) {
		return MenuBundle.getValue(aKey).replace(MenuBundle.getValue(aOligo == 0 ? "SENSE" : "ANTISENSE"), itsNames[aOligo]);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			accept();
		} else if (aEvent.getSource() == itsHelpBtn) {
			showHelp(itsHelpFile);
		}
	}
}
