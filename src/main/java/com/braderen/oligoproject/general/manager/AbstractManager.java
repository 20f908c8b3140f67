package com.braderen.oligoproject.general.manager;

import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.table.TableModel;

/**
 * Base of every manager: holds the main window and the table model of the results the manager
 * shows, and declares the jobs the window's actions call.
 */
public abstract class AbstractManager {

	protected TopFrame itsTopFrame;

	protected TableModel itsTableModel;

	public AbstractManager(TopFrame aTopFrame) {
		itsTopFrame = aTopFrame;
	}

	public PDefaultTableModel getModel() {
		return (PDefaultTableModel) itsTableModel;
	}

	public abstract void search();

	public abstract void load();

	public abstract void export();

	public abstract void delete();

	public abstract void deleteAll();

	public abstract void clearResults();

	public abstract void generateReport();
}
