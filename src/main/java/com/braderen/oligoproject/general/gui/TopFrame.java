/*
 * The main window base ties the actions to the project, sequence, primer and SNP managers. Every
 * common action is a FrameAction that carries a job code, and a single switch runs the manager
 * call for that code. The constructor runs four steps in a fixed order: it writes the column
 * constants, creates the project manager, creates the actions, and then calls init. The sequence
 * view and the search status table share one row selection model. Each finished change to it calls
 * setAction and showResultsPerSeq, and getSelectedSeqInfo turns the selected rows into
 * SelectedSeqInfo objects through the GUIConstants column indexes.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.help.HelpAction;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.InternetSettingsDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The main window: menus, toolbar, the sequence tabs (sequence view, search status) above the
 * result tabs, and the status bar. It creates the common actions and runs the project, sequence
 * and Tools jobs; the application's subclass creates the managers and panels in init() and builds
 * the menus through the create*Menu hooks. The constructor makes the shared parts, the project
 * manager, the actions and calls init(); the subclass then builds menus, toolbar and layout.
 */
public abstract class TopFrame extends JFrame {

	/**
	 * The application that supplies the project history and the reaction conditions.
	 */
	protected PApplication itsApp;

	/**
	 * Loads the window icon and the toolbar images. It must be set before
	 * instantiateActionObjects, because FrameAction reads it.
	 */
	protected ClassLoader itsImageLoader;

	protected StatusBar itsStatusBar;

	protected JToolBar itsToolBar = new JToolBar();

	/**
	 * The hover listener that setToolbarBtnProp puts on toolbar buttons. It copies a button's
	 * tooltip into the status bar and puts READY back when the mouse leaves.
	 */
	protected MouseListener itsStatusBarListener;

	/**
	 * Created in createMenuToolBar. updateHistoryMenuItems appends to it, so that method needs
	 * createMenuToolBar to have run first.
	 */
	protected PMenu itsFileMenu;

	protected PMenuItem itsToolBarChkBox;

	protected PMenuItem itsStatusBarChkBox;

	/** the result tabs */
	protected JTabbedPane itsTabbedPane = new JTabbedPane();

	/** the sequence tabs: 0 sequence view, 1 search status */
	protected JTabbedPane itsSeqTabPane = new JTabbedPane();

	protected JSplitPane itsSplitPane;

	protected int itsSplitPanePosition;

	protected JLabel itsAccnNumLabel = new JLabel();

	protected ProjectManager itsProjectManager;

	protected SeqManager itsSeqManager;

	public PrimerManager itsPrimerManager;

	public BlastManager itsBlastManager;

	public SnpManager itsSnpManager;

	protected ViewPanel itsSeqViewPanel;

	protected SearchStatusPanel itsSearchStatusPanel;

	/**
	 * Its selection model is the single row selection that the frame shares between tables, and
	 * getSelectedSeqInfo, setSelectedRows and scrollRectVisible all work through it.
	 */
	public JTable itsSearchStatusTbl;

	protected PrimerPanel itsPrimerPanel;

	protected SnpPanel itsSnpPanel;

	/**
	 * Created by instantiateActionObjects, except for the two BLAST actions below, which the
	 * subclass assigns.
	 */
	protected Action itsNewProjectAction, itsOpenProjectAction, itsLoadLocalSeqAction, itsLoadGBSeqAction,
			itsDBSnpAction, itsCloseProjectAction, itsAddTxSeqAction, itsCopySense, itsCopyAntisense,
			itsSelectAllAction, itsDeleteSequenceAction, itsFindAction, itsViewSeqAction, itsAltPrimerAction,
			itsPrimerSecStructAction, itsToolBarAction, itsStatusBarAction, itsPrimerSearchAction,
			itsMultiplexingAction, itsAddSNPAction, itsDeleteSNPAction;

	/** the subclass's sequence BLAST and BLAST details actions */
	protected Action itsAdvanceBlastAction, itsBlastResultAction;

	/**
	 * Used only inside this class: Exit closes the File menu in updateHistoryMenuItems, and the
	 * other two fill the Tools menu.
	 */
	private Action itsExitAction, itsRCondAction, itsInternetAction;

	/**
	 * Job codes of FrameAction. actionPerformed switches on them, so they only need to be
	 * distinct.
	 */
	private static final int NEW = 0, OPEN = 1, LOAD_FILE = 2, LOAD_ENTREZ = 3, LOAD_DBSNP = 4, CLOSE = 5,
			ADD_TX = 6, COPY_SENSE = 7, COPY_ANTISENSE = 8, SELECT_ALL = 9, DELETE = 10, FIND = 11, VIEW_SEQ = 12,
			ALT_PRIMER = 13, PRIMER_STRUCT = 14, TOOLBAR = 15, STATUSBAR = 16, PRIMER_SEARCH = 17,
			MULTIPLEX = 18, ADD_SNP = 19, DELETE_SNP = 20, EXIT = 21, RCOND = 22, INTERNET = 23;

	public TopFrame(PApplication aApp, String aIconName, String aHelpSetName) {
		itsApp = aApp;
		// The loader of the runtime class, which is the subclass, so images and icons are found
		// through that class's loader.
		itsImageLoader = getClass().getClassLoader();
		setTitle(PApplication.APP_TITLE);
		setIconImage(new ImageIcon(itsImageLoader.getResource(aIconName)).getImage());
		HelpAction.setHelpFrame(new HelpFrame(aHelpSetName));
		InternetSettingMng.getISettingMgr().setParentFrame(this);
		itsStatusBar = new StatusBar(MSGBundle.getValue("READY"));
		itsStatusBarListener = new MouseAdapter() {
			public void mouseEntered(MouseEvent aEvent) {
				mouseEnteredOnToolbarButton(aEvent);
			}

			public void mouseExited(MouseEvent aEvent) {
				mouseExitedFromToolbarButton(aEvent);
			}
		};
		// Closing the window does nothing by itself; the listener below sends it through exit(),
		// which closes the project first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent aEvent) {
				exit();
			}
		});
		// The order matters: the column constants are written before anything reads them, and the
		// actions exist before init runs. init is called from this constructor, before the
		// subclass's field initializers run, so a subclass field that has an initializer replaces
		// whatever init stored in it.
		intializeGUIConst();
		initProjectMng();
		instantiateActionObjects();
		init();
	}

	/**
	 * Creates the managers and panels; the subclass adds them to the layout itself.
	 */
	protected void init() {
	}

	/**
	 * The boolean only decides whether an action gets the blank toolbar image. Every action starts
	 * enabled, which is the AbstractAction default.
	 */
	protected void instantiateActionObjects() {
		itsNewProjectAction = new FrameAction("FILE_NEWPROJECT", true, NEW);
		itsOpenProjectAction = new FrameAction("FILE_OPENPROJECT", true, OPEN);
		itsLoadLocalSeqAction = new FrameAction("FILE_LOADSEQUENCE_LOCALDISK", true, LOAD_FILE);
		itsLoadGBSeqAction = new FrameAction("FILE_LOADSEQUENCE_GENBANK", true, LOAD_ENTREZ);
		itsDBSnpAction = new FrameAction("FILE_LOADSEQUENCE_DBSNP", true, LOAD_DBSNP);
		itsCloseProjectAction = new FrameAction("FILE_CLOSEPROJECT", false, CLOSE);
		itsAddTxSeqAction = new FrameAction("ADD_TX_SEQ", false, ADD_TX);
		itsCopySense = new FrameAction("EDIT_COPY_SENSE_PRIMER", false, COPY_SENSE);
		itsCopyAntisense = new FrameAction("EDIT_COPY_ANTISENSE_PRIMER", false, COPY_ANTISENSE);
		itsSelectAllAction = new FrameAction("EDIT_SELECTALL", false, SELECT_ALL);
		itsDeleteSequenceAction = new FrameAction("EDIT_DELETE", true, DELETE);
		itsFindAction = new FrameAction("FIND_MENU_ITEM", true, FIND);
		itsViewSeqAction = new FrameAction("VIEW_SEQUENCE", false, VIEW_SEQ);
		itsAltPrimerAction = new FrameAction("ALT_PRIMERS_MENUITEM", false, ALT_PRIMER);
		itsPrimerSecStructAction = new FrameAction("ALLSTRUCT_PRIMER", false, PRIMER_STRUCT);
		itsToolBarAction = new FrameAction("VIEW_TOOLBAR", false, TOOLBAR);
		itsStatusBarAction = new FrameAction("VIEW_STATUSBAR", false, STATUSBAR);
		itsPrimerSearchAction = new FrameAction("PRIMER_SEARCH", true, PRIMER_SEARCH);
		itsMultiplexingAction = new FrameAction("OPTION_MULTIPLEXING_MENUITEM", true, MULTIPLEX);
		itsAddSNPAction = new FrameAction("ADD_SNP_MENUITEM", true, ADD_SNP);
		itsDeleteSNPAction = new FrameAction("DELETE_SNP_MENUITEM", true, DELETE_SNP);
		itsExitAction = new FrameAction("FILE_EXIT", false, EXIT);
		itsRCondAction = new FrameAction("OPTION_REACTIONCONDITION_MENUITEM", true, RCOND);
		itsInternetAction = new FrameAction("ONLINE_INTERNETSETTING", false, INTERNET);
	}

	/**
	 * Builds the menu bar (File, Edit, View, Analyze, Tools, Help) and the toolbar.
	 */
	protected void createMenuToolBar() {
		// Menus are added to the bar in the order they are created. Each create*Menu hook fills
		// its own menu.
		JMenuBar menuBar = new JMenuBar();
		itsFileMenu = createMenu("FILE_MENU", KeyEvent.VK_F);
		createFileMenu();
		menuBar.add(itsFileMenu);
		PMenu menu = createMenu("EDIT_MENU", KeyEvent.VK_E);
		createEditMenu(menu);
		menuBar.add(menu);
		menu = createMenu("VIEW_MENU", KeyEvent.VK_V);
		createViewMenu(menu);
		menuBar.add(menu);
		menu = createMenu("ANALYZE_MENU", KeyEvent.VK_A);
		createAnalyzeMenu(menu);
		menuBar.add(menu);
		menu = createMenu("TOOL_MENU", KeyEvent.VK_T);
		createToolsMenu(menu);
		menuBar.add(menu);
		HelpMenu helpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
		// The help menu leaves About out on the Mac; it is added here.
		if (Application.OS_NAME == 1) {
			helpMenu.add(new PMenuItem(new AbstractAction(IApplication.RES_LABEL.getString("About") + " "
					+ PApplication.APP_NAME) {
				public void actionPerformed(ActionEvent aEvent) {
					showAboutBox();
				}
			}));
		}
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		// Empties the toolbar first so that a second call rebuilds it rather than adding the
		// buttons again.
		itsToolBar.removeAll();
		createToolBar();
	}

	private PMenu createMenu(String aKey, int aMnemonic) {
		PMenu menu = new PMenu(MenuBundle.getValue(aKey));
		menu.setMnemonic(aMnemonic);
		return menu;
	}

	public abstract void createFileMenu();

	protected abstract void createEditMenu(PMenu aEditMenu);

	protected abstract void createViewMenu(PMenu aViewMenu);

	protected abstract void createAnalyzeMenu(PMenu aAnalyzeMenu);

	protected abstract void createToolBar();

	/**
	 * Reaction Conditions..., a separator, Internet Settings...
	 */
	protected void createToolsMenu(PMenu aToolsMenu) {
		aToolsMenu.add(new PMenuItem(itsRCondAction)).setMnemonic(KeyEvent.VK_R);
		aToolsMenu.addSeparator();
		aToolsMenu.add(new PMenuItem(itsInternetAction));
	}

	/**
	 * Appends the recent projects, each opening its project, and Exit to the File menu.
	 */
	protected void updateHistoryMenuItems() {
		itsFileMenu.addSeparator();
		List history = itsApp.getHistory();
		for (int i = 0; i < history.size(); i++) {
			// Final because the anonymous action captures it, so each item opens its own file.
			// Items are numbered from 1, and the first item's mnemonic is the 1 key.
			final File adpFile = new File((String) history.get(i));
			PMenuItem item = new PMenuItem(new AbstractAction((i + 1) + " " + adpFile.getName()) {
				public void actionPerformed(ActionEvent aEvent) {
					itsProjectManager.openProject(adpFile);
				}
			});
			item.setMnemonic(KeyEvent.VK_1 + i);
			item.setToolTipText(adpFile.getPath());
			itsFileMenu.add(item);
		}
		// The closing separator is added only when there are entries, so an empty history leaves a
		// single separator above Exit.
		if (!history.isEmpty()) {
			itsFileMenu.addSeparator();
		}
		itsFileMenu.add(new PMenuItem(itsExitAction)).setMnemonic(KeyEvent.VK_X);
	}

	/**
	 * Shares one row selection between the sequence view and the search status table; a new
	 * selection or another result tab updates the actions and the results shown.
	 */
	protected void setTableProperties() {
		JTable seqTable = itsSeqViewPanel.getTable();
		// The sequence view, and its row header when there is one, use the status table's
		// selection model, so selecting row n in any of them selects row n in all of them.
		seqTable.setSelectionModel(itsSearchStatusTbl.getSelectionModel());
		if (itsSeqViewPanel.itsScrollPane.getRowHeader() != null) {
			((JTable) itsSeqViewPanel.itsScrollPane.getRowHeader().getView()).setSelectionModel(
					itsSearchStatusTbl.getSelectionModel());
		}
		itsSearchStatusTbl.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent) {
				// Events fired while a selection is still being dragged are skipped, so setAction
				// and showResultsPerSeq run once per finished change.
				if (!aEvent.getValueIsAdjusting()) {
					setAction();
					showResultsPerSeq();
				}
			}
		});
		// Switching result tabs shows the results of the current selection on the new tab.
		itsTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent aEvent) {
				showResultsPerSeq();
			}
		});
	}

	/**
	 * Toolbar on top, the sequence tabs above the result tabs, the status bar below; the window
	 * fills the screen.
	 */
	protected void setLayout() {
		// The sequence tabs go on top and the result tabs below them.
		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsSeqTabPane, itsTabbedPane);
		getContentPane().add(itsToolBar, BorderLayout.NORTH);
		getContentPane().add(itsSplitPane, BorderLayout.CENTER);
		getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
		setSize(Toolkit.getDefaultToolkit().getScreenSize());
	}

	protected void createSeqViewLayout() {
		itsSeqTabPane.addTab(MenuBundle.getValue("SEQ_VIEW_TAB"), itsSeqViewPanel);
		itsSeqTabPane.addTab(MenuBundle.getValue("SEARCH_STATUS_TAB"), itsSearchStatusPanel);
	}

	protected abstract void setResultViewLayout();

	protected abstract void initProjectMng();

	protected abstract void intializeGUIConst();

	public abstract void intializeInternetSettings();

	protected abstract Vector getSearchStatusColNames();

	protected abstract Vector getSeqViewColNames();

	protected abstract JLabel makeSeparator();

	public abstract void updateFileMenu();

	public abstract void setAction();

	public abstract void showResultsPerSeq();

	public abstract void clearResults();

	public abstract void switchToMode(int aAppMode);

	public abstract void showAboutBox();

	public abstract PFileChooser createFileChooser(int aFileChOption, String aPreDir);

	protected abstract void setProbeActions(boolean aEnable);

	protected abstract void updatePrimerPanelsPopupMenu(PrimerPanel aPrimerPanel);

	public abstract void disableSnp();

	/**
	 * returns for id 0 the search status table, whose selected row the actions read; else null
	 */
	public JTable getTable(int aTableId) {
		// Only id 0 is known here; every other id returns null.
		return aTableId == 0 ? itsSearchStatusTbl : null;
	}

	/**
	 * Shows the tooltip of the toolbar button in the status bar.
	 */
	protected void mouseEnteredOnToolbarButton(MouseEvent aMouseEvent) {
		itsStatusBar.setStatusBarLbl(((JComponent) aMouseEvent.getSource()).getToolTipText());
	}

	protected void mouseExitedFromToolbarButton(MouseEvent aMouseEvent) {
		itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	public void scrollRectVisible() {
		// Scrolls the first cell of the first selected row into view.
		itsSearchStatusTbl.scrollRectToVisible(itsSearchStatusTbl.getCellRect(itsSearchStatusTbl.getSelectedRow(), 0,
				false));
	}

	/**
	 * Enables or disables the common actions, e.g. while a long job runs.
	 */
	public void setActionStatus(boolean aEnable) {
		// The two BLAST actions are assigned by the subclass, so this method must not run before
		// init has set them. The add-transcript, toolbar, status bar, exit, reaction condition and
		// Internet actions are not in this list and keep their state.
		Action[] actions = {itsNewProjectAction, itsOpenProjectAction, itsLoadLocalSeqAction, itsLoadGBSeqAction,
				itsDBSnpAction, itsCloseProjectAction, itsCopySense, itsCopyAntisense, itsSelectAllAction,
				itsDeleteSequenceAction, itsFindAction, itsViewSeqAction, itsAltPrimerAction, itsPrimerSecStructAction,
				itsPrimerSearchAction, itsMultiplexingAction, itsAdvanceBlastAction, itsBlastResultAction,
				itsAddSNPAction, itsDeleteSNPAction};
		for (int i = 0; i < actions.length; i++) {
			actions[i].setEnabled(aEnable);
		}
	}

	/**
	 * Enables or disables the actions on the selected primer pair.
	 */
	protected void setPrimerCopyAction(boolean aEnable) {
		// These four actions work on the primer pair of the selected sequence.
		itsCopySense.setEnabled(aEnable);
		itsCopyAntisense.setEnabled(aEnable);
		itsAltPrimerAction.setEnabled(aEnable);
		itsPrimerSecStructAction.setEnabled(aEnable);
	}

	protected void setMenuItemProps(PMenuItem aMenuItem, int aMnemonic, KeyStroke aKeyStroke) {
		aMenuItem.setMnemonic(aMnemonic);
		aMenuItem.setAccelerator(aKeyStroke);
	}

	/**
	 * Sets the tooltip, which is also the status bar text, and the hover listener of a toolbar
	 * button; the border shows only while the mouse is over it.
	 */
	protected void setToolbarBtnProp(JButton aButton, MouseListener aListener, String aToolTip) {
		aButton.setToolTipText(aToolTip);
		aButton.addMouseListener(aListener);
		// Leaves the border and the focus ring unpainted.
		aButton.setBorderPainted(false);
		aButton.setFocusPainted(false);
	}

	/**
	 * returns the selected sequences in the order of their rows
	 */
	public List getSelectedSeqInfo() {
		List list = new ArrayList();
		// Row indexes from the status table are used directly as indexes into the sequence
		// manager's data vector, so view row i must be model row i. The rows come back in
		// ascending order.
		int[] rows = itsSearchStatusTbl.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			Vector row = (Vector) itsSeqManager.getModel().getDataVector().get(rows[i]);
			// The number cells are read through Number, so Integer and Long cells both work. The
			// SNP status is trimmed before it is stored.
			list.add(new SelectedSeqInfo(((Number) row.get(GUIConstants.SEQNO_COLUMN_INDEX)).intValue(),
					(String) row.get(GUIConstants.ACCNNO_COLUMN_INDEX), rows[i],
					((Number) row.get(GUIConstants.LENGTH_COLUMN_INDEX)).intValue(),
					((String) row.get(GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim()));
		}
		return list;
	}

	public void setSelectedRows(int[] aRows) {
		// Each row is added as its own one-row interval, so rows that are not next to each other
		// can be selected. Each add fires a selection event.
		itsSearchStatusTbl.clearSelection();
		for (int i = 0; i < aRows.length; i++) {
			itsSearchStatusTbl.addRowSelectionInterval(aRows[i], aRows[i]);
		}
	}

	public void setSelectedResultTab(int aIndex) {
		itsTabbedPane.setSelectedIndex(aIndex);
	}

	public void setSelectedSeqTab(int aIndex) {
		itsSeqTabPane.setSelectedIndex(aIndex);
	}

	public JTabbedPane getSeqInfoTabPane() {
		return itsSeqTabPane;
	}

	public JTable getSearchStatusTable() {
		return itsSearchStatusTbl;
	}

	public SeqManager getSeqManager() {
		return itsSeqManager;
	}

	public ProjectManager getProjectManager() {
		return itsProjectManager;
	}

	public SnpPanel getSnpPanel() {
		return itsSnpPanel;
	}

	public Action getBlastResultAction() {
		return itsBlastResultAction;
	}

	public StatusBar getStatusBar() {
		return itsStatusBar;
	}

	public PApplication getApp() {
		return itsApp;
	}

	/**
	 * Closes the project and ends the program.
	 */
	private void exit() {
		// The project is closed before the window is disposed and the VM ends.
		itsProjectManager.closeProject();
		dispose();
		System.exit(0);
	}

	/**
	 * Tools > Reaction Conditions: edits the conditions the searches use; they are kept with the
	 * open project.
	 */
	private void editReactionConditions() {
		// The application's object is edited in place, and saveReactionConditions stores it.
		ReactionConditions rc = itsApp.getReactionConditions();
		String[] keys = {"NUCLEICACID_LBL", "MONOVALENTION_LBL", "FREEMG_LBL", "FREEENERGYTEMP_LBL",
				"BEACON_FREEENERGYTEMP_LBL"};
		float[] values = {rc.getNucleicAcidConc(), rc.getMonovalentConc(), rc.getMgConc(), rc.getTemperature(),
				rc.getBeaconTemperature()};
		String[] units = {"NANOMOLES_LBL", "MMOLES_LBL", "MMOLES_LBL", "C_DEGREE_LBL", "C_DEGREE_LBL"};
		// One grid row per condition: label, field, unit. The keys, values and units arrays line
		// up by index.
		JPanel panel = new JPanel(new GridLayout(keys.length, 3, 5, 5));
		JTextField[] fields = new JTextField[keys.length];
		for (int i = 0; i < keys.length; i++) {
			panel.add(new JLabel(MenuBundle.getValue(keys[i])));
			// Each field starts with the current value as String.valueOf gives it, for example
			// 50.0f shows as "50.0".
			fields[i] = new JTextField(String.valueOf(values[i]), 8);
			panel.add(fields[i]);
			panel.add(new JLabel(MenuBundle.getValue(units[i])));
		}
		// The dialog title is the menu item's name without its "...".
		String title = ((String) itsRCondAction.getValue(Action.NAME)).replace("...", "");
		if (JOptionPane.showConfirmDialog(this, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		// All five fields are parsed before any condition is set, so a single bad entry leaves
		// every condition unchanged. The error dialog shows the parser's message.
		try {
			for (int i = 0; i < keys.length; i++) {
				values[i] = Float.parseFloat(fields[i].getText().trim());
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The indexes follow the keys order: 0 nucleic acid, 1 monovalent ion, 2 free Mg, 3
		// temperature, 4 beacon temperature.
		rc.setNucleicAcidConc(values[0]);
		rc.setMonovalentConc(values[1]);
		rc.setMgConc(values[2]);
		rc.setTemperature(values[3]);
		rc.setBeaconTemperature(values[4]);
		itsApp.saveReactionConditions();
	}

	/**
	 * An action of this window: its name from MenuBundle, the blank toolbar image when it goes on
	 * the toolbar, and the job it runs.
	 */
	private class FrameAction extends AbstractAction {

		private final int itsJob;

		FrameAction(String aNameKey, boolean hasIcon, int aJob) {
			// Every toolbar action gets its own copy of the blank image. Actions without a toolbar
			// button get no icon.
			super(MenuBundle.getValue(aNameKey), hasIcon ? new ImageIcon(itsImageLoader
					.getResource("images/Empty.gif")) : null);
			itsJob = aJob;
		}

		public void actionPerformed(ActionEvent aEvent) {
			switch (itsJob) {
			case NEW:
				itsProjectManager.newProject();
				break;
			case OPEN:
				itsProjectManager.openProject();
				break;
			case LOAD_FILE:
				itsSeqManager.loadFromFiles();
				break;
			case LOAD_ENTREZ:
				// Both loads go through loadFromServer; the flag is false for a GenBank load and
				// true for a dbSNP load.
				itsSeqManager.loadFromServer(false);
				break;
			case LOAD_DBSNP:
				itsSeqManager.loadFromServer(true);
				break;
			case CLOSE:
				itsProjectManager.closeProject();
				break;
			case COPY_SENSE:
				itsPrimerManager.copySensePrimer();
				break;
			case COPY_ANTISENSE:
				itsPrimerManager.copyAntiSensePrimer();
				break;
			case SELECT_ALL:
				itsSearchStatusTbl.selectAll();
				break;
			case DELETE:
				itsSeqManager.delete();
				break;
			case FIND:
				itsSeqManager.search();
				break;
			case VIEW_SEQ:
				itsSeqManager.viewSequence();
				break;
			case ALT_PRIMER:
				itsPrimerManager.showAlternetResults();
				break;
			case PRIMER_STRUCT:
				itsPrimerManager.showSecStructure();
				break;
			case TOOLBAR:
				// Toolbar and status bar each flip between shown and hidden on every call.
				itsToolBar.setVisible(!itsToolBar.isVisible());
				break;
			case STATUSBAR:
				itsStatusBar.setVisible(!itsStatusBar.isVisible());
				break;
			case PRIMER_SEARCH:
				itsPrimerManager.search();
				break;
			case MULTIPLEX:
				itsPrimerManager.multiplexing();
				break;
			case ADD_SNP:
				itsSnpManager.search();
				break;
			case DELETE_SNP:
				itsSnpManager.delete();
				break;
			case EXIT:
				exit();
				break;
			case RCOND:
				editReactionConditions();
				break;
			case INTERNET:
				new InternetSettingsDlg(TopFrame.this);
				break;
			}
		}
	}
}
