/*
 * Builds and runs the main application window on top of TopFrame. init creates the sequence,
 * primer, probe, BLAST and SNP managers and builds each result panel from its manager's model. The
 * constructor then lays out menus, a toolbar and popup menus that share the same Action objects,
 * so enabling one action updates every menu item and button bound to it. setAction and
 * updateActionState set those enabled states from Database.IS_OPEN_PROJECT, the selection in the
 * search status table and the status strings in its columns. They read column positions from
 * static GUIConstants fields, which intializeGUIConst writes first. Two nested mouse listeners
 * send clicks on the search status, BLAST and probe tables to the BLAST manager's export and view
 * calls, and manage toolbar borders and status bar text.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.manager.ADBlastManager;
import com.braderen.ad.manager.ADSnpManager;
import com.braderen.ad.manager.ExpPrimerManager;
import com.braderen.ad.manager.ProbeManager;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.ResultUtility;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileFilter;

/*
 * This is a gui class for holding the parts of the application. This class
 * manages all GUI elements(Menus, Toolbar, Panels) of the application. Actions
 * related to top frame are initialized here. Event handling of the buttons of
 * the panels and of the result tables is implemented here. This class updates
 * the contents of the panels.
 */
public class ADTopFrame extends TopFrame {

	/**
	 * Tab indexes in the order setResultViewLayout adds the tabs: primer, probe, then SNP.
	 * loadSelectedTabResults compares the tabbed pane's selected index against them, so reordering
	 * the addTab calls means changing these too. Being final with constant initializers, they are
	 * constant expressions, which lets them serve as switch case labels.
	 */
	private final int PRIMER_TAB = 0;

	private final int PROBE_TAB = 1;

	private final int SNP_TAB = 2;

	/**
	 * Bound to the SNP manager's toggle button in addSNPActionToToolbar.
	 * updateOverLookSnpActionState and disableOverlookSnpAction enable or disable it along with
	 * that button's image or state.
	 */
	protected Action itsOverLookSnpAction;

	/**
	 * Shared by the toolbar, the View menu and the BLAST panel's detail button. updateActionState
	 * enables it only when exactly one row is selected and that row's BLAST status is neither
	 * SEARCH_STATUS[0] nor SEARCH_STATUS[3].
	 */
	protected Action itsCrossHomologyAction;

	/**
	 * The three BLAST search actions starting here appear in the Analyze menu's BLAST submenu and
	 * in the sequence popup. setAction enables them whenever at least one row is selected in an
	 * open project.
	 */
	protected Action itsPPairBlastAction;

	protected Action itsAmpliconBlastAction;

	protected Action itsProbeBlastAction;

	/**
	 * The four detail actions starting here are set for the selected row by updateActionState.
	 * Each one is enabled only when its own status column holds a string longer than one
	 * character.
	 */
	protected Action itsBlastDetailSequence;

	protected Action itsBlastDetailPrimer;

	protected Action itsBlastDetailAmplicon;

	protected Action itsBlastDetailProbe;

	/**
	 * setAction enables the export and probe-search actions for any non-empty selection in an open
	 * project; disableCommonActions turns them off otherwise.
	 */
	private Action itsPrimerExportAction;

	private Action itsProbeSearchAction;

	/**
	 * The copy, all-probes and structure actions are switched together by setProbeActions.
	 * updateActionState turns them off when the selected row's probe status is SEARCH_STATUS[0] or
	 * SEARCH_STATUS[3].
	 */
	private Action itsCopyProbe;

	private Action itsAllProbesAction;

	private Action itsProbeStructAction;

	private Action itsProbeExportAction;

	/**
	 * Created in init and given the probe panel through setOligoPanel. TableMouseAdapter asks it
	 * for oligo numbers when a probe BLAST cell in the search status table is clicked.
	 */
	ProbeManager itsProbeManager;

	/**
	 * Assigned an ADProbePanel in init. showSelectedSeqResults and clearPreviousResults cast it
	 * back to ADProbePanel, so anything stored here must be of that type.
	 */
	protected ProbePanel itsProbePanel;

	/**
	 * Its table shares the TableMouseAdapter with the search status and probe tables.
	 * setActionToPanels rebinds its detail button to the cross-homology action.
	 */
	private BlastPanel itsBlastPanel;

	/**
	 * Column positions of the search status model. intializeGUIConst writes them to GUIConstants,
	 * which the rest of the class reads.
	 */
	public static final int ACCNNO_COLUMN_INDEX = 0;

	public static final int PRIMER_COLUMN_INDEX = 1;

	public static final int PROBE_COLUMN_INDEX = 2;

	public static final int BLAST_COLUMN_INDEX = 3;

	public static final int PPBLAST_COLUMN_INDEX = 4;

	public static final int AMPBLAST_COLUMN_INDEX = 5;

	public static final int PROBEBLAST_COLUMN_INDEX = 6;

	/**
	 * updateOverLookSnpActionState reads this column. It sorts each trimmed value into one of
	 * three groups: blank, exactly Selected, or any other text.
	 */
	public static final int SNPSTATUS_COLUMN_INDEX = 7;

	public static final int DEFINITION_COLUMN_INDEX = 8;

	public static final int SEQNO_COLUMN_INDEX = 9;

	public static final int LENGTH_COLUMN_INDEX = 10;

	public static final int SOURCE_COLUMN_INDEX = 11;

	/**
	 * Constructor:-
	 * 
	 * initializes all the GUI elements of the application.
	 * 
	 * @param aPAppRef
	 *            PApplication object
	 */
	public ADTopFrame(PApplication aPAppRef) {

		// intializeGUIConst runs first so that GUIConstants holds this frame's column and tab
		// positions before any later step reads them. setActionToPanels, setTableProperties and
		// the popup menu steps use itsPrimerPanel, itsProbePanel, itsBlastPanel and
		// itsSeqViewPanel, so those must already exist when the body starts. setAction runs last,
		// so every action's enabled state matches the current project and selection once all menus
		// and buttons are bound.
		super(aPAppRef, "ArrayDesignerIcon.jpg", ADFileBundle
				.getValue("AD_HELPFILE"));

		intializeGUIConst();
		intializeInternetSettings();
		createMenuToolBar();
		setActionToPanels();
		setTableProperties();
		setLayout();
		createSeqPopupMenu();
		updatePanelsPopupMenu();
		setAction();

		// The divider position comes from ResultUtility.getScreenFraction with a fraction of 0.42.
		// The result is also kept in itsSplitPanePosition.
		itsSplitPanePosition = ResultUtility.getScreenFraction(0.42, true);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
	}

	/**
	 * Creates the managers first, because every panel below is built from its manager's
	 * getModel(). It then wires the panels back to their managers, lays out both halves of the
	 * window, and attaches the shared mouse adapter to the three tables whose clicks drive BLAST
	 * views.
	 */
	protected void init() {

		super.init();

		// The model starts with no rows and takes its headers from getSearchStatusColNames. It is
		// then handed to the SeqManager, whose getModel() both the sequence view panel and the
		// search status panel are built from.
		SearchStatusModel _SearchStatusModel = new ADSearchStatusModel(
				new Vector(), getSearchStatusColNames());

		itsSeqManager = new SeqManager(this, _SearchStatusModel, 1900);
		itsPrimerManager = new ExpPrimerManager(this);
		itsProbeManager = new ProbeManager(this);
		itsBlastManager = new ADBlastManager(this);
		itsSnpManager = new ADSnpManager(this);

		boolean _IsSearchStatus = true;

		itsSeqViewPanel = new SequenceViewPanel(itsSeqManager.getModel(),
				getSeqViewColNames(), itsSeqManager.getRowHeaderModel(),
				_IsSearchStatus);

		// The table's own font is measured to size the Definition column: its preferred width
		// becomes six times the pixel width of its header text. For example, a label 60 pixels
		// wide gives a column of 360 pixels. getColumn finds the column by that header text, which
		// getSeqViewColNames supplies; without a matching header it throws
		// IllegalArgumentException.
		FontMetrics _FM = itsSeqViewPanel.getTable()
				.getFontMetrics(itsSeqViewPanel.getTable()
						.getFont());

		itsSeqViewPanel.getTable().getColumn(
				MenuBundle.getValue("DEFINITION_LBL")).setPreferredWidth(
				6 * _FM.stringWidth(MenuBundle.getValue("DEFINITION_LBL")));

		itsSearchStatusPanel = new ADSearchStatusPanel(itsSeqManager.getModel(),
				itsSeqManager.getRowHeaderModel(), _IsSearchStatus);

		// Registers the sequence view panel's model with the search status model through
		// addDependantModel. Everything else in this class reads selection and status only from
		// the search status table.
		_SearchStatusModel.addDependantModel(itsSeqViewPanel
				.getModel());

		// setAction, updateActionState, the SNP manager and TableMouseAdapter all read selection
		// and cell values through this cached table reference.
		itsSearchStatusTbl = itsSearchStatusPanel.getTable();

		// The primer and probe panels are created as ADPrimerPanel and ADProbePanel. The casts in
		// showSelectedSeqResults and clearPreviousResults depend on those types.
		itsPrimerPanel = new ADPrimerPanel(itsPrimerManager.getModel());
		itsPrimerPanel.initTableHeaderRenderer();
		itsProbePanel = new ADProbePanel(itsProbeManager.getModel());
		itsProbePanel.initTableHeaderRenderer();
		itsBlastPanel = new BlastPanel(itsBlastManager.getModel());
		itsSnpPanel = new SnpPanel(itsSnpManager.getModel());

		itsProbeManager.setOligoPanel(itsProbePanel);
		itsPrimerManager.setOligoPanel(itsPrimerPanel);

		// The SNP manager is given the search status table itself, not only its model.
		itsSnpManager.setSeqInfoTable(itsSearchStatusTbl);

		createSeqViewLayout();
		setResultViewLayout();

		// One adapter instance serves all three tables, and its handlers tell them apart by
		// comparing the event source with each table. It is also registered for motion events
		// because mouseMoved switches to the hand cursor over clickable cells.
		TableMouseAdapter _TableMouseAdapter = new TableMouseAdapter(this);

		itsSearchStatusTbl.addMouseListener(_TableMouseAdapter);
		itsSearchStatusTbl.addMouseMotionListener(_TableMouseAdapter);

		itsBlastPanel.getTable().addMouseListener(
				_TableMouseAdapter);
		itsBlastPanel.getTable().addMouseMotionListener(
				_TableMouseAdapter);

		itsProbePanel.getTable().addMouseListener(
				_TableMouseAdapter);
		itsProbePanel.getTable().addMouseMotionListener(
				_TableMouseAdapter);

		// Shows this frame's mode image in the status bar; switchToMode sets the same image again.
		itsStatusBar.setModeImage(new ImageIcon(itsImageLoader
				.getResource("AD16x16.jpg")), "");

	}

	/**
	 * Runs the superclass's action creation first, then creates this frame's own actions. The
	 * inherited fields itsAdvanceBlastAction and itsBlastResultAction are reassigned here,
	 * replacing whatever the superclass call stored. Every field set here must exist before a
	 * menu, toolbar or panel binds to it.
	 */
	protected void instantiateActionObjects() {

		super.instantiateActionObjects();

		ImageIcon _PrimerExportIcon = new ImageIcon(itsImageLoader
				.getResource("images/PrimerEx.gif"));

		itsPrimerExportAction = new ExportPrimerAction(this, ADMenuBundle
				.getValue("EXPORT_PRIMER"), _PrimerExportIcon);

		ImageIcon _ProbeSearchIcon = new ImageIcon(itsImageLoader
				.getResource("images/Probe.gif"));

		itsProbeSearchAction = new SearchProbeAction(this, ADMenuBundle
				.getValue("PROBE_SEARCH"), _ProbeSearchIcon);

		ImageIcon _ProbeExportIcon = new ImageIcon(itsImageLoader
				.getResource("images/ProbeEx.gif"));

		itsProbeExportAction = new ExportProbeAction(this, ADMenuBundle
				.getValue("EXPORT_PROBE"), _ProbeExportIcon);

		// These three actions are bound to the probe panel's buttons and to its first popup item.
		// setButtonProperties and updatePanelsPopupMenu clear the icon on those components after
		// binding.
		itsCopyProbe = new CopyProbeSeqAction(this, ADMenuBundle
				.getValue("COPY_PROBE"), new ImageIcon(""));

		itsProbeStructAction = new ShowSecStructureAction(this, ADMenuBundle
				.getValue("VIEW_SEC_STRUCT_BTN"), new ImageIcon(""));

		itsAllProbesAction = new ShowAlternetResultsAction(this, ADMenuBundle
				.getValue("ALL_PROBES_BTN"), new ImageIcon(""));

		ImageIcon _AdvanceBlastIcon = new ImageIcon(itsImageLoader
				.getResource("images/Blast.gif"));

		itsAdvanceBlastAction = new BlastSearchAction(this, ADMenuBundle
				.getValue("BLAST_ADVANCEBLAST"), _AdvanceBlastIcon);

		itsPPairBlastAction = new BlastSearch102Action(this, ADMenuBundle
				.getValue("PPAIRBLAST_SEARCH"), new ImageIcon(itsImageLoader
				.getResource("images/PPBlast.gif")));

		itsAmpliconBlastAction = new BlastSearch101Action(this, ADMenuBundle
				.getValue("AMPLICON_BLAST"), new ImageIcon(itsImageLoader
				.getResource("images/AmpBlast.gif")));

		itsProbeBlastAction = new BlastSearch103Action(this, ADMenuBundle
				.getValue("PROBE_BLAST"), new ImageIcon(itsImageLoader
				.getResource("images/ProbeBlast.gif")));

		// Cross homology also takes over the BLAST panel's detail button in setActionToPanels.
		itsCrossHomologyAction = new ShowCHomologyAction(this, ADMenuBundle
				.getValue("CROSS_HOMOLOGY_BTN"), new ImageIcon(itsImageLoader
				.getResource("images/CrossHomology.gif")));

		itsBlastDetailAmplicon = new ExportBlast101Action(this, ADMenuBundle
				.getValue("AMPLICON_BLAST_DETAIL"));

		itsBlastDetailPrimer = new ExportBlast102Action(this, ADMenuBundle
				.getValue("PRIMER_BLAST_DETAIL"));

		itsBlastDetailProbe = new ViewProbeBlastResultAction(this, ADMenuBundle
				.getValue("PROBE_BLAST_DETAIL"));

		itsBlastDetailSequence = new ExportBlast100Action(this, ADMenuBundle
				.getValue("SEQ_BLAST_DETAIL"));

		itsBlastResultAction = new ExportBlast100AltAction(this, ADMenuBundle
				.getValue("VIEW_BLASTRESULT"));

		// The toggle button bound to this action in addSNPActionToToolbar gets its tooltip in that
		// method and its images in setActionToPanels.
		itsOverLookSnpAction = new OverLookSnpAction(this, "");
	}

	/**
	 * Builds the File menu in a fixed order: New project, the Open submenu, Close project, a
	 * separator, then the Output submenu. updateFileMenu fetches these entries by positions 0, 1,
	 * 2 and 4, so any insertion or reordering here must be matched there.
	 */
	public void createFileMenu() {

		ImageIcon _Icon = new ImageIcon(itsImageLoader
				.getResource("images/Close.gif"));

		PMenuItem _NewProjectMenuItem = new PMenuItem(itsNewProjectAction);
		setMenuItemProps(_NewProjectMenuItem, KeyEvent.VK_N, KeyStroke
				.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));

		_NewProjectMenuItem.setText(ADMenuBundle.getValue("FILE_NEWPROJECT"));
		itsFileMenu.add(_NewProjectMenuItem);

		PMenu _FileOpenMenu = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		_FileOpenMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		_FileOpenMenu.setMnemonic(KeyEvent.VK_O);

		PMenu _FileWSeqMenu = new PMenu(MenuBundle
				.getValue("FILE_LOADSEQUENCE_MENU"));

		_FileWSeqMenu.setMnemonic(KeyEvent.VK_S);
		_FileWSeqMenu.setIcon(_Icon);

		PMenuItem _LoadFileMenuItem = new PMenuItem(itsLoadLocalSeqAction);
		// The sequence-loading submenu groups local file, GenBank and dbSNP loading.
		// setProjectAction enables all three only while a project is open.
		setMenuItemProps(_LoadFileMenuItem, KeyEvent.VK_F, KeyStroke
				.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		_FileWSeqMenu.add(_LoadFileMenuItem);

		PMenuItem _LoadGBSeqMenuItem = new PMenuItem(itsLoadGBSeqAction);
		setMenuItemProps(_LoadGBSeqMenuItem, KeyEvent.VK_E, KeyStroke
				.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		_FileWSeqMenu.add(_LoadGBSeqMenuItem);

		PMenuItem _DBSnpMenuItem = new PMenuItem(itsDBSnpAction);
		setMenuItemProps(_DBSnpMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK));
		_FileWSeqMenu.add(_DBSnpMenuItem);

		PMenuItem _FileOpenProjectMenu = new PMenuItem(itsOpenProjectAction);
		setMenuItemProps(_FileOpenProjectMenu, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));

		_FileOpenMenu.add(_FileOpenProjectMenu);
		_FileOpenMenu.add(_FileWSeqMenu);

		itsFileMenu.add(_FileOpenMenu);

		PMenuItem _CloseProjectMenuItem = new PMenuItem(itsCloseProjectAction);
		_CloseProjectMenuItem.setMnemonic(KeyEvent.VK_C);

		_CloseProjectMenuItem
				.setIcon(new ImageIcon(itsImageLoader
						.getResource("images/CloseProject.gif")));
		itsFileMenu.add(_CloseProjectMenuItem);
		itsFileMenu.addSeparator();

		PMenu _OutputMenu = new PMenu(ADMenuBundle
				.getValue("OPTION_OUTPUT_MENUITEM"));
		_OutputMenu.setMnemonic(KeyEvent.VK_E);
		_OutputMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		PMenuItem _PrimerExportMenuItem = new PMenuItem(itsPrimerExportAction);
		setMenuItemProps(_PrimerExportMenuItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		_OutputMenu.add(_PrimerExportMenuItem);

		PMenuItem _ProbeExportMenuItem = new PMenuItem(itsProbeExportAction);
		setMenuItemProps(_ProbeExportMenuItem, KeyEvent.VK_R, KeyStroke
				.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		_OutputMenu.add(_ProbeExportMenuItem);

		itsFileMenu.add(_OutputMenu);

		// Appends history items after the Output submenu. updateFileMenu calls this again after
		// rebuilding the menu.
		updateHistoryMenuItems();
	}

	/**
	 * The copy accelerators Ctrl+Shift+E, Ctrl+Shift+A and Ctrl+Shift+B are the same ones that
	 * updatePrimerPanelsPopupMenu and updatePanelsPopupMenu put on the panels' popup items for the
	 * same actions. The menu bar and the popups therefore show one shortcut per action.
	 */
	protected void createEditMenu(PMenu aEditMenu) {

		ImageIcon _Icon = new ImageIcon(itsImageLoader
				.getResource("images/Copy.gif"));

		PMenu _CopyMenu = new PMenu(ADMenuBundle.getValue("EDIT_COPY"));
		_CopyMenu.setMnemonic(KeyEvent.VK_C);
		_CopyMenu.setIcon(_Icon);

		PMenuItem _CopySenseMenuItem = new PMenuItem(itsCopySense);
		setMenuItemProps(_CopySenseMenuItem, KeyEvent.VK_S, KeyStroke
				.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK
						| InputEvent.SHIFT_MASK));
		_CopyMenu.add(_CopySenseMenuItem);

		PMenuItem _CopyAntiSenseMenuItem = new PMenuItem(itsCopyAntisense);
		setMenuItemProps(_CopyAntiSenseMenuItem, KeyEvent.VK_A, KeyStroke
				.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK
						| InputEvent.SHIFT_MASK));
		_CopyMenu.add(_CopyAntiSenseMenuItem);
		_CopyMenu.addSeparator();

		PMenuItem _CopyProbeMenuItem = new PMenuItem(itsCopyProbe);
		setMenuItemProps(_CopyProbeMenuItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK
						| InputEvent.SHIFT_MASK));

		_CopyMenu.add(_CopyProbeMenuItem);

		aEditMenu.add(_CopyMenu);
		aEditMenu.addSeparator();

		PMenuItem _SelectAllMenuItem = new PMenuItem(itsSelectAllAction);
		setMenuItemProps(_SelectAllMenuItem, KeyEvent.VK_A, KeyStroke
				.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		aEditMenu.add(_SelectAllMenuItem);

		PMenuItem _DeleteSequenceMenuItem = new PMenuItem(
				itsDeleteSequenceAction);
		// Delete uses the bare Delete key with no modifier, the same accelerator the sequence
		// popup menu gives this action.
		setMenuItemProps(_DeleteSequenceMenuItem, KeyEvent.VK_D, KeyStroke
				.getKeyStroke(KeyEvent.VK_DELETE, 0));
		aEditMenu.add(_DeleteSequenceMenuItem);

		PMenuItem _FindMenuItem = new PMenuItem(itsFindAction);
		setMenuItemProps(_FindMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_F, InputEvent.CTRL_MASK));
		aEditMenu.add(_FindMenuItem);

	}

	/**
	 * Builds the View menu: sequence viewing, the BLAST detail submenu, cross homology, the
	 * alternate-result and all-structure submenus, then the toolbar and status bar check items.
	 * The alternate and structure items reuse the actions bound to the primer and probe panel
	 * buttons, with menu-specific text.
	 */
	protected void createViewMenu(PMenu aViewMenu) {

		PMenuItem _ViewSequenceMenuItem = new PMenuItem(itsViewSeqAction);

		_ViewSequenceMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		setMenuItemProps(_ViewSequenceMenuItem, KeyEvent.VK_Q, KeyStroke
				.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		aViewMenu.add(_ViewSequenceMenuItem);
		aViewMenu.add(addBlastDetailSubMenu());

		PMenuItem _CrossHomologyMenuItem = new PMenuItem(itsCrossHomologyAction);

		_CrossHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/CrossHomology.gif")));

		setMenuItemProps(_CrossHomologyMenuItem, KeyEvent.VK_C, KeyStroke
				.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		aViewMenu.add(_CrossHomologyMenuItem);
		aViewMenu.addSeparator();

		PMenu _AlternateResultMenu = new PMenu(ADMenuBundle
				.getValue("ALT_RESULT_MENU"));
		_AlternateResultMenu.setMnemonic(KeyEvent.VK_A);
		_AlternateResultMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		aViewMenu.add(_AlternateResultMenu);

		PMenuItem _AlternatePrimerMenuItem = new PMenuItem(itsAltPrimerAction);

		_AlternatePrimerMenuItem.setMnemonic(KeyEvent.VK_P);
		_AlternatePrimerMenuItem.setText(ADMenuBundle
				.getValue("ALT_PRIMERS_MENUITEM"));
		_AlternateResultMenu.add(_AlternatePrimerMenuItem);

		PMenuItem _AlternateProbeMenuItem = new PMenuItem(itsAllProbesAction);

		_AlternateProbeMenuItem.setText(ADMenuBundle
				.getValue("ALT_PROBE_MENUITEM"));
		_AlternateProbeMenuItem.setMnemonic(KeyEvent.VK_R);

		_AlternateResultMenu.add(_AlternateProbeMenuItem);

		PMenu _AllStructureMenuItems = new PMenu(ADMenuBundle
				.getValue("ALL_STRUCT_MENU"));

		_AllStructureMenuItems.setMnemonic(KeyEvent.VK_S);
		_AllStructureMenuItems.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		aViewMenu.add(_AllStructureMenuItems);

		PMenuItem _AllPrimerStructMenu = new PMenuItem(itsPrimerSecStructAction);
		_AllPrimerStructMenu
				.setText(ADMenuBundle.getValue("ALLSTRUCT_PRIMER"));
		_AllPrimerStructMenu.setMnemonic(KeyEvent.VK_P);
		_AllStructureMenuItems.add(_AllPrimerStructMenu);

		PMenuItem _AllProbeStructMenu = new PMenuItem(itsProbeStructAction);
		_AllProbeStructMenu.setText(ADMenuBundle.getValue("ALLSTRUCT_PROBE"));
		_AllProbeStructMenu.setMnemonic(KeyEvent.VK_R);
		_AllStructureMenuItems.add(_AllProbeStructMenu);

		aViewMenu.addSeparator();

		// The toolbar and status bar items are created only once and then reused. A repeated call
		// therefore moves the same item instances into the new menu instead of duplicating them,
		// since a Swing component can have only one parent.
		if (itsToolBarChkBox == null) {
			itsToolBarChkBox = new PMenuItem(itsToolBarAction);
			itsToolBarChkBox.setMnemonic(KeyEvent.VK_O);
		}
		aViewMenu.add(itsToolBarChkBox);

		if (itsStatusBarChkBox == null) {
			itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
			itsStatusBarChkBox.setMnemonic(KeyEvent.VK_U);
		}
		aViewMenu.add(itsStatusBarChkBox);
	}

	/**
	 * Returns a new submenu holding the four BLAST detail actions. The accelerators are Ctrl+Shift
	 * plus S, P, C and R, while the amplicon item's mnemonic is A.
	 */
	private PMenu addBlastDetailSubMenu() {

		PMenu _BlastDetailSubMenu = new PMenu(MenuBundle
				.getValue("VIEW_BLASTRESULT"));

		_BlastDetailSubMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		_BlastDetailSubMenu.setMnemonic(KeyEvent.VK_B);

		PMenuItem _SeqBlastDetailMenuItem = new PMenuItem(
				itsBlastDetailSequence);
		_SeqBlastDetailMenuItem.setMnemonic(KeyEvent.VK_S);
		_SeqBlastDetailMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		PMenuItem _PrimerBlastDetailMenuItem = new PMenuItem(
				itsBlastDetailPrimer);

		_PrimerBlastDetailMenuItem.setMnemonic(KeyEvent.VK_P);
		_PrimerBlastDetailMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		PMenuItem _AmpBlastDetailMenuItem = new PMenuItem(itsBlastDetailAmplicon);

		_AmpBlastDetailMenuItem.setMnemonic(KeyEvent.VK_A);
		_AmpBlastDetailMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		PMenuItem _ProbeBlastDetailMenuItem = new PMenuItem(itsBlastDetailProbe);
		_ProbeBlastDetailMenuItem.setMnemonic(KeyEvent.VK_R);
		_ProbeBlastDetailMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		_BlastDetailSubMenu.add(_SeqBlastDetailMenuItem);
		_BlastDetailSubMenu.add(_PrimerBlastDetailMenuItem);
		_BlastDetailSubMenu.add(_AmpBlastDetailMenuItem);
		_BlastDetailSubMenu.add(_ProbeBlastDetailMenuItem);

		return _BlastDetailSubMenu;
	}

	/**
	 * Primer search and multiplexing come first, then probe search, then the BLAST submenu, with
	 * separators between the groups. disableMultiplexAction enables multiplexing only for
	 * selection counts between MIN_MUX_SEQ and MAX_MUX_SEQ.
	 */
	protected void createAnalyzeMenu(PMenu aAnalyzeMenu) {

		PMenuItem _PrimerSearchMenuItem = new PMenuItem(itsPrimerSearchAction);
		setMenuItemProps(_PrimerSearchMenuItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));

		aAnalyzeMenu.add(_PrimerSearchMenuItem);

		PMenuItem _MultiplexMenuItem = new PMenuItem(itsMultiplexingAction);
		setMenuItemProps(_MultiplexMenuItem, KeyEvent.VK_M, KeyStroke
				.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));

		aAnalyzeMenu.add(_MultiplexMenuItem);
		aAnalyzeMenu.addSeparator();

		PMenuItem _ProbeSearchMenuItem = new PMenuItem(itsProbeSearchAction);
		setMenuItemProps(_ProbeSearchMenuItem, KeyEvent.VK_R, KeyStroke
				.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));

		aAnalyzeMenu.add(_ProbeSearchMenuItem);
		aAnalyzeMenu.addSeparator();

		aAnalyzeMenu.add(addBlastSearchSubMenu());
	}

	/**
	 * Builds a fresh submenu on each call. createSeqPopupMenu builds its own submenu with the same
	 * four actions and accelerators, because a Swing component can sit in only one parent menu.
	 */
	private PMenu addBlastSearchSubMenu() {

		PMenu _BlastSearchSubMenu = new PMenu(ADMenuBundle
				.getValue("BLAST_SEARCH_SUBMENU_LBL"));

		_BlastSearchSubMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		_BlastSearchSubMenu.setMnemonic(KeyEvent.VK_B);

		PMenuItem _AdvanceBlastMenuItem = new PMenuItem(itsAdvanceBlastAction);

		_AdvanceBlastMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Blast.gif")));

		setMenuItemProps(_AdvanceBlastMenuItem, KeyEvent.VK_S, KeyStroke
				.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_AdvanceBlastMenuItem);

		PMenuItem _PPBlastMenuItem = new PMenuItem(itsPPairBlastAction);

		_PPBlastMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/PPBlast.gif")));

		setMenuItemProps(_PPBlastMenuItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		_BlastSearchSubMenu.add(_PPBlastMenuItem);

		PMenuItem _AmpBlastMenuItem = new PMenuItem(itsAmpliconBlastAction);

		_AmpBlastMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/AmpBlast.gif")));

		setMenuItemProps(_AmpBlastMenuItem, KeyEvent.VK_A, KeyStroke
				.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_AmpBlastMenuItem);

		PMenuItem _ProbeBlastMenuItem = new PMenuItem(itsProbeBlastAction);

		_ProbeBlastMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/ProbeBlast.gif")));

		setMenuItemProps(_ProbeBlastMenuItem, KeyEvent.VK_R, KeyStroke
				.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		_BlastSearchSubMenu.add(_ProbeBlastMenuItem);

		return _BlastSearchSubMenu;

	}

	/**
	 * Adjusts entries the superclass placed in the Tools menu: position 0 loses its icon and
	 * position 2 gets mnemonic S. Both casts require JMenuItem instances at those positions. If
	 * the superclass layout differs, the calls throw ClassCastException or
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void createToolsMenu(PMenu aToolsMenu) {

		super.createToolsMenu(aToolsMenu);
		((JMenuItem) aToolsMenu.getMenuComponent(0)).setIcon(null);
		((JMenuItem) aToolsMenu.getMenuComponent(2)).setMnemonic(KeyEvent.VK_S);

	}

	/**
	 * Rebuilds the File menu from the entries createFileMenu placed at positions 0, 1, 2 and 4,
	 * with a fresh separator in place of the one at position 3. removeAll drops every other
	 * component, so the history entries are rebuilt by the updateHistoryMenuItems call at the end.
	 */
	public void updateFileMenu() {

		Component _NewProject = itsFileMenu.getMenuComponent(0);

		Component _OpenProject = itsFileMenu.getMenuComponent(1);

		Component _CloseProject = itsFileMenu.getMenuComponent(2);

		Component _OutputMenu = itsFileMenu.getMenuComponent(4);

		itsFileMenu.removeAll();
		itsFileMenu.add(_NewProject);
		itsFileMenu.add(_OpenProject);
		itsFileMenu.add(_CloseProject);
		itsFileMenu.addSeparator();
		itsFileMenu.add(_OutputMenu);

		updateHistoryMenuItems();
	}

	/**
	 * Adds buttons in groups divided by makeSeparator labels: project and sequence loading, delete
	 * and find, primer and probe export, searches, BLAST and cross homology, then the SNP
	 * controls. mouseEnteredOnToolbarButton matches several of the tooltip strings passed here to
	 * pick a status bar message, so changing a tooltip key affects that lookup.
	 */
	protected void createToolBar() {

		setToolbarBtnProp(itsToolBar.add(itsNewProjectAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_FILE_NEWPROJECT"));

		setToolbarBtnProp(itsToolBar.add(itsOpenProjectAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_FILE_OPENPROJECT"));

		setToolbarBtnProp(itsToolBar.add(itsLoadLocalSeqAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));

		setToolbarBtnProp(itsToolBar.add(itsLoadGBSeqAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));

		setToolbarBtnProp(itsToolBar.add(itsDBSnpAction), itsStatusBarListener,
				MenuBundle.getValue("DBSNP_TOOLTIP"));

		itsToolBar.add(makeSeparator());

		setToolbarBtnProp(itsToolBar.add(itsDeleteSequenceAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_EDIT_DELETE"));

		setToolbarBtnProp(itsToolBar.add(itsFindAction), itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_FIND"));

		itsToolBar.add(makeSeparator());

		setToolbarBtnProp(itsToolBar.add(itsPrimerExportAction),
				itsStatusBarListener, ADMSGBundle
						.getValue("TOOLTIP_PRIMER_EXPORT"));

		setToolbarBtnProp(itsToolBar.add(itsProbeExportAction),
				itsStatusBarListener, ADMSGBundle
						.getValue("TOOLTIP_PROBE_EXPORT"));

		itsToolBar.add(makeSeparator());

		setToolbarBtnProp(itsToolBar.add(itsPrimerSearchAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_PRIMER_SEARCH"));

		setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));

		setToolbarBtnProp(itsToolBar.add(itsProbeSearchAction),
				itsStatusBarListener, ADMSGBundle
						.getValue("TOOLTIP_PROBE_SEARCH"));

		itsToolBar.add(makeSeparator());

		setToolbarBtnProp(itsToolBar.add(itsAdvanceBlastAction),
				itsStatusBarListener, MSGBundle
						.getValue("TOOLTIP_BLAST_SEARCH"));

		setToolbarBtnProp(itsToolBar.add(itsCrossHomologyAction),
				itsStatusBarListener, ADMSGBundle
						.getValue("TOOLTIP_CROSS_HOMOLOGY"));

		itsToolBar.add(makeSeparator());

		addSNPActionToToolbar();

		itsToolBar.add(makeSeparator());
	}

	/**
	 * Adds the add- and delete-SNP buttons, then the SNP manager's toggle button fixed at 24 by 24
	 * pixels. The tooltip is set after setAction because binding an Action can replace a button's
	 * tooltip with the action's short description. The toggle is added without setToolbarBtnProp,
	 * so ToggleBtnMouseListener supplies its hover border and status bar text.
	 */
	private void addSNPActionToToolbar() {

		setToolbarBtnProp(itsToolBar.add(itsAddSNPAction), itsStatusBarListener,
				ADMSGBundle.getValue("TOOLTIP_ADDSNP"));

		setToolbarBtnProp(itsToolBar.add(itsDeleteSNPAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_DELETE_SNP"));

		PToggleBtn _OverLookSnp = itsSnpManager.getOverLookSnpBtn();
		_OverLookSnp.setAction(itsOverLookSnpAction);
		itsToolBar.add(_OverLookSnp);
		_OverLookSnp.setMaximumSize(new Dimension(24, 24));
		_OverLookSnp.setPreferredSize(new Dimension(24, 24));
		_OverLookSnp.setFocusPainted(false);

		_OverLookSnp.addMouseListener(new ToggleBtnMouseListener(this));

		_OverLookSnp.setToolTipText(ADMenuBundle
				.getValue("TOOLTIP_OVERLOOK"));
	}

	/**
	 * Rebinds the first popup item of the probe panel, and through updatePrimerPanelsPopupMenu the
	 * first two of the primer panel, to this frame's copy actions. Binding an Action to a menu
	 * item takes text, icon and accelerator from the action, so the label, null icon and
	 * accelerator are applied afterwards. Applied before setAction, they would be overwritten.
	 * Each popup must already hold JMenuItem entries at the indexes used.
	 */
	private void updatePanelsPopupMenu() {

		updatePrimerPanelsPopupMenu(itsPrimerPanel);

		MenuElement[] _ProbePopupMenu = itsProbePanel
				.getPopupenu().getSubElements();

		((JMenuItem) _ProbePopupMenu[0]).setAction(itsCopyProbe);
		((JMenuItem) _ProbePopupMenu[0])
				.setText(ADMenuBundle.getValue("POPUP_PROBE_COPY"));
		((JMenuItem) _ProbePopupMenu[0]).setIcon(null);
		((JMenuItem) _ProbePopupMenu[0]).setAccelerator(KeyStroke
				.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK
						| InputEvent.SHIFT_MASK));

	}

	/**
	 * Works on any PrimerPanel whose popup has at least two JMenuItem entries. Items 0 and 1
	 * become copy-sense and copy-antisense, with the same Ctrl+Shift+E and Ctrl+Shift+A
	 * accelerators as the Edit menu.
	 */
	protected void updatePrimerPanelsPopupMenu(PrimerPanel aPrimerPanel) {

		MenuElement[] _PrimerPopupMenu = aPrimerPanel
				.getPopupenu().getSubElements();

		((JMenuItem) _PrimerPopupMenu[0]).setAction(itsCopySense);

		((JMenuItem) _PrimerPopupMenu[0]).setText(ADMenuBundle
				.getValue("POPUP_COPY_SENSE_PRIMER"));

		((JMenuItem) _PrimerPopupMenu[0]).setIcon(null);

		((JMenuItem) _PrimerPopupMenu[0]).setAccelerator(KeyStroke
				.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK
						| InputEvent.SHIFT_MASK));

		((JMenuItem) _PrimerPopupMenu[1]).setAction(itsCopyAntisense);

		((JMenuItem) _PrimerPopupMenu[1]).setText(ADMenuBundle
				.getValue("POPUP_COPY_ANTISENSE_PRIMER"));

		((JMenuItem) _PrimerPopupMenu[1]).setIcon(null);
		((JMenuItem) _PrimerPopupMenu[1]).setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

	}

	/**
	 * Appends to the sequence view panel's popup the same actions used by the menus and toolbar,
	 * with matching accelerators. Each item shares its Action with those other components, so the
	 * enabled states set by setAction and updateActionState apply here without extra code. The
	 * BLAST, SNP and output groups are nested submenus built only for this popup.
	 */
	private void createSeqPopupMenu() {

		ImageIcon _Icon = new ImageIcon(itsImageLoader
				.getResource("images/Close.gif"));

		JPopupMenu _SeqViewPanelPopupMenu = itsSeqViewPanel
				.getPopupenu();

		PMenuItem _SelectAllMenuItem = new PMenuItem(itsSelectAllAction);

		_SelectAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				InputEvent.CTRL_MASK));

		_SeqViewPanelPopupMenu.add(_SelectAllMenuItem);

		PMenuItem _DeleteSequenceMenuItem = new PMenuItem(
				itsDeleteSequenceAction);

		_DeleteSequenceMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0));

		_SeqViewPanelPopupMenu.add(_DeleteSequenceMenuItem);

		PMenuItem _FindMenuItem = new PMenuItem(itsFindAction);

		_FindMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
				InputEvent.CTRL_MASK));

		_SeqViewPanelPopupMenu.add(_FindMenuItem);

		_SeqViewPanelPopupMenu.addSeparator();

		PMenuItem _PrimerSearchMenuItem = new PMenuItem(itsPrimerSearchAction);

		_PrimerSearchMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK));

		_SeqViewPanelPopupMenu.add(_PrimerSearchMenuItem);

		PMenuItem _MultiplexMenuItem = new PMenuItem(itsMultiplexingAction);

		_MultiplexMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				InputEvent.CTRL_MASK));

		_SeqViewPanelPopupMenu.add(_MultiplexMenuItem);

		_SeqViewPanelPopupMenu.addSeparator();

		PMenuItem _ProbeSearchMenuItem = new PMenuItem(itsProbeSearchAction);

		_ProbeSearchMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK));

		_SeqViewPanelPopupMenu.add(_ProbeSearchMenuItem);

		_SeqViewPanelPopupMenu.addSeparator();

		PMenu _BlastSearchSubMenu = new PMenu(ADMenuBundle
				.getValue("BLAST_SEARCH_SUBMENU_LBL"));
		_BlastSearchSubMenu.setIcon(_Icon);

		PMenuItem _AdvanceBlastMenuItem = new PMenuItem(itsAdvanceBlastAction);

		_AdvanceBlastMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_AdvanceBlastMenuItem);

		PMenuItem _PPBlastMenuItem = new PMenuItem(itsPPairBlastAction);

		_PPBlastMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_PPBlastMenuItem);

		PMenuItem _AmpBlastMenuItem = new PMenuItem(itsAmpliconBlastAction);

		_AmpBlastMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_AmpBlastMenuItem);

		PMenuItem _ProbeBlastMenuItem = new PMenuItem(itsProbeBlastAction);

		_ProbeBlastMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_BlastSearchSubMenu.add(_ProbeBlastMenuItem);

		_SeqViewPanelPopupMenu.add(_BlastSearchSubMenu);
		_SeqViewPanelPopupMenu.addSeparator();

		PMenu _SNPMenu = new PMenu(ADMenuBundle.getValue("SNP_MENU"));
		_SNPMenu.setIcon(_Icon);

		PMenuItem _AddSNPMenuItem = new PMenuItem(itsAddSNPAction);

		_AddSNPMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		_SNPMenu.add(_AddSNPMenuItem);

		PMenuItem _DeleteSNPMenuItem = new PMenuItem(itsDeleteSNPAction);

		_DeleteSNPMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		_SNPMenu.add(_DeleteSNPMenuItem);

		_SeqViewPanelPopupMenu.add(_SNPMenu);

		_SeqViewPanelPopupMenu.addSeparator();

		PMenu _OutputMenu = new PMenu(ADMenuBundle
				.getValue("OPTION_OUTPUT_MENUITEM"));
		_OutputMenu.setIcon(_Icon);

		PMenuItem _PrimerExportMenuItem = new PMenuItem(itsPrimerExportAction);
		_PrimerExportMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_OutputMenu.add(_PrimerExportMenuItem);

		PMenuItem _ProbeExportMenuItem = new PMenuItem(itsProbeExportAction);
		_ProbeExportMenuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		_OutputMenu.add(_ProbeExportMenuItem);

		_SeqViewPanelPopupMenu.add(_OutputMenu);

	}

	/**
	 * Binds the result panels' buttons to this frame's actions and relabels them. Each button gets
	 * its action first and then setButtonProperties, because setAction copies the action's name
	 * and icon onto the button and would overwrite the label and the null icon if done afterwards.
	 */
	private void setActionToPanels() {

		// A throwaway button labelled with the all-primers text plus a trailing space supplies the
		// preferred size passed to every setButtonProperties call below.
		JButton _JButton = new JButton(MenuBundle.getValue("ALLPRIMERS_BTN")
				+ " ");

		Dimension _PerfSize = _JButton.getPreferredSize();

		JButton _PrimerPanelSelectAltBtn = itsPrimerPanel
				.getAlternateBtn();

		_PrimerPanelSelectAltBtn.setAction(itsAltPrimerAction);

		setButtonProperties(_PrimerPanelSelectAltBtn, ADMenuBundle
				.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P, _PerfSize);

		JButton _PrimerPanelSecStructBtn = itsPrimerPanel
				.getSecStructBtn();

		_PrimerPanelSecStructBtn.setAction(itsPrimerSecStructAction);

		setButtonProperties(_PrimerPanelSecStructBtn, ADMenuBundle
				.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, _PerfSize);

		JButton _ProbePanelSelectAltBtn = itsProbePanel
				.getAlternateBtn();

		_ProbePanelSelectAltBtn.setAction(itsAllProbesAction);

		setButtonProperties(_ProbePanelSelectAltBtn, ADMenuBundle
				.getValue("ALL_PROBES_BTN"), KeyEvent.VK_P, _PerfSize);

		JButton _ProbePanelSecStructBtn = itsProbePanel
				.getSecStructBtn();

		_ProbePanelSecStructBtn.setAction(itsProbeStructAction);

		setButtonProperties(_ProbePanelSecStructBtn, ADMenuBundle
				.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, _PerfSize);

		JButton _CrossHomologyBtn = itsBlastPanel.getBlastDetailBtn();

		_CrossHomologyBtn.setAction(itsCrossHomologyAction);

		setButtonProperties(_CrossHomologyBtn, ADMenuBundle
				.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C, _PerfSize);

		itsSnpManager.setAction();

		// The toggle button gets three images: the first two are the same SelectedSNP image, and
		// the third is the intermediate image that disableOverlookSnpAction also sets directly.
		Icon[] _Icon = { new ImageIcon(itsImageLoader
				.getResource("images/SelectedSNP.gif")),
				new ImageIcon(itsImageLoader
						.getResource("images/SelectedSNP.gif")),
				new ImageIcon(itsImageLoader
						.getResource("images/IntermediateSNP.gif")) };

		itsSnpManager.getOverLookSnpBtn().setImageArr(_Icon);

	}

	/**
	 * Sets(enables/disables) the actions of all the Menus and Toolbars of the
	 * application. Depending upon the event it action is enabled or
	 * disabled.Often it is used when any event is occurred in the application.
	 */
	public void setAction() {

		// Loading and close actions depend only on whether a project is open, so they are set
		// before any selection checks.
		setProjectAction();

		// Three cases fall through to disableCommonActions: no open project, an open project with
		// no rows, or rows with no selection. Only a non-empty selection enables the search,
		// export and BLAST actions. Actions that depend on the selected row's status are never
		// enabled here; updateActionState handles them. These include cross homology, the BLAST
		// details, the probe and primer copies, delete SNP and the overlook toggle.
		if (Database.IS_OPEN_PROJECT) {
			if (itsSearchStatusTbl.getRowCount() > 0) {
				// Select all needs rows to exist but not a selection.
				itsSelectAllAction.setEnabled(true);

				if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
					itsDeleteSequenceAction.setEnabled(true);
					itsViewSeqAction.setEnabled(true);
					itsFindAction.setEnabled(true);
					itsPrimerSearchAction.setEnabled(true);
					itsProbeSearchAction.setEnabled(true);
					itsProbeExportAction.setEnabled(true);
					itsPrimerExportAction.setEnabled(true);
					itsPPairBlastAction.setEnabled(true);
					itsAmpliconBlastAction.setEnabled(true);
					itsProbeBlastAction.setEnabled(true);
					itsAdvanceBlastAction.setEnabled(true);
					itsAddSNPAction.setEnabled(true);

					// disableSnp can only turn delete SNP off, and only when the model is empty.
					// disableMultiplexAction sets multiplexing from the selection count.
					disableSnp();
					disableMultiplexAction();

				} else {
					disableCommonActions();
				}

			} else {
				itsSelectAllAction.setEnabled(false);
				disableCommonActions();
			}
		} else {
			itsSelectAllAction.setEnabled(false);
			disableCommonActions();
		}
	}

	private void setProjectAction() {

		// Each of these follows Database.IS_OPEN_PROJECT directly, so closing a project disables
		// loading and closing in the same call that reopening enables them.
		itsLoadGBSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsLoadLocalSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsDBSnpAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsAddTxSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsCloseProjectAction.setEnabled(Database.IS_OPEN_PROJECT);
	}

	/**
	 * Turns off every selection-dependent action, including the primer copy and probe actions and
	 * the overlook toggle, whose icon disableOverlookSnpAction also resets. Select all and the
	 * project actions are left to the caller.
	 */
	private void disableCommonActions() {

		setPrimerCopyAction(false);
		setProbeActions(false);
		itsDeleteSequenceAction.setEnabled(false);
		itsViewSeqAction.setEnabled(false);
		itsFindAction.setEnabled(false);
		itsAdvanceBlastAction.setEnabled(false);
		itsPPairBlastAction.setEnabled(false);
		itsAmpliconBlastAction.setEnabled(false);
		itsProbeBlastAction.setEnabled(false);
		itsBlastResultAction.setEnabled(false);
		itsBlastDetailSequence.setEnabled(false);
		itsBlastDetailAmplicon.setEnabled(false);
		itsBlastDetailPrimer.setEnabled(false);
		itsBlastDetailProbe.setEnabled(false);
		itsCrossHomologyAction.setEnabled(false);
		itsPrimerSearchAction.setEnabled(false);
		itsMultiplexingAction.setEnabled(false);
		itsProbeSearchAction.setEnabled(false);
		itsProbeExportAction.setEnabled(false);
		itsPrimerExportAction.setEnabled(false);
		itsAddSNPAction.setEnabled(false);
		itsDeleteSNPAction.setEnabled(false);

		disableOverlookSnpAction();
	}

	/**
	 * Enables multiplexing when the selected row count lies between MIN_MUX_SEQ and MAX_MUX_SEQ,
	 * with both bounds inclusive and read as text from ADMSGBundle. Integer.parseInt throws
	 * NumberFormatException if either bundle value is not a plain integer, and that exception
	 * would end the surrounding setAction call.
	 */
	private void disableMultiplexAction() {

		if (itsSearchStatusTbl.getSelectedRowCount() <= Integer
				.parseInt(ADMSGBundle.getValue("MAX_MUX_SEQ"))
				&& itsSearchStatusTbl.getSelectedRowCount() >= Integer
						.parseInt(ADMSGBundle.getValue("MIN_MUX_SEQ"))) {

			itsMultiplexingAction.setEnabled(true);

		} else {
			itsMultiplexingAction.setEnabled(false);
		}
	}

	/**
	 * Used by disableCommonActions and updateActionState to switch the three probe-result actions
	 * together.
	 */
	protected void setProbeActions(boolean aEnable) {

		itsCopyProbe.setEnabled(aEnable);
		itsAllProbesAction.setEnabled(aEnable);
		itsProbeStructAction.setEnabled(aEnable);

	}

	/**
	 * Applies one enabled flag to the superclass's actions and then to the frame-specific actions
	 * listed, whatever the selection. A later setAction or updateActionState call recomputes the
	 * selection-based states.
	 */
	public void setActionStatus(boolean aEnable) {

		super.setActionStatus(aEnable);

		itsOverLookSnpAction.setEnabled(aEnable);
		itsCrossHomologyAction.setEnabled(aEnable);
		itsPPairBlastAction.setEnabled(aEnable);
		itsAmpliconBlastAction.setEnabled(aEnable);
		itsProbeBlastAction.setEnabled(aEnable);
		itsPrimerExportAction.setEnabled(aEnable);
		itsProbeSearchAction.setEnabled(aEnable);
		itsCopyProbe.setEnabled(aEnable);
		itsAllProbesAction.setEnabled(aEnable);
		itsProbeStructAction.setEnabled(aEnable);
		itsProbeExportAction.setEnabled(aEnable);
	}

	/**
	 * 
	 * Load all the primers, probes and perform the required action set for the
	 * currently selected accession number.
	 */
	public void showResultsPerSeq() {

		// The list of selected sequences decides between loading results for its first entry and
		// clearing all result panels.
		if (!getSelectedSeqInfo().isEmpty()) {
			showSelectedSeqResults();

		} else {
			clearPreviousResults();
		}
	}

	/**
	 * Uses only the first selected sequence. Its accession number goes to the primer, probe and
	 * SNP panels, the visible tab's results are loaded, and the actions are updated for the
	 * selected row. Any exception, for example from a status cell that is not a String, is printed
	 * and the remaining steps are skipped, so actions keep their previous state.
	 */
	private void showSelectedSeqResults() {

		SelectedSeqInfo _SelectedSeqInfo = (SelectedSeqInfo) getSelectedSeqInfo()
				.get(0);

		try {

			((ADPrimerPanel) itsPrimerPanel).setAccessionNumber(_SelectedSeqInfo
					.getAccNo());

			((ADProbePanel) itsProbePanel).setAccessionNumber(_SelectedSeqInfo
					.getAccNo());

			itsSnpPanel.setAccessionNumber(_SelectedSeqInfo.getAccNo());

			loadSelectedTabResults();
			updateActionState();
		} catch (Exception _Exception) {
			_Exception.printStackTrace();
		}
	}

	private void loadSelectedTabResults() {

		// Only the manager for the visible tab is asked to load here. An index matching no tab,
		// such as the -1 that getSelectedIndex returns when nothing is selected, reaches the
		// default case and loads nothing.
		int _SelectedTab = itsTabbedPane.getSelectedIndex();

		switch (_SelectedTab) {

		case PRIMER_TAB:

			itsPrimerManager.load();
			break;

		case PROBE_TAB:

			itsProbeManager.load();
			break;

		case SNP_TAB:

			itsSnpManager.load();
			break;

		default:

			break;
		}
	}

	/**
	 * Reads the status strings of the selected row and enables row-specific actions from them.
	 * getSelectedRow gives the lowest selected index, so with several rows selected that row alone
	 * decides the primer, probe, BLAST and detail actions. The overlook toggle, by contrast, looks
	 * at every selected row.
	 */
	private void updateActionState() {

		int _SelRow = itsSearchStatusTbl.getSelectedRow();

		// Primer copy actions stay off when the status equals SEARCH_STATUS[0] or
		// SEARCH_STATUS[3]; any other value, including one not in that array, enables them. The
		// probe check below follows the same rule.
		String _PrimerSearchStatus = (String) itsSearchStatusTbl.getModel()
				.getValueAt(_SelRow, GUIConstants.PRIMER_COLUMN_INDEX);

		if (_PrimerSearchStatus.equals(IAppParameters.SEARCH_STATUS[0])
				|| _PrimerSearchStatus
						.equals(IAppParameters.SEARCH_STATUS[3])) {

			setPrimerCopyAction(false);

		} else {
			setPrimerCopyAction(true);
		}

		String _ProbeSearchStatus = (String) itsSearchStatusTbl.getModel()
				.getValueAt(_SelRow, GUIConstants.PROBE_COLUMN_INDEX);

		if (_ProbeSearchStatus.equals(IAppParameters.SEARCH_STATUS[0])
				|| _ProbeSearchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {

			setProbeActions(false);

		} else {

			setProbeActions(true);

		}

		// The BLAST column drives two actions. A status of SEARCH_STATUS[0] disables both.
		// Otherwise the result action turns on, and cross homology also needs a single-row
		// selection and a status other than SEARCH_STATUS[3].
		String _BlastSearchStatus = (String) itsSearchStatusTbl.getModel()
				.getValueAt(_SelRow, GUIConstants.BLAST_COLUMN_INDEX);

		if (_BlastSearchStatus.equals(IAppParameters.SEARCH_STATUS[0])) {

			itsBlastResultAction.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);

		} else {

			itsBlastResultAction.setEnabled(true);

			if (itsSearchStatusTbl.getSelectedRowCount() == 1
					&& !_BlastSearchStatus.equals(IAppParameters.SEARCH_STATUS[3])) {

				itsCrossHomologyAction.setEnabled(true);

			} else {
				itsCrossHomologyAction.setEnabled(false);
			}
		}

		// The four detail actions use a length test rather than a status comparison. A cell string
		// longer than one character enables the matching action, so an empty or one-character cell
		// disables it. A null cell throws NullPointerException, which showSelectedSeqResults
		// catches.
		if (((String) itsSearchStatusTbl.getModel().getValueAt(_SelRow,
				GUIConstants.PPBLAST_COLUMN_INDEX)).length() > 1) {

			itsBlastDetailPrimer.setEnabled(true);

		} else {
			itsBlastDetailPrimer.setEnabled(false);
		}

		if (((String) itsSearchStatusTbl.getModel().getValueAt(_SelRow,
				GUIConstants.AMPBLAST_COLUMN_INDEX)).length() > 1) {

			itsBlastDetailAmplicon.setEnabled(true);

		} else {
			itsBlastDetailAmplicon.setEnabled(false);
		}

		if (((String) itsSearchStatusTbl.getModel().getValueAt(_SelRow,
				GUIConstants.BLAST_COLUMN_INDEX)).length() > 1) {

			itsBlastDetailSequence.setEnabled(true);

		} else {
			itsBlastDetailSequence.setEnabled(false);
		}

		if (((String) itsSearchStatusTbl.getModel().getValueAt(_SelRow,
				GUIConstants.PROBEBLAST_COLUMN_INDEX)).length() > 1) {

			itsBlastDetailProbe.setEnabled(true);

		} else {
			itsBlastDetailProbe.setEnabled(false);
		}
		// disableSnp runs before the overlook update, which sets delete SNP from the SNP statuses
		// of all selected rows. Whenever the two disagree, the later call's value stands.
		disableSnp();
		updateOverLookSnpActionState();

	}

	/**
	 * Clears previous selected sequence results. Clears the contents of all the
	 * components.
	 */
	public void clearResults() {

		// Clears the result panels first and then the sequence manager, so both the result views
		// and the sequence tables end up empty.
		clearPreviousResults();

		itsSeqManager.clearResults();
	}

	/**
	 * Resets the accession label, each result manager and the accession number shown on the three
	 * result panels. The sequence list is left alone, so showResultsPerSeq can call this when
	 * nothing is selected without losing loaded sequences.
	 */
	private void clearPreviousResults() {

		itsAccnNumLabel.setText("");
		itsPrimerManager.clearResults();
		itsSnpManager.clearResults();
		itsBlastManager.clearResults();
		itsProbeManager.clearResults();
		((ADPrimerPanel) itsPrimerPanel).setAccessionNumber("");
		((ADProbePanel) itsProbePanel).setAccessionNumber("");
		itsSnpPanel.setAccessionNumber("");
	}

	public void scrollRectVisible() {

		// After the superclass scroll, this also brings into view the cell in column 1 of the
		// sequence view's selected row. While the columns keep their initial order, column 1 is
		// Definition, the second name in getSeqViewColNames.
		super.scrollRectVisible();

		JTable _JTable = itsSeqViewPanel.getTable();
		_JTable.scrollRectToVisible(_JTable.getCellRect(_JTable
				.getSelectedRow(), 1, false));

	}

	/**
	 * Invoked when the mouse enters a component.
	 * 
	 * A listener object is registered for that component. And according message
	 * relevant to component is set at statusbar.
	 */
	protected void mouseEnteredOnToolbarButton(MouseEvent aMouseEvent) {

		// Only JButton sources are handled here; the SNP toggle button uses ToggleBtnMouseListener
		// instead.
		if (aMouseEvent.getSource() instanceof JButton) {

			super.mouseEnteredOnToolbarButton(aMouseEvent);

			JButton _Btn = (JButton) aMouseEvent.getSource();

			// A disabled button gets no hover border.
			if (_Btn.isEnabled() == true) {
				_Btn.setBorderPainted(true);
			}

			// Picks the status bar message by comparing the button's tooltip with bundle strings,
			// so the first matching branch wins. A tooltip that matches none leaves whatever the
			// superclass call set.
			if (_Btn.getToolTipText().equals(
					ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_PROBE"));

			} else if (_Btn.getToolTipText().equals(
					ADMSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_PRIMER_EXPORT"));

			} else if (_Btn.getToolTipText().equals(
					ADMSGBundle.getValue("TOOLTIP_PROBE_EXPORT"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_PROBE_EXPORT"));

			} else if (_Btn.getToolTipText().equals(
					MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_BLAST"));

			} else if (_Btn.getToolTipText().equals(
					ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_CROSSHOMOLOGY"));

			} else if (_Btn.getToolTipText().equals(
					ADMSGBundle.getValue("TOOLTIP_ADDSNP"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_ADDSNP"));

			} else if (_Btn.getToolTipText().equals(
					MSGBundle.getValue("TOOLTIP_DELETE_SNP"))) {

				itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_DELETE_SNP"));

			} else if (_Btn.getToolTipText().equals(
					MSGBundle.getValue("TOOLTIP_FIND"))) {

				itsStatusBar.setStatusBarLbl(MSGBundle
						.getValue("STATUSBAR_FIND_SEQ"));
			}
		}

	}

	protected void mouseExitedFromToolbarButton(MouseEvent aMouseEvent) {

		// Non-button sources skip the superclass handling, but the status bar is still reset to
		// the ready text for every source.
		Object _Source = aMouseEvent.getSource();

		if (_Source instanceof JButton) {
			super.mouseExitedFromToolbarButton(aMouseEvent);
			JButton _Btn = (JButton) _Source;
			_Btn.setBorderPainted(false);
		}
		itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	public void switchToMode(int aAppMode) {

		// Writes mode 2 into the project info, the application, the shared sequence module and the
		// search status panel, resets the status bar mode image, and calls switchRCond with the
		// same value.
		itsProjectManager.getProjectInfo().setMode(2);
		itsApp.setAppMode(2);
		PApplication.itsSeqModule.setAppMode(2);
		itsSearchStatusPanel.setAppMode(2);
		getStatusBar().setModeImage(
				new ImageIcon(itsImageLoader.getResource("AD16x16.jpg")), "");
		itsApp.switchRCond(2);

	}

	protected Vector getSearchStatusColNames() {

		// Supplies eight names: the accession label, then seven empty strings for the status
		// columns at the positions given by the column constants above.
		Vector _ColNames = new Vector();

		_ColNames.add(MenuBundle.getValue("ACCESSION_LBL"));
		_ColNames.add("");
		_ColNames.add("");
		_ColNames.add("");
		_ColNames.add("");
		_ColNames.add("");
		_ColNames.add("");
		_ColNames.add("");

		return _ColNames;
	}

	protected Vector getSeqViewColNames() {

		// Three columns. init finds the Definition column by the DEFINITION_LBL text added here,
		// so both must use the same bundle key.
		Vector _ColNames = new Vector();

		_ColNames.add(MenuBundle.getValue("ACCESSION_LBL"));
		_ColNames.add(MenuBundle.getValue("DEFINITION_LBL"));
		_ColNames.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));

		return _ColNames;
	}

	protected void setResultViewLayout() {

		// Each panel added here is created in init before this method runs, and the add order
		// fixes the tab indexes that PRIMER_TAB, PROBE_TAB and SNP_TAB must equal.
		ImageIcon _PrimerIcon = new ImageIcon(itsImageLoader
				.getResource("images/Primer.gif"));

		itsTabbedPane.addTab(ADMenuBundle.getValue("PRIMER_TAB"), _PrimerIcon,
				itsPrimerPanel);

		ImageIcon _ProbeIcon = new ImageIcon(itsImageLoader
				.getResource("images/Probe.gif"));

		itsTabbedPane.addTab(ADMenuBundle.getValue("PROBE_TAB"), _ProbeIcon,
				itsProbePanel);

		ImageIcon _SnpIcon = new ImageIcon(itsImageLoader
				.getResource("images/Snp.gif"));

		itsTabbedPane.addTab(ADMenuBundle.getValue("SNP_TAB"), _SnpIcon,
				itsSnpPanel);
	}

	/**
	 * Writes shared static fields that other classes read for tab and column positions. The values
	 * come from the constants above, in the column order of the search status model.
	 */
	protected void intializeGUIConst() {

		// GUIConstants fields are static, so the values written here are seen by every class that
		// reads GUIConstants, and a second frame would overwrite them.
		GUIConstants.PRIMER_TAB = PRIMER_TAB;
		GUIConstants.PROBE_TAB = PROBE_TAB;
		GUIConstants.SNP_TAB = SNP_TAB;
		GUIConstants.ACCNNO_COLUMN_INDEX = ACCNNO_COLUMN_INDEX;
		GUIConstants.PRIMER_COLUMN_INDEX = PRIMER_COLUMN_INDEX;
		GUIConstants.PROBE_COLUMN_INDEX = PROBE_COLUMN_INDEX;
		GUIConstants.BLAST_COLUMN_INDEX = BLAST_COLUMN_INDEX;
		GUIConstants.PPBLAST_COLUMN_INDEX = PPBLAST_COLUMN_INDEX;
		GUIConstants.AMPBLAST_COLUMN_INDEX = AMPBLAST_COLUMN_INDEX;
		GUIConstants.PROBEBLAST_COLUMN_INDEX = PROBEBLAST_COLUMN_INDEX;
		GUIConstants.SNPSTATUS_COLUMN_INDEX = SNPSTATUS_COLUMN_INDEX;
		GUIConstants.DEFINITION_COLUMN_INDEX = DEFINITION_COLUMN_INDEX;
		GUIConstants.LENGTH_COLUMN_INDEX = LENGTH_COLUMN_INDEX;
		GUIConstants.SEQNO_COLUMN_INDEX = SEQNO_COLUMN_INDEX;
		GUIConstants.SOURCE_COLUMN_INDEX = SOURCE_COLUMN_INDEX;
		// -1 is not a valid model column index.
		GUIConstants.RANGE_COLUMN_INDEX = -1;
	}

	protected void initProjectMng() {

		// The default project folder is the working directory joined to DEFAULT_PROJ_DIR with the
		// platform separator. For example, user.dir /opt/app and a bundle value data give
		// /opt/app/data on a Unix-like system.
		itsProjectManager = new ProjectManager(this, System
				.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ ADFileBundle.getValue("DEFAULT_PROJ_DIR"), false);
	}

	public void intializeInternetSettings() {

	}

	/**
	 * Counts the trimmed SNP status of every selected row as blank, exactly Selected, or other
	 * text. Delete SNP is enabled when at least one row is non-blank. The toggle is disabled when
	 * every row is blank, including an empty selection where both counts are zero. Otherwise its
	 * state is 0 if all non-blank rows are Selected, 1 if none are, and 2 for a mix. For example,
	 * Selected, blank, Selected gives blank 1, total 2, selected 2, so state 0.
	 */
	private void updateOverLookSnpActionState() {

		List _SelectedSeqInfoList = getSelectedSeqInfo();

		int _SelectedStatus = 0;

		int _NotSelectedStatus = 0;

		int _BlankStatus = 0;

		int _TotalStatus = 0;

		for (Iterator _Iterator = _SelectedSeqInfoList.iterator(); _Iterator
				.hasNext();) {

			SelectedSeqInfo _SelectedSeqInfo = (SelectedSeqInfo) _Iterator
					.next();

			// getTableIndex is passed straight to the model as a row index. trim turns
			// whitespace-only statuses into blanks.
			String _SNPStatus = ((String) itsSearchStatusTbl.getModel()
					.getValueAt(_SelectedSeqInfo.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();

			if (_SNPStatus.equals("")) {

				_BlankStatus++;

			} else {

				if (_SNPStatus.equals("Selected")) {

					_SelectedStatus++;
					_TotalStatus++;

				} else {
					_NotSelectedStatus++;
					_TotalStatus++;
				}
			}
		}

		// _TotalStatus counts only non-blank rows, so delete SNP stays off when every selected row
		// is blank.
		if (_TotalStatus > 0) {
			itsDeleteSNPAction.setEnabled(true);
		} else {
			itsDeleteSNPAction.setEnabled(false);
		}

		PToggleBtn _OverLookSnpBtn = itsSnpManager.getOverLookSnpBtn();

		// toggle states: 0 = selected, 1 = not selected, 2 = intermediate
		if (_BlankStatus == _SelectedSeqInfoList.size()) {

			disableOverlookSnpAction();

		} else if (_SelectedStatus == _TotalStatus) {

			itsOverLookSnpAction.setEnabled(true);
			_OverLookSnpBtn.setState(0);

		} else if (_NotSelectedStatus == _TotalStatus) {

			itsOverLookSnpAction.setEnabled(true);
			_OverLookSnpBtn.setState(1);

		} else {

			itsOverLookSnpAction.setEnabled(true);
			_OverLookSnpBtn.setState(2);
		}
	}

	/**
	 * Sets the intermediate image directly on the button rather than through setState, hides its
	 * border and disables the action.
	 */
	private void disableOverlookSnpAction() {

		AbstractButton _OverLookSnpBtn = itsSnpManager.getOverLookSnpBtn();

		_OverLookSnpBtn.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/IntermediateSNP.gif")));

		_OverLookSnpBtn.setBorderPainted(false);
		itsOverLookSnpAction.setEnabled(false);

	}

	/**
	 * This method can only disable delete SNP, and only when the search status model has no rows;
	 * updateOverLookSnpActionState enables it.
	 */
	public void disableSnp() {

		if (itsSearchStatusTbl.getModel().getRowCount() < 1) {

			itsDeleteSNPAction.setEnabled(false);
		}
	}

	protected JLabel makeSeparator() {

		JLabel _JLabel = new JLabel(new ImageIcon(itsImageLoader
				.getResource("images/Separator.gif")));
		// The minimum, preferred and maximum sizes are all 5 by 20 pixels, so the toolbar's layout
		// neither stretches nor shrinks the separator image.
		_JLabel.setPreferredSize(new Dimension(5, 20));
		_JLabel.setMaximumSize(new Dimension(5, 20));
		_JLabel.setMinimumSize(new Dimension(5, 20));

		return _JLabel;
	}

	/**
	 * Relabels a button after setAction: the text, mnemonic and a null icon replace what the
	 * action supplied. setDefaultCapable(false) stops the button from becoming the root pane's
	 * default button.
	 */
	private void setButtonProperties(JButton aJButton, String aLabelText,
			int aMnemonic, Dimension aDim) {

		aJButton.setText(aLabelText);
		aJButton.setMnemonic(aMnemonic);
		aJButton.setIcon(null);
		aJButton.setDefaultCapable(false);
	}

	public void showAboutBox() {

		// A wait cursor is shown while the about box is constructed, and the default cursor
		// returns once its constructor completes.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		new AboutBox(this, ADMenuBundle.getValue("ABOUT_LBL")
				+ PApplication.APP_NAME);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Starts from a plain chooser opened at aPreDir and customises it by option. An unknown option
	 * returns that plain chooser with only the home button settings applied.
	 */
	public PFileChooser createFileChooser(int aFileChOption, String aPreDir) {

		File _PreDir = new File(aPreDir);

		PFileChooser _FileChooser = new PFileChooser(_PreDir);

		// 1001 = new project, 1002 = open project, 1003 = load sequence
		switch (aFileChOption) {

		case 1001:

			// New project replaces the plain chooser with a NewProjectFileChooser, then swaps its
			// current filter for a project filter built from the application's name and extension.
			_FileChooser = new NewProjectFileChooser(this, _PreDir);

			_FileChooser
					.removeChoosableFileFilter(_FileChooser
							.getFileFilter());

			_FileChooser.setFileFilter(new ProjectFileFilter(
					this.getApp().APP_NAME, this.getApp().APP_EXTN));

			_FileChooser.setDialogTitle(MenuBundle
					.getValue("NEW_PROJECT_TITLE"));

			_FileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
			_FileChooser.setApproveButtonToolTipText(MenuBundle
					.getValue("FILE_CH_TOOLTIP"));

			break;

		case 1002:

			// Open project keeps the plain chooser but swaps its current filter for the same
			// project filter used for new projects.
			_FileChooser
					.removeChoosableFileFilter(_FileChooser
							.getFileFilter());

			_FileChooser.setFileFilter(new ProjectFileFilter(
					this.getApp().APP_NAME, this.getApp().APP_EXTN));

			_FileChooser.setDialogTitle(MenuBundle
					.getValue("OPEN_PROJECT_TITLE"));

			break;

		case 1003:

			// Loading sequences allows several files at once and offers GenBank, HTML and text
			// filters. The chooser's original filter is removed and added back after the three
			// custom ones, so it follows them in the filter list.
			_FileChooser.setMultiSelectionEnabled(true);

			_FileChooser
					.setDialogTitle(MenuBundle.getValue("FILE_LOADSEQUENCE"));

			String _Extensions[] = { "htm", "html" };

			PCustomFileFilter _HTMLFileFilter = new PCustomFileFilter(
					_Extensions, MenuBundle.getValue("HTML_FILES"));

			PCustomFileFilter _GBKFileFilter = new PCustomFileFilter("gb",
					MenuBundle.getValue("GB_FILES"));

			PCustomFileFilter _TxtFileFilter = new PCustomFileFilter("txt",
					MenuBundle.getValue("TXT_FILES"));

			FileFilter _FileFilter = _FileChooser
					.getFileFilter();

			_FileChooser
					.removeChoosableFileFilter(_FileFilter);

			_FileChooser.addChoosableFileFilter(_GBKFileFilter);
			_FileChooser.addChoosableFileFilter(_HTMLFileFilter);
			_FileChooser.addChoosableFileFilter(_TxtFileFilter);

			_FileChooser.addChoosableFileFilter(_FileFilter);

			break;
		}

		// Every option, including unknown ones, ends with the same home button icon and tooltip.
		_FileChooser.setHomeButtonIcon("images/ArrayFolder.gif");
		_FileChooser.setHomeButtonToolTip(PApplication.APP_NAME);

		return _FileChooser;

	}

	public ProbePanel getProbePanel() {

		return itsProbePanel;
	}

	public JTable getTable(int aTableId) {

		// Ids 6 and 8 return the probe and SNP tables; any other id is resolved by the superclass.
		switch (aTableId) {

		case 6:

			return itsProbePanel.getTable();

		case 8:

			return itsSnpPanel.getTable();

		}

		return super.getTable(aTableId);

	}

	/**
	 * Hover handling for the toggle button, which addSNPActionToToolbar adds without
	 * setToolbarBtnProp. It keeps the frame so it can reach the frame's status bar.
	 */
	protected static class ToggleBtnMouseListener extends MouseAdapter {

		private final ADTopFrame itsTopFrame;

		protected ToggleBtnMouseListener(ADTopFrame aTopFrame) {

			itsTopFrame = aTopFrame;
		}

		public void mouseEntered(MouseEvent aMouseEvent) {

			// Shows the border only for an enabled button, and sets the overlook message only when
			// the tooltip is the one addSNPActionToToolbar assigned.
			AbstractButton _Btn = (AbstractButton) aMouseEvent.getSource();

			if (_Btn.isEnabled() == true) {
				_Btn.setBorderPainted(true);
			}

			if (_Btn.getToolTipText().equals(
					ADMenuBundle.getValue("TOOLTIP_OVERLOOK"))) {

				itsTopFrame.itsStatusBar.setStatusBarLbl(ADMSGBundle
						.getValue("STATUSBAR_OVERLOOK_SNP"));
			}

		}

		public void mouseExited(MouseEvent aMouseEvent) {

			AbstractButton _Btn = (AbstractButton) aMouseEvent.getSource();

			// A PToggleBtn loses its border only when its next state is 0, and a plain
			// JToggleButton only while it is not selected. The status bar always returns to the
			// ready text.
			if (_Btn instanceof PToggleBtn) {

				if (((PToggleBtn) _Btn).getNextState() == 0) {
					_Btn.setBorderPainted(false);
				}

			} else if (_Btn instanceof JToggleButton) {

				if (!((JToggleButton) _Btn).isSelected()) {
					_Btn.setBorderPainted(false);
				}
			}
			itsTopFrame.itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
		}

	}

	/**
	 * Shared by the search status, BLAST and probe tables. Each handler first identifies the
	 * source table by comparing it with the frame's tables.
	 */
	private static class TableMouseAdapter extends MouseInputAdapter {

		private final ADTopFrame itsTopFrame;

		private TableMouseAdapter(ADTopFrame aTopFrame) {

			itsTopFrame = aTopFrame;
		}

		// Blast types: 100 = sequence, 101 = amplicon, 102 = primer pair,
		// 103 = probe
		public void mouseClicked(MouseEvent e) {

			JTable _Table = (JTable) e.getSource();

			Point _Point = e.getPoint();

			if (_Table.equals(itsTopFrame.itsSearchStatusTbl)
					|| _Table.equals(itsTopFrame.itsBlastPanel
							.getTable())) {

				int _Column = _Table.columnAtPoint(_Point);

				int _Row = _Table.rowAtPoint(_Point);

				// In the BLAST table only clicks in column 3 act. The row's column 4 value is
				// parsed as a BLAST type and exported, and a value outside the four types does
				// nothing. A non-numeric value throws NumberFormatException.
				if (_Table.equals(itsTopFrame.itsBlastPanel
						.getTable())
						&& _Column == 3) {

					switch (Integer.parseInt(_Table.getModel()
							.getValueAt(_Row, 4)
							.toString())) {

					case 100:

						itsTopFrame.itsBlastManager.export(100);

						break;

					case 101:

						itsTopFrame.itsBlastManager.export(101);

						break;

					case 102:

						itsTopFrame.itsBlastManager.export(102);

						break;

					case 103:

						itsTopFrame.itsBlastManager.export(103);

						break;
					}

				} else if (_Table.equals(itsTopFrame.itsSearchStatusTbl)) {

					// -1 marks a column that is not one of the four BLAST status columns, and
					// clicks there do nothing.
					int _BlastType = -1;

					if (_Column == GUIConstants.BLAST_COLUMN_INDEX) {

						_BlastType = 100;

					} else if (_Column == GUIConstants.PPBLAST_COLUMN_INDEX) {

						_BlastType = 102;

					} else if (_Column == GUIConstants.AMPBLAST_COLUMN_INDEX) {

						_BlastType = 101;

					} else if (_Column == GUIConstants.PROBEBLAST_COLUMN_INDEX) {

						// Probe BLAST results are viewed rather than exported. The oligo numbers
						// come from the probe manager for type 103 and the sequence number of the
						// first selected sequence. The view opens only when the clicked cell holds
						// more than one character.
						_BlastType = 103;

						SelectedSeqInfo _SelectedSeqInfo = (SelectedSeqInfo) itsTopFrame
								.getSelectedSeqInfo().get(0);

						int _SeqNo = _SelectedSeqInfo.getSeqNo();

						if (((String) itsTopFrame.itsSearchStatusTbl
								.getValueAt(_Row, _Column)).length() > 1) {

							itsTopFrame.itsBlastManager.viewBlastResult(
									_BlastType, itsTopFrame.itsProbeManager
											.getOligoNums(_SeqNo, _BlastType));
						}
					}

					// Sequence, primer-pair and amplicon columns export their type, again only
					// when the clicked cell is longer than one character, so clicks on empty
					// status cells are ignored.
					if (_BlastType != -1
							&& _Column != GUIConstants.PROBEBLAST_COLUMN_INDEX) {

						if (((String) itsTopFrame.itsSearchStatusTbl
								.getValueAt(_Row, _Column)).length() > 1) {
							itsTopFrame.itsBlastManager.export(_BlastType);
						}
					}
				}

			} else if (_Table.equals(itsTopFrame.itsProbePanel
					.getTable())) {

				// In the probe table, a click on the probe BLAST column whose cell is longer than
				// one character reads the probe number from the model's PROBENUM_COL. It then
				// opens BLAST type 103 for that single probe.
				int _Column = _Table.columnAtPoint(_Point);
				int _Row = _Table.rowAtPoint(_Point);
				String value = (String) _Table.getValueAt(_Row, _Column);

				if (_Column == ProbeManager.PROBE_BLAST_COL
						&& value.length() > 1) {
					int _ProbeNum = Integer
							.parseInt((String) _Table.getModel().getValueAt(
									_Row, ProbeManager.PROBENUM_COL));

					itsTopFrame.itsBlastManager.viewBlastResult(103, _ProbeNum);

				}
			}
		}

		/**
		 * Shows the hand cursor over cells that a click would act on, using the same
		 * longer-than-one-character rule as mouseClicked, and the default cursor everywhere else.
		 */
		public void mouseMoved(MouseEvent e) {

			JTable _Table = (JTable) e.getSource();

			if (_Table.equals(itsTopFrame.itsSearchStatusTbl)) {

				int _Column = itsTopFrame.itsSearchStatusTbl.columnAtPoint(e
						.getPoint());

				int _Row = itsTopFrame.itsSearchStatusTbl.rowAtPoint(e
						.getPoint());

				boolean _ActionColumn = (_Table.equals(itsTopFrame.itsBlastPanel
						.getTable()) && _Column == 3);

				// True over any of the four BLAST status columns of the search status table.
				boolean _MouseOver = (_Table
						.equals(itsTopFrame.itsSearchStatusTbl) && (_Column == GUIConstants.BLAST_COLUMN_INDEX
						|| _Column == GUIConstants.PPBLAST_COLUMN_INDEX
						|| _Column == GUIConstants.AMPBLAST_COLUMN_INDEX || (_Column == GUIConstants.PROBEBLAST_COLUMN_INDEX)));

				if (_MouseOver == false && _ActionColumn == false) {

					_Table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				} else {

					// A status cell of zero or one character gets the default cursor, matching the
					// clicks that mouseClicked ignores.
					if (((String) _Table.getValueAt(_Row, _Column)).length() > 1) {
						_Table.setCursor(new Cursor(Cursor.HAND_CURSOR));
					} else {
						_Table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}

			} else if (_Table.equals(itsTopFrame.itsProbePanel
					.getTable())) {

				int _Column = _Table.columnAtPoint(e.getPoint());
				int _Row = _Table.rowAtPoint(e.getPoint());

				// Probe table cells follow the same rule: only the probe BLAST column with a value
				// longer than one character gets the hand cursor.
				String value = (String) _Table.getValueAt(_Row, _Column);
				if (_Column == ProbeManager.PROBE_BLAST_COL
						&& value.length() > 1) {

					_Table.setCursor(new Cursor(Cursor.HAND_CURSOR));

				} else {
					_Table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
	}

}
