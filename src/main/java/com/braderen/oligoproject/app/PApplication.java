package com.braderen.oligoproject.app;

import com.braderen.common.database.Database;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.data.MessageDoc;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.sequence.database.SequenceModule;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * An oligo design application. The constructor fills the product information, runs the licence
 * check (the registration wizard when the product is not registered), extracts the application's
 * files and launches the product, which opens the main window and the start project. It keeps the
 * recent-project history, the reaction conditions of the open project and the message log.
 */
public abstract class PApplication extends Application {

	public static String APP_NAME;

	public static String VERSION;

	public static String APP_TITLE;

	public static String APP_EXTN;

	public static String DEFAULT_PATH;

	/** the project given on the command line; opened at start instead of the last one */
	public static String PROJECT_PATH;

	public static float PREV_VERSION_FROM;

	public static float PREV_VERSION_TO;

	/** 1 Windows, 2 Mac, 3 Linux */
	public static int itsOS;

	public static SequenceModule itsSeqModule;

	public static MessageDoc itsMessageDoc = new MessageDoc();

	/** the fewest threads a BLAST load uses; the BLAST search sets it */
	public static int MIN_THREAD;

	/** the number of projects the history keeps */
	private static final int HISTORY_SIZE = 4;

	public int APP_INDEX;

	public String APP_NAME_STR;

	protected String itsHistoryFileName;

	protected PAppDataBase itsDatabase;

	protected TopFrame itsTopFrame;

	private int itsAppMode;

	private ReactionConditions itsReactionConditions;

	private JWindow itsSplash;

	/**
	 * @param activeFileName the activation file; the seeds and offsets key its encryption
	 * @param isLatestVersion and isSplash are not used
	 */
	public PApplication(String[] args, String activeFileName, int firstSeedNum, int secSeedNum, int firstOffset,
			int secondOffset, boolean isLatestVersion, boolean isSplash) {
		itsOS = OS_NAME + 1;
		PROD_INFO_HASHMAP.put("appName", "Array Designer");
		PROD_INFO_HASHMAP.put("appTitle", "Array Designer");
		PROD_INFO_HASHMAP.put("appVer", "3.0");
		PROD_INFO_HASHMAP.put("batchNo", "WAD300");
		PROD_INFO_HASHMAP.put("homepage", "www.vendor-site.example");
		PROD_INFO_HASHMAP.put("winIcon", "ArrayDesignerIcon.jpg");
		PROD_INFO_HASHMAP.put("macIcon", "ArrayDesignerIcon.jpg");
		// Not registered: the registration wizard; Demo goes on in MODE 1, Cancel ends the program.
		RegistrationManager aRegManager = RegistrationManager.getInstance();
		aRegManager.initSecurity(activeFileName, firstSeedNum + "." + secSeedNum + "." + firstOffset + "."
				+ secondOffset);
		aRegManager.setAppRunning(false);
		MODE = aRegManager.checkRegistration();
		initializePortNumAndMsg();
		extractFiles();
		launchProduct();
	}

	public abstract void initializePortNumAndMsg();

	public abstract void extractFiles();

	public abstract void launchProduct();

	protected void launchSplash() {
		itsSplash = new JWindow();
		itsSplash.getContentPane().add(new JLabel(new ImageIcon(getClass().getClassLoader().getResource(
				"images/Splash.jpg"))));
		itsSplash.pack();
		itsSplash.setLocationRelativeTo(null);
		itsSplash.setVisible(true);
	}

	/**
	 * Makes the data folder that holds the history.
	 */
	protected void initApplication() {
		getHistoryFile().getParentFile().mkdirs();
	}

	/**
	 * Creates the reaction conditions used while no project is open.
	 */
	protected void createApplication() {
		switchRCond(itsAppMode);
	}

	/**
	 * Opens the project given on the command line, else the last project of the history, and
	 * closes the splash window.
	 */
	protected void openApplication() {
		List history = getHistory();
		String path = PROJECT_PATH != null ? PROJECT_PATH : history.isEmpty() ? null : (String) history.get(0);
		if (path != null) {
			itsTopFrame.getProjectManager().openProject(new File(path));
		}
		itsSplash.dispose();
	}

	public PAppDataBase getDatabase() {
		return itsDatabase;
	}

	public void setAppMode(int aAppMode) {
		itsAppMode = aAppMode;
	}

	public int getAppMode() {
		return itsAppMode;
	}

	public ReactionConditions getReactionConditions() {
		return itsReactionConditions;
	}

	/**
	 * Takes the reaction conditions the open project keeps for the mode, or new ones.
	 */
	public void switchRCond(int aMode) {
		Object rc = Database.IS_OPEN_PROJECT ? DBModuleFactory.getRCondModuleInstance().getParam(0, aMode) : null;
		itsReactionConditions = rc != null ? (ReactionConditions) rc : new ReactionConditions(aMode);
	}

	/**
	 * Keeps the reaction conditions with the open project, under the application mode.
	 */
	public void saveReactionConditions() {
		if (Database.IS_OPEN_PROJECT) {
			try {
				DBModuleFactory.getRCondModuleInstance().setParam(0, itsAppMode, itsReactionConditions);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * returns the paths of the recent projects, the last opened first
	 */
	public List getHistory() {
		List history = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(getHistoryFile()));
			for (String line; (line = reader.readLine()) != null;) {
				history.add(line);
			}
			reader.close();
		} catch (IOException e) {
			// no history yet
		}
		return history;
	}

	/**
	 * Puts the project first in the history.
	 */
	public void addToHistory(String aPath) {
		List history = getHistory();
		history.remove(aPath);
		history.add(0, aPath);
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(getHistoryFile()));
			for (int i = 0; i < history.size() && i < HISTORY_SIZE; i++) {
				writer.println(history.get(i));
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getHistoryFile() {
		return new File(new File(System.getProperty("user.dir"), FileBundle.getValue("DATA_FILES_FOLDER")),
				itsHistoryFileName);
	}
}
