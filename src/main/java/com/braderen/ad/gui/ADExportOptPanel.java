/*
 * Shows a titled, left-aligned pair of radio buttons that choose between exporting only the best
 * oligo or all oligos, backed by the ExportOutputInfo passed in. The constructor reads that
 * object's current flag to preselect one button. Nothing writes back when a button is clicked, so
 * the caller must invoke setValues to store the choice.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.ExportOutputInfo;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ADExportOptPanel extends JPanel {

	private JRadioButton itsBestOligoRB;
	private JRadioButton itsAllOligoRB;

	private ExportOutputInfo itsExportOutputInfo;

	public ADExportOptPanel(ExportOutputInfo exportOutputInfo, String borderTitle) {
		itsExportOutputInfo = exportOutputInfo;
		// initComponent must run before the add calls below because it creates both buttons, and
		// itsExportOutputInfo must already be set because initComponent reads it.
		initComponent();

		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				borderTitle));

		add(itsBestOligoRB);
		add(itsAllOligoRB);

	}

	private void initComponent() {
		itsBestOligoRB = new JRadioButton(ADMenuBundle.getValue("EXPOER_BEST_OLIGO"), itsExportOutputInfo.isExportBestOligo());
		// The second button starts selected exactly when the first does not, so the ButtonGroup
		// begins with one consistent choice.
		itsAllOligoRB = new JRadioButton(ADMenuBundle.getValue("EXPOER_ALL_OLIGO"), !itsExportOutputInfo.isExportBestOligo());
		ButtonGroup buttongroup = new ButtonGroup();
		buttongroup.add(itsBestOligoRB);
		buttongroup.add(itsAllOligoRB);

	}

	public void setValues() {
		itsExportOutputInfo.setExportBestOligo(itsBestOligoRB.isSelected());
	}

}
