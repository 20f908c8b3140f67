package com.braderen.oligoproject.general.manager;

import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.gui.TopFrame;

import javax.swing.table.TableModel;

/**
 * Base of the primer and probe managers: they show their results in an oligo panel and offer the
 * alternate results and the secondary structures, also of an alternate row (called back by the
 * alternate dialog).
 */
public abstract class OligoManager extends AbstractManager {

	protected OligoPanel itsOligoPanel;

	public OligoManager(TopFrame aTopFrame) {
		super(aTopFrame);
	}

	public void setOligoPanel(OligoPanel aOligoPanel) {
		itsOligoPanel = aOligoPanel;
	}

	public abstract void showAlternetResults();

	public abstract void showSecStructure();

	/**
	 * Shows the secondary structures of row aRow of the alternate results model.
	 */
	public abstract void showSecStructure(int aRow, TableModel aAlternetTableModel);
}
