package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Lists the alternate results of a sequence (column 1 holds each row's rating) so that the user
 * chooses another one; "All Structures" asks the manager for the structures of the marked row.
 */
public class AlternateOligoDlg extends PAbstractDlg {

	private ViewPanel itsViewPanel;

	private OligoManager itsManager;

	private JButton itsStructBtn;

	private String itsHelpIndex;

	private String itsHelpIntrIndex;

	private boolean isChoiceEnabled;

	/**
	 * @param aHelpIntrIndex the anchor in the help page, or ""
	 * @param isChoiceEnabled false when there is no result to replace, so OK stays disabled
	 * @param aOligoType the caller's kind code; the list does not need it
	 * @param aSeqCol the caller's bases column; the list does not need it
	 */
	public AlternateOligoDlg(JFrame aParent, String aTitle, TableModel aModel, OligoManager aManager, String aHelpIndex,
			String aHelpIntrIndex, boolean isChoiceEnabled, int aOligoType, int aSeqCol) {
		this(aParent, aTitle, aModel, aManager, aHelpIndex, aHelpIntrIndex, isChoiceEnabled, aOligoType);
	}

	public AlternateOligoDlg(JFrame aParent, String aTitle, TableModel aModel, OligoManager aManager, String aHelpIndex,
			String aHelpIntrIndex, boolean isChoiceEnabled, int aOligoType) {
		super(aParent);
		setTitle(aTitle);
		itsManager = aManager;
		itsHelpIndex = aHelpIndex;
		itsHelpIntrIndex = aHelpIntrIndex;
		this.isChoiceEnabled = isChoiceEnabled;
		itsViewPanel = new ViewPanel((PDefaultTableModel) aModel);
		itsViewPanel.initTableHeaderRenderer();
		getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		initializeComponents();
		itsStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		itsStructBtn.addActionListener(itsBtnListener);
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent) {
				boolean isRow = getSelectedRow() >= 0;
				itsOkBtn.setEnabled(isRow && AlternateOligoDlg.this.isChoiceEnabled);
				itsStructBtn.setEnabled(isRow);
			}
		});
		setLayout();
		if (getTable().getRowCount() > 0) {
			getTable().setRowSelectionInterval(0, 0);
		} else {
			itsOkBtn.setEnabled(false);
			itsStructBtn.setEnabled(false);
		}
		pack();
	}

	protected void setLayout() {
		itsViewPanel.setPreferredSize(new Dimension(700, 300));
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsStructBtn);
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
		getContentPane().add(itsViewPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getSource() == itsOkBtn) {
			accept();
		} else if (aEvent.getSource() == itsStructBtn) {
			itsManager.showSecStructure(getSelectedRow(), getTable().getModel());
		} else if (itsHelpIntrIndex.length() == 0) {
			showHelp(itsHelpIndex + ".htm");
		} else {
			try {
				new HelpDialog(itsParentFrame, itsHelpIndex + ".htm", itsHelpIntrIndex).showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** returns showDlg's result: 0 when the user chose a row */
	public int showDialog() {
		return showDlg();
	}

	public JTable getTable() {
		return itsViewPanel.getTable();
	}

	/** returns the chosen row of the model */
	public int getSelectedRow() {
		return getTable().getSelectedRow();
	}

	/**
	 * returns the rating level of the chosen row, as the search statuses rate: 1 very good (from
	 * 80), 2 good (from 50), 4 poor
	 */
	public int getRatingLvl() {
		float rating = Float.parseFloat(((String) getTable().getModel().getValueAt(getSelectedRow(), 1)).trim());
		return rating >= 80 ? 1 : rating >= 50 ? 2 : 4;
	}
}
