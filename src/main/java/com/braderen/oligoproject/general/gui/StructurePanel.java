package com.braderen.oligoproject.general.gui;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A secondary structure drawn as lines of fixed-width text, one label a line: the upper strand
 * first, then the pairing and the lower strand.
 */
public class StructurePanel extends JPanel {

	private JLabel[] itsLabels;

	/**
	 * @param aDrawing the lines of the drawing, separated by '\n'
	 */
	public StructurePanel(String aDrawing) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		String[] lines = aDrawing.split("\n");
		itsLabels = new JLabel[Math.max(lines.length, 2)];
		for (int i = 0; i < itsLabels.length; i++) {
			itsLabels[i] = new JLabel(i < lines.length ? lines[i] : "");
			itsLabels[i].setFont(new Font("Monospaced", Font.PLAIN, 12));
			add(itsLabels[i]);
		}
	}

	public String getUpperLabelText() {
		return itsLabels[0].getText();
	}

	public String getMidLabelText() {
		return itsLabels[1].getText();
	}
}
