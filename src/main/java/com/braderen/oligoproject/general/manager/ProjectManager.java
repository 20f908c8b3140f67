package com.braderen.oligoproject.general.manager;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ProjectInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Creates, opens and closes projects. A project <title> in a folder is the file <title>.adp (a
 * HashMap of its paths, as ADDatabase.copyOldDB writes it) and the database
 * <title>/<title>.jds beside it. A project of an older version is backed up and upgraded when it
 * is opened; one older than PREV_VERSION_FROM is refused.
 */
public class ProjectManager {

	private TopFrame itsTopFrame;

	private String itsDefaultDir;

	private ProjectInfo itsProjectInfo;

	/**
	 * @param aDefaultDir the folder the project choosers start in
	 * @param isUnused not used
	 */
	public ProjectManager(TopFrame aTopFrame, String aDefaultDir, boolean isUnused) {
		itsTopFrame = aTopFrame;
		itsDefaultDir = aDefaultDir;
	}

	/**
	 * returns the open project, null when none is open
	 */
	public ProjectInfo getProjectInfo() {
		return itsProjectInfo;
	}

	/**
	 * File > New Project: asks for the name and folder, then creates the project.
	 */
	public void newProject() {
		new File(itsDefaultDir).mkdirs();
		PFileChooser chooser = itsTopFrame.createFileChooser(1001, getDir());
		if (chooser.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {
			createProject(chooser.getSelectedFile());
		}
	}

	/**
	 * File > Open > Project: asks for the project file, then opens it.
	 */
	public void openProject() {
		PFileChooser chooser = itsTopFrame.createFileChooser(1002, getDir());
		if (chooser.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {
			openProject(chooser.getSelectedFile());
		}
	}

	private String getDir() {
		return itsProjectInfo != null ? itsProjectInfo.getDir() : itsDefaultDir;
	}

	/**
	 * Creates the project of the file's name in its folder, with the tables, version and
	 * operating system of this application, and opens it. An existing project is not touched.
	 */
	public boolean createProject(File aAdpFile) {
		ProjectInfo info = getInfo(aAdpFile);
		if (info.getAdpFile().exists()) {
			showError(info.getAdpFile().getPath());
			return false;
		}
		closeProject();
		try {
			PAppDataBase.getDatabase().create(info.getDir(), info.getTitle());
			HashMap settings = new HashMap();
			settings.put("dbpath", info.getDir());
			settings.put("Title", info.getTitle());
			settings.put("AdpPath", info.getAdpFile().getPath());
			settings.put("DatabasePath", new File(new File(info.getDir(), info.getTitle()), info.getTitle() + ".jds")
					.getPath());
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(info.getAdpFile()));
			out.writeObject(settings);
			out.close();
			itsTopFrame.getApp().getDatabase().createTables();
			DBModuleFactory.getProjectModule().saveVersion(Float.parseFloat(PApplication.VERSION));
			DBModuleFactory.getProjectModule().saveOSName(PApplication.itsOS);
		} catch (Exception e) {
			PAppDataBase.getDatabase().close();
			showError(e.getMessage());
			return false;
		}
		projectOpened(info);
		return true;
	}

	/**
	 * Opens the project of the .adp file: its database is found beside the file, whatever paths the
	 * file holds. An older project is first copied to a backup, then upgraded.
	 */
	public boolean openProject(File aAdpFile) {
		closeProject();
		ProjectInfo info = getInfo(aAdpFile);
		try {
			PAppDataBase.getDatabase().open(info.getDir(), info.getTitle());
			float version = itsTopFrame.getApp().getDatabase().getVersion();
			if (version < PApplication.PREV_VERSION_FROM) {
				throw new SQLException(aAdpFile.getName() + ": " + version);
			}
			if (version < Float.parseFloat(PApplication.VERSION)) {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("UPDATE_PRJ_TITLE"));
				itsTopFrame.getApp().getDatabase().copyOldDB(new File(info.getDir(), info.getTitle()).getPath(),
						info.getTitle(), version);
				boolean isUpdated = itsTopFrame.getApp().getDatabase().updateDatabase();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				if (!isUpdated) {
					throw new SQLException(aAdpFile.getName() + ": " + version);
				}
			}
		} catch (Exception e) {
			PAppDataBase.getDatabase().close();
			showError(e.getMessage());
			return false;
		}
		projectOpened(info);
		return true;
	}

	/**
	 * The project <name> of a file <name>.<APP_EXTN>, or of a name given without extension.
	 */
	private static ProjectInfo getInfo(File aAdpFile) {
		String title = aAdpFile.getName();
		if (title.endsWith("." + PApplication.APP_EXTN)) {
			title = title.substring(0, title.length() - PApplication.APP_EXTN.length() - 1);
		}
		return new ProjectInfo(aAdpFile.getAbsoluteFile().getParent(), title);
	}

	private void projectOpened(ProjectInfo aInfo) {
		itsProjectInfo = aInfo;
		itsTopFrame.getApp().addToHistory(aInfo.getAdpFile().getPath());
		itsTopFrame.updateFileMenu();
		itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + aInfo.getTitle());
		itsTopFrame.switchToMode(itsTopFrame.getApp().getAppMode());
		itsTopFrame.getSeqManager().load();
		itsTopFrame.setAction();
	}

	/**
	 * Closes the open project, if any, and clears the window.
	 */
	public void closeProject() {
		if (itsProjectInfo == null) {
			return;
		}
		PAppDataBase.getDatabase().close();
		itsProjectInfo = null;
		itsTopFrame.clearResults();
		itsTopFrame.setTitle(PApplication.APP_TITLE);
		itsTopFrame.setAction();
	}

	private void showError(String aDetail) {
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PROJECT_ERROR") + "\n" + aDetail,
				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}
}
