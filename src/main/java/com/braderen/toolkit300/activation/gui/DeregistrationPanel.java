/*
 * Lists the customers the registration manager reports as registered in a read-only,
 * single-selection table, and lets the user free a slot by deregistering one of them or go on to
 * add a new one. addData builds the rows and decides whether a machine ID column is shown, and the
 * selection listener reads each row's activation type to set the wizard buttons. backAction moves
 * the selected customer into a pending list, and a thread started by displayProgressDlg runs
 * taskToProgress, which hands that list to the manager and deregisters it. doAction instead checks
 * the row count against the manager's user limit and offers a license purchase when it is reached.
 * itsCurrentAction, set by these two actions, decides whether taskToProgress does any work.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * This class displays a list of already registered user names.
 *
 */
public class DeregistrationPanel extends AbstractPanel
{
	/**
	 * Model column indexes of the active ID and activation type; they are static, so once addData
	 * moves them to 3 and 4 every instance sees those values, and no code in this class sets them
	 * back.
	 */
	public static int ACTIVEID_COL = 2;
	public static int ACTIVATION_TYPE_COL = 3;

	JTable itsUserInfoTable;
	List itsCustomerList;
	/**
	 * Customers picked for deregistration; setValues adds to it and taskToProgress replaces it
	 * with a new empty list after handing it to the manager.
	 */
	private List itsDeregisteredCustomerList;
	private RegistrationWizardDlg itsWizard;
	public static final int DEREGISTER = 0;
	public static final int NEXT	   = 1;
	/**
	 * DEREGISTER makes taskToProgress deregister; NEXT, set by doAction, makes it do nothing.
	 */
	private int itsCurrentAction = DEREGISTER;
	/**
	 * Message text and title for a failed deregistration status, shown by backAction.
	 */
	private String itsMsg = "";
	private String itsTitleMsg = "";
	/**
	 * Set by addData when any customer has activation type 1; it adds the machine ID header and
	 * keeps that cell in every row.
	 */
	private boolean hasOldActivationUser = false;
	/**
	 * Set by taskToProgress when deregister returns 100 or 104; backAction returns true when it is
	 * set.
	 */
	private boolean isDone = false;

	public DeregistrationPanel(RegistrationManager theHandler, RegistrationWizardDlg theWizard)
	{
		super(theHandler);
		itsWizard = theWizard;
		itsDeregisteredCustomerList = new ArrayList();

		// These texts are reused by the selection listener when it relabels the wizard buttons.
		itsOKBtnText = IApplication.RES_LABEL.getString("ADD_BTN");
		itsBackBtnText = IApplication.RES_LABEL.getString("REPLACE_BTN");

		// Order matters: initComponents creates the table that setColumnSize and setLayout use.
		initComponents();
		setColumnSize();
		setLayout();
	}

	private void initComponents()
	{
		// addData must run before the header is built because it is what sets
		// hasOldActivationUser.
		Vector aRow = addData();
		Vector aColumn = new Vector();
		aColumn.addElement(IApplication.RES_LABEL.getString("NAME_TH"));
		aColumn.addElement(IApplication.RES_LABEL.getString("COMPUTER_NAME_TH"));
		if(hasOldActivationUser)
			aColumn.addElement(IApplication.RES_LABEL.getString("MACHINE_ID_TH"));

		itsUserInfoTable = new JTable(aRow, aColumn)
		{
			@Override
			public boolean isCellEditable(int theRow, int theColumn)
			{
				return false;
			}

			@Override
			public boolean getFillsViewportHeight()
			{
				return true;
			}
		};

		// Single selection, because setValues and the listener act on exactly one selected row.
		itsUserInfoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsUserInfoTable.getSelectionModel().addListSelectionListener(getListSelectionListener());
		itsUserInfoTable.addMouseMotionListener(getMouseMotionListener());

	}

	private ListSelectionListener getListSelectionListener()
	{
		return new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				int aRow = itsUserInfoTable.getSelectedRow();
				// With no row selected the value stays 2 and falls into the last branch, which
				// shows the replace label.
				int aValue = 2;

				if(aRow >= 0)
				{
					// The activation type is parsed from the string in model column
					// ACTIVATION_TYPE_COL; an empty or non-numeric value makes parseInt throw
					// NumberFormatException.
					aValue = Integer.parseInt(itsUserInfoTable.getModel().getValueAt(aRow, ACTIVATION_TYPE_COL).toString());
				}

				// Type 1 relabels the first button to reactivate, type 3 calls setEnabledBtn(true,
				// false), and any other type shows the replace label.
				if(aValue == 1)
				{
					itsWizard.setEnabledBtn(true, true);
					itsWizard.updateBtn(IApplication.RES_LABEL.getString("REACTIVATE_BTN"),itsOKBtnText);
				}
				else if(aValue == 3)
				{
					itsWizard.setEnabledBtn(true, false);
				}
				else
				{
					itsWizard.setEnabledBtn(true, true);
					itsWizard.updateBtn(IApplication.RES_LABEL.getString("REPLACE_BTN"), itsOKBtnText);
				}
			}
		};
	}

	private MouseMotionListener getMouseMotionListener()
	{
		return new EmailTooltipMouseMotionAdapter(this);
	}

	private Vector addData()
	{
		// Row i of the table is built from index i of this list; setValues and the tooltip adapter
		// rely on that match.
		itsCustomerList = (List)itsRegistrationManager.getRegisteredUsers();
		int i = 1;
		Iterator aIt = itsCustomerList.iterator();
		Vector aRowDataVector = new Vector();
		while( aIt.hasNext() )
		{
			Customer aCust = (Customer)aIt.next();
			// Each row is built as name, computer name, machine ID slot, active ID, activation
			// type.
			Vector aRow = new Vector();
			aRow.addElement(aCust.getFirstName()+" "+aCust.getLastName());
			aRow.addElement(aCust.getComputerName());
			// An empty activation type is treated as not type 1 without calling parseInt.
			if(aCust.getActivationType().length() > 0 && Integer.parseInt(aCust.getActivationType()) == 1)
			{
				hasOldActivationUser = true;
				ACTIVEID_COL = 3;
				ACTIVATION_TYPE_COL = 4;
				// For example, machine ID M1 with key K1 is shown as "M1(K1)".
				aRow.addElement(aCust.getMachineID()+"("+aCust.getActivationKey()+")");
			}
			else
				aRow.addElement("");

			aRow.addElement(aCust.getActiveID());
			aRow.addElement(aCust.getActivationType());

			aRowDataVector.add(aRow);
		}

		// When no customer has type 1, index 2 is removed from every row, so [name, computer, "",
		// id, type] becomes [name, computer, id, type], which puts the active ID and type at 2 and
		// 3 to match the default column indexes.
		if( !hasOldActivationUser )
		{
			Iterator aIt1 = aRowDataVector.iterator();
			while(aIt1.hasNext())
			{
				Vector aVec = (Vector)aIt1.next();
				aVec.remove(2);
			}
			return aRowDataVector;
		}
		return aRowDataVector;
	}

	private void setLayout()
	{
		String aTxt = IApplication.RES_LABEL.getString("DEREGISTRATION_PANEL_NOTE1");
		JTextArea aTxtArea = new JTextArea(aTxt);
		// The note uses a label's font and the panel background so it reads as plain text rather
		// than an input field.
		aTxtArea.setFont(new JLabel().getFont());
		aTxtArea.setWrapStyleWord(true);
		aTxtArea.setLineWrap(true);
		aTxtArea.setEditable(false);
		aTxtArea.setBackground(this.getBackground());

		// Blank labels above and below the note give vertical spacing in the three-row grid.
		JPanel aMsgPanel = new JPanel(new GridLayout(3,1));
		aMsgPanel.add(new JLabel(" "));
		aMsgPanel.add(aTxtArea);
		aMsgPanel.add(new JLabel(" "));

		setLayout(new BorderLayout());

		add(aMsgPanel, BorderLayout.NORTH);
		add(getTablePanel(), BorderLayout.CENTER);
	}

	protected void setColumnSize()
	{
		// Each width is the text measured in the panel font plus 10 pixels; only the first two
		// columns are sized.
		FontMetrics fm = getFontMetrics(getFont());
		int width = fm.stringWidth("Name")+ 10;
		TableColumn aTblCol = itsUserInfoTable.getColumnModel().getColumn(0);
		aTblCol.setPreferredWidth(width);

		width = fm.stringWidth("Email Id")+ 10;
		aTblCol = itsUserInfoTable.getColumnModel().getColumn(1);
		aTblCol.setPreferredWidth(width);
	}

	private JPanel getTablePanel()
	{
		JScrollPane aScrollPane = JTable.createScrollPaneForTable(itsUserInfoTable);

		JPanel aTablePanel = new JPanel();
		aTablePanel.setLayout(new BoxLayout(aTablePanel, BoxLayout.X_AXIS));
		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(IApplication.RES_LABEL.getString("DEREGISTRATION_BORDER_TITLE")),
													BorderFactory.createEmptyBorder(5,5,5,5));
		aTablePanel.setBorder(aBorder); 
		aTablePanel.add(aScrollPane);

		return aTablePanel;
	}

	private boolean setValues()
	{
		// The selected view row is used directly as the index into itsCustomerList.
		if(itsUserInfoTable.getRowCount() > 0)
		{
			if(itsUserInfoTable.getSelectedRowCount() > 0)
				itsDeregisteredCustomerList.add(itsCustomerList.get(itsUserInfoTable.getSelectedRow()));
		}

		// Returns true whenever the pending list holds any entry, including entries from earlier
		// calls that taskToProgress has not yet consumed.
		if(itsDeregisteredCustomerList.size() <= 0)
			return false;

		return true;
	}

	private void displayProgressDlg()
	{
		DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
		String aTitle = IApplication.RES_MSG.getString("REGISTRATION_PROCESS_MSG");
		aModel.setMessage(aTitle);
		aTitle = (String)Application.PROD_INFO_HASHMAP.get("appTitle");
		ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle, false);

		// The thread runs the deregistration first and then animates the bar through 0, 10, ...
		// 90, pausing 200 ms before each of the ten steps (about 2 s), and finally sets 100.
		Thread aThread = new Thread()
		{
			public void run()
			{
				taskToProgress();
				try
				{
					for(int i =0; i<= 90; i+=10)
					{
						Thread.sleep(200);
						aModel.setProgressValue(i);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				aModel.setProgressValue(100);
			}
		};

		aThread.start();
		aDlg.showDlg();

		if(aModel.isIntrupted())
			return;
	}

	public void taskToProgress()
	{
		if(itsCurrentAction == DEREGISTER)
		{
			// The manager receives only the pending customers, then a fresh list takes their place
			// so later selections start empty.
			itsRegistrationManager.setRegisteredUsers(itsDeregisteredCustomerList);
			itsDeregisteredCustomerList = new ArrayList();

			//Deactivation start
			int aStatus = itsRegistrationManager.deregister();
			// Status 100 or 104 counts as success; any other code is looked up for the message and
			// title that backAction shows.
			if(aStatus != 100 && aStatus != 104)
			{
				itsMsg = itsRegistrationManager.getMessage(aStatus);
				itsTitleMsg = itsRegistrationManager.getMessageTitle(aStatus);
			}
			else
				isDone = true;
		}
	}

	public boolean doAction()
	{
		// NEXT makes any later taskToProgress call a no-op until backAction sets DEREGISTER again.
		itsCurrentAction = DeregistrationPanel.NEXT;
		itsRegistrationManager.setRegisteredUsers(itsDeregisteredCustomerList);
		// For example, with a maximum of 3 users and 3 rows the limit is reached and the purchase
		// prompt appears.
		if(itsUserInfoTable.getRowCount() >= itsRegistrationManager.getMaxUserAllowed())
		{
			String[] aOptions = { IApplication.RES_LABEL.getString("PURCHASE_BTN_TXT"),
					  		IApplication.RES_LABEL.getString("LATER_BTN_TXT")};
			String aMsgStr = IApplication.RES_MSG.getString("LICENSE_PURCHASE_MSG1")+ " "+ IApplication.RES_MSG.getString("LICENSE_PURCHASE_MSG2");
			int isPurchase = JOptionPane.showOptionDialog(itsWizard,
		           				aMsgStr,
								(String)Application.PROD_INFO_HASHMAP.get("appName"),
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE,
						       null,
						       aOptions,
						       aOptions[0]);
			// Purchase
			if (isPurchase == JOptionPane.YES_OPTION)
			{
				try
				{
					SiteLauncher.displaySite(IApplication.RES_FILES.getString("PURCHASE_PAGE"));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// The program exits whether or not opening the purchase page threw.
				System.exit(0);
			}

			// Returns false after the prompt; it returns true only when there are fewer rows than
			// the limit.
			return false;
		}

		return true;
	}

	public boolean backAction()
	{
		itsCurrentAction = DEREGISTER;
		// With no selection and no pending entries, a limit warning is shown and false is
		// returned.
		if(!setValues())
		{
			JOptionPane.showMessageDialog(itsWizard,
										  IApplication.RES_MSG.getString("MAX_LIMIT_EXCEED"),
										  IApplication.RES_MSG.getString("MAX_LIMIT_TITLE"),
										  JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			displayProgressDlg();
			// isDone is read after displayProgressDlg returns; on failure the stored title and
			// message are shown and false is returned.
			if(isDone)
				return true;

			MessageDlg aMsgPanel = new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg);
			aMsgPanel.showDialog();
		}
		return false;
	}

	public void validateCompValue()
	{
	}

	public int nextPanel()
	{
		// nextPanel and prevPanelToShow use the same rule: 5 when isPI is true, otherwise 7.
		if(itsRegistrationManager.getAppRegParam().isPI())
			return 5;
		else
			return 7;
	}

	public int prevPanelToShow()
	{
		if(itsRegistrationManager.getAppRegParam().isPI())
			return 5;
		else
			return 7;
	}

	public String toString()
	{
		return "Deregistration Panel";
	}

	public JComponent getFocusableComp()
	{
		// Returns a new label that is never added to this panel.
		return new JLabel("");
	}
}
