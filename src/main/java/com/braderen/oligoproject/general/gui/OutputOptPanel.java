/*
 * Shows a path field, a browse button and a format list, all seeded from an ExportOutputInfo.
 * Choosing another format rewrites the extension at the end of the path. The panel writes nothing
 * back until setValues is called, so the info object keeps its old values while the user edits.
 * checkPath checks the typed path on its own and changes no state.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Output options of an export: the file and its format. setValues writes them into the
 * ExportOutputInfo it was given, which stays the same object.
 */
public class OutputOptPanel extends JPanel {

	/**
	 * Each format the export writes, its file extension and its name in the list.
	 */
	private static final String[][] FORMATS = {{"excel", "xls", "Excel"}, {"text", "txt", "Text"}, {"csv", "csv", "CSV"}};

	/**
	 * The object given to the constructor; setValues writes into it and getExportOutputInfo
	 * returns that same object.
	 */
	private ExportOutputInfo itsExportOutputInfo;

	private JTextField itsPathField = new JTextField(30);

	private JComboBox itsFormatCombo = new JComboBox();

	public OutputOptPanel(ExportOutputInfo aExportOutputInfo, final JFrame aParent) {
		super(new FlowLayout(FlowLayout.LEFT));
		itsExportOutputInfo = aExportOutputInfo;
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), MenuBundle.getValue("OUTPUT_FILE")));
		itsPathField.setText(aExportOutputInfo.getOutputFilePath());
		// Items go in FORMATS order, so combo index i stands for FORMATS[i]. When the stored
		// format matches no entry, the combo stays on its first item. The listener is added after
		// this loop, so this first selection leaves the path as it was.
		for (int i = 0; i < FORMATS.length; i++) {
			itsFormatCombo.addItem(FORMATS[i][2]);
			if (FORMATS[i][0].equals(aExportOutputInfo.getFormat())) {
				itsFormatCombo.setSelectedIndex(i);
			}
		}
		// a new format gives the file its extension
		itsFormatCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				String path = itsPathField.getText().trim();
				// The text after the last dot counts as an extension only when that dot comes
				// after the last platform separator. For example, with '/' as separator,
				// "out/res.txt" becomes "out/res.xls", but "out/d.v2/res" becomes
				// "out/d.v2/res.xls". An empty path becomes ".xls".
				int dot = path.lastIndexOf('.');
				if (dot > path.lastIndexOf(File.separatorChar)) {
					path = path.substring(0, dot);
				}
				itsPathField.setText(path + "." + FORMATS[itsFormatCombo.getSelectedIndex()][1]);
			}
		});
		JButton browseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		browseBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				JFileChooser chooser = new JFileChooser();
				// The chooser opens at the path that is typed now.
				chooser.setSelectedFile(new File(itsPathField.getText().trim()));
				if (chooser.showSaveDialog(aParent) == JFileChooser.APPROVE_OPTION) {
					itsPathField.setText(chooser.getSelectedFile().getPath());
				}
			}
		});
		add(new JLabel(MenuBundle.getValue("EXPORT_TO_FILE")));
		add(itsPathField);
		add(browseBtn);
		add(new JLabel(MenuBundle.getValue("OUTPUT_FORMAT")));
		add(itsFormatCombo);
	}

	public void setValues() {
		// This relies on the combo items matching the order of FORMATS.
		int format = itsFormatCombo.getSelectedIndex();
		itsExportOutputInfo.setFormat(FORMATS[format][0]);
		itsExportOutputInfo.setExtension(FORMATS[format][1]);
		itsExportOutputInfo.setOutputFilePath(itsPathField.getText().trim());
	}

	public ExportOutputInfo getExportOutputInfo() {
		return itsExportOutputInfo;
	}

	/**
	 * True when the path names a file in an existing folder; otherwise tells the user so.
	 */
	public boolean checkPath() {
		// The path is made absolute so that a bare name such as "out.xls" still has a parent
		// folder, the working directory, rather than a null parent.
		File file = new File(itsPathField.getText().trim()).getAbsoluteFile();
		// The file itself need not exist, but the path must not name a folder and its parent must
		// be an existing folder.
		if (!file.isDirectory() && file.getParentFile() != null && file.getParentFile().isDirectory()) {
			return true;
		}
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_OUTPUT_PATH"), MenuBundle.getValue("OUTPUT_FILE"),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
