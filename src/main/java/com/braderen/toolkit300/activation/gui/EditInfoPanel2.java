/*
 * Swing wizard page that collects a customer's secondary contact details for registration and
 * activation: a second e-mail address, two phone numbers split into country, area, number and
 * extension, the technology used and how it is applied, a computer name and a serial number. The
 * constructor reads a Customer record from the registration manager's user map, builds and fills
 * the fields, and then lays them out. Combo box and document listeners keep the "how applied" text
 * in a "technology:" form. doAction validates through validateComponents and validateCompValue and
 * copies the fields into the Customer through setValues. For user type 6 it then runs the customer
 * update and activation on a background thread behind a progress dialog.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The user type passed to the constructor decides which customer record is edited, which fields
 * are enabled and which wizard pages come next. The fields below are shared by the build methods,
 * the listeners and the worker thread in doAction.
 */
public class EditInfoPanel2 extends AbstractPanel {

	private StringField itsPINameFld;

	private EmailIDField itsPIEMailIDFld;

	private JComboBox itsTechUsedCmbBox;

	private StringField itsComputerNameFld, itsSerialNoFld, itsOtherTech;

	private StringField itsHowAppliedFld;

	private EmailIDField itsEMailIDFld;

	private StringField itsCountryCode1Fld;

	private StringField itsSTD1Fld;

	private StringField itsPhone1Fld;

	private StringField itsExt1Fld;

	private StringField itsCountryCode2Fld;

	private StringField itsSTD2Fld;

	private StringField itsPhone2Fld;

	private StringField itsExt2Fld;

	private JLabel itsSerialNoLbl, itsOtherTechLbl;

	private JLabel itsCompNameLbl;

	private JLabel itsTechUsedLbl;

	private JButton itsSerialNoHelpBtn;

	private JLabel itsSerialNoHelpLabel;

	private boolean itsStatus = false;

	/**
	 * Customer record being edited. It comes from key 2 of the user map for type 8 and from key 1
	 * otherwise, or is a new Customer when that key holds nothing.
	 */
	private Customer itsInfo;

	/**
	 * Result text and title written by the worker thread in doAction and shown once the progress
	 * dialog returns.
	 */
	String itsMsg = "", itsTitleMsg = "";

	private char[] itsAllowedChars = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', ' ', '+' };

	/**
	 * Only 6 and 8 are tested anywhere in this class; every other value takes the default
	 * branches.
	 */
	int itsUserType = 8;
	
	private boolean isPIEditable = true;

	/**
	 * Set by doAction and returned from it. It stays false until a call succeeds.
	 */
	boolean isUpdated = false;

	/**
	 * Parent for the dialogs. Its background colour marks disabled fields.
	 */
	RegistrationWizardDlg itsWizard;

	/**
	 * Builds the page in three steps whose order matters: setLayout reads itsTechUsedLbl and the
	 * other fields created by initComponents, and it focuses the PI e-mail field that initPIComp
	 * creates.
	 */
	public EditInfoPanel2(RegistrationManager theHandler,
			RegistrationWizardDlg theWizard, int theUserType) {

		super(theHandler);
		itsUserType = theUserType;
		itsWizard = theWizard;

		// isEditable is called directly on this result, so the manager's user map must already
		// hold a Customer under key 1 when the panel is built.
		Customer aPI = (Customer) theHandler.getUserPIMap().get(
				new Integer(1));

		isPIEditable = !aPI.isEditable() && (itsUserType == 8);
		initComponents();
		initPIComp();
		setLayout();
	}//end of constructor.

	/**
	 * Initializes the graphical components and set their property (Number_of_Cols).
	 */
	private void initComponents() {

		// Text fields are 20 columns wide, or 23 when Application.OS_NAME is 1.
		int aFieldCols = 20;
		if(Application.OS_NAME == 1){
			aFieldCols = 23;
		}
		try {
			// Type 8 edits the record stored under key 2; all other types edit key 1.
			if (itsUserType == 8) {			
				itsInfo = (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(2));
			} else {
				itsInfo = (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(1));
			}
			
			// With no stored record, a blank Customer is used so the getters below have an object
			// to read.
			if(itsInfo == null){
				itsInfo = new Customer();
			}

			itsOKBtnText = IApplication.RES_LABEL.getString("NEXT_BTN_TXT");
			
			// Type 6 is the last step and submits; the other types move on to a later page.
			if(itsUserType == 6){
				itsOKBtnText = IApplication.RES_LABEL.getString("SUBMIT_BTN_TXT");				
			}
			
			URL aImageURL = getClass().getClassLoader().getResource("question.gif");
			ImageIcon aIcon = new ImageIcon(aImageURL);
			itsSerialNoHelpBtn = new JButton(aIcon);
			// Not default-capable, so pressing Enter in the form never triggers the help button.
			itsSerialNoHelpBtn.setDefaultCapable(false);
			
			itsSerialNoHelpLabel = new JLabel(IApplication.RES_LABEL.getString("SR_NO_FORMAT_LABEL"));

			// The e-mail address is limited to 60 characters and shows the record's stored second
			// address.
			itsEMailIDFld = new EmailIDField();
			itsEMailIDFld.setText(itsInfo.getEMailID2());
			itsEMailIDFld.setColumns(aFieldCols);
			itsEMailIDFld.setMaximumCharacters(60);
			
			// Country, area and extension parts each allow 1 to 15 characters. Their values are
			// filled in later by initPhoneFields.
			itsCountryCode1Fld = new StringField();
			itsCountryCode1Fld.setColumns(3);
			itsCountryCode1Fld.setMinimumCharacters(1);
			itsCountryCode1Fld.setMaximumCharacters(15);
			itsCountryCode1Fld.setMessage(IApplication.RES_MSG.getString("COUNTRYCODE_CONSTRAINT"));

			itsSTD1Fld = new StringField();
			itsSTD1Fld.setColumns(3);
			itsSTD1Fld.setMinimumCharacters(1);
			itsSTD1Fld.setMaximumCharacters(15);
			itsSTD1Fld.setMessage(IApplication.RES_MSG.getString("STD_CONSTRAINT"));

			itsExt1Fld = new StringField();
			itsExt1Fld.setColumns(3);
			itsExt1Fld.setMinimumCharacters(1);
			itsExt1Fld.setMaximumCharacters(15);
			itsExt1Fld.setMessage(IApplication.RES_MSG.getString("EXTENSION_CONSTRAINT"));

			itsCountryCode2Fld = new StringField();
			itsCountryCode2Fld.setColumns(3);
			itsCountryCode2Fld.setMinimumCharacters(1);
			itsCountryCode2Fld.setMaximumCharacters(15);
			itsCountryCode2Fld.setMessage(IApplication.RES_MSG.getString("COUNTRYCODE_CONSTRAINT"));

			itsSTD2Fld = new StringField();
			itsSTD2Fld.setColumns(3);
			itsSTD2Fld.setMinimumCharacters(1);
			itsSTD2Fld.setMaximumCharacters(15);
			itsSTD2Fld.setMessage(IApplication.RES_MSG.getString("STD_CONSTRAINT"));

			itsExt2Fld = new StringField();
			itsExt2Fld.setColumns(3);
			itsExt2Fld.setMinimumCharacters(1);
			itsExt2Fld.setMaximumCharacters(15);
			itsExt2Fld.setMessage(IApplication.RES_MSG.getString("EXTENSION_CONSTRAINT"));

			// Both phone number fields allow 1 to 25 characters. Only phone 1 is checked in
			// validateComponents.
			itsPhone1Fld = new StringField();
			itsPhone1Fld.setMinimumCharacters(1);
			itsPhone1Fld.setMaximumCharacters(25);
			itsPhone1Fld.setMessage(IApplication.RES_MSG.getString("PHONE_CONSTRAINT"));
			itsPhone1Fld.setValue(itsInfo.getPhoneNum1());
			itsPhone1Fld.setColumns(7);

			itsPhone2Fld = new StringField();
			itsPhone2Fld.setMinimumCharacters(1);
			itsPhone2Fld.setMaximumCharacters(25);
			itsPhone2Fld.setMessage(IApplication.RES_MSG.getString("PHONE_CONSTRAINT"));
			itsPhone2Fld.setValue(itsInfo.getPhoneNum2() + "");
			itsPhone2Fld.setColumns(7);

			// Runs after all six code and extension fields exist, because it writes into every one
			// of them.
			initPhoneFields();

			// A stored second address is shown read-only on the panel background. An empty one
			// stays editable and borrows the text field background so it looks like the other
			// inputs.
			if (itsEMailIDFld.getText().trim().length() < 1) {
				itsEMailIDFld.setEditable(true);
				itsEMailIDFld.setBackground(itsCountryCode1Fld.getBackground());
			}else{
				itsEMailIDFld.setEditable(false);
				itsEMailIDFld.setBackground(getBackground());
			}

			// The entry keyed "5" is dropped from the map the manager returns before its values
			// become combo items.
			HashMap aTechMap = itsRegistrationManager.getTechnologyMap();
			aTechMap.remove("5");
			Collection aTechUsed = aTechMap.values();

			// Item order is "select one" first (index 0), then the technologies, then "other"
			// last. The validation and the combo action listener treat index 0 as no choice made.
			ArrayList aList = new ArrayList();
			aList.add(IApplication.RES_LABEL.getString("SELECT_ONE"));
			aList.addAll(aTechUsed);
			aList.add(IApplication.RES_LABEL.getString("OTHER_OPTION"));
			Object[] aTechArr = (Object[]) aList.toArray();

			itsTechUsedCmbBox = new JComboBox(aTechArr);
			// Both listeners write to itsOtherTech and itsHowAppliedFld and read itsEMailIDFld and
			// itsWizard. Those fields must therefore exist before any selection is set below,
			// which is why they are built before setSelectedItem is called.
			itsTechUsedCmbBox.addItemListener(getItemListener());
			itsTechUsedCmbBox.addActionListener(getComboBoxActionListener());
			
			itsTechUsedLbl = new JLabel(IApplication.RES_LABEL.getString("TECHNOLOGY_USED_LBL"));
			itsTechUsedLbl.setDisplayedMnemonic(KeyEvent.VK_T);
			itsTechUsedLbl.setLabelFor(itsTechUsedCmbBox);
			
			itsOtherTech = new StringField();
			itsOtherTech.getDocument().addDocumentListener(getDocumentListener());			
			itsOtherTech.setColumns(9);
			itsOtherTech.setMinimumCharacters(1);
			itsOtherTech.setMaximumCharacters(25);
			itsOtherTech.setMessage(IApplication.RES_MSG.getString("TECHNOLOGY_CONSTRAINT"));
			
			itsOtherTechLbl = new JLabel(IApplication.RES_LABEL.getString("OTHER_TECH"));
			
			itsHowAppliedFld = new StringField();
			itsHowAppliedFld.setColumns(aFieldCols);
			itsHowAppliedFld.setMinimumCharacters(1);
			itsHowAppliedFld.setMaximumCharacters(200);
			itsHowAppliedFld.setMessage(IApplication.RES_MSG.getString("TECHNOLOGY_CONSTRAINT"));
			
			// The stored technology has the form "choice:detail". For example, "Java:Embedded"
			// gives "Java" as the combo item to select, while a value without a colon is used
			// whole.
			String aTechUsedStr = itsInfo.getTechnology();	
			
			StringTokenizer aTokenizer = new StringTokenizer(aTechUsedStr,":");
			String aOtherTech = "";
			if(aTokenizer.countTokens() > 1){
				aTechUsedStr = aTokenizer.nextToken();
				aOtherTech = aTokenizer.nextToken();
			}else if(aTokenizer.countTokens() == 1){
				aTechUsedStr = aTokenizer.nextToken();	
			}
			
			// binarySearch needs a sorted array, so the list is sorted only to find out whether
			// the stored choice is one of the items.
			Arrays.sort(aTechArr);
			
			int aTechIndex = Arrays.binarySearch(aTechArr,aTechUsedStr);
							
			// Selecting a found item fires the item listener, which enables or disables the
			// other-technology field and writes "item:" into the how-applied field.
			if(aTechIndex >= 0){			
				itsTechUsedCmbBox.setSelectedItem(aTechUsedStr);						
			}else{
				itsTechUsedCmbBox.setSelectedIndex(0);
				itsHowAppliedFld.setText("");
			}
			
			// When the stored choice is the "other" item, the other-technology field is enabled,
			// filled and focused. Otherwise it is greyed with the wizard background.
			boolean isEnable = itsTechUsedCmbBox.getSelectedItem().equals(
					IApplication.RES_LABEL.getString("OTHER_OPTION"));
			
			itsOtherTech.setEnabled(isEnable);
			if(isEnable){
				itsOtherTech.setText(aTechUsedStr);
				itsOtherTech.requestFocus();
			}else{
				itsOtherTech.setBackground(itsWizard.getBackground());
			}
			
			// Runs after the selection above on purpose, so the full stored "choice:detail" text
			// replaces the "item:" text the item listener wrote. An empty record gets the selected
			// item plus a colon instead.
			if (itsInfo.getTechnology().trim().length() != 0) {
				itsHowAppliedFld.setValue(itsInfo.getTechnology());
			} else {
				itsHowAppliedFld.setValue(itsTechUsedCmbBox.getSelectedItem()+":");
			}

			itsComputerNameFld = new StringField();
			itsComputerNameFld.setMinimumCharacters(1);
			itsComputerNameFld.setMaximumCharacters(30);
			itsComputerNameFld.setMessage(IApplication.RES_MSG.getString("COMPUTER_NAME_CONSTRAINT"));
			itsComputerNameFld.setValue(itsInfo.getComputerName());
			itsComputerNameFld.setColumns(aFieldCols);

			itsSerialNoFld = new StringField();
			itsSerialNoFld.setMinimumCharacters(1);
			itsSerialNoFld.setMaximumCharacters(30);
			itsSerialNoFld.setMessage(itsRegistrationManager.getSerialNumMsg());
			itsSerialNoFld.setColumns(aFieldCols);

			itsSerialNoLbl = new JLabel(IApplication.RES_LABEL.getString("SERIAL_NUMBER_LBL"));
			itsCompNameLbl = new JLabel(IApplication.RES_LABEL.getString("COMPUTER_NAME_LBL"));
			itsCompNameLbl.setDisplayedMnemonic(KeyEvent.VK_C);
			itsCompNameLbl.setLabelFor(itsComputerNameFld);

			// Type 8 cannot change the computer name or the serial number, so those fields, their
			// labels and the help controls are disabled.
			if (itsUserType == 8) {
				itsComputerNameFld.setEnabled(false);
				itsCompNameLbl.setEnabled(false);
				itsSerialNoFld.setEnabled(false);
				itsSerialNoLbl.setEnabled(false);
				itsComputerNameFld.setBackground(itsWizard.getBackground());
				itsSerialNoHelpBtn.setEnabled(false);
				itsSerialNoHelpLabel.setEnabled(false);				
			}else {
				// Other types get the serial number field and its help only when the manager
				// reports a serial number. The computer name stays enabled.
				boolean isPurchasedFromDistr = itsRegistrationManager.hasSerialNum();
				itsSerialNoLbl.setEnabled(isPurchasedFromDistr);
				itsSerialNoFld.setEnabled(isPurchasedFromDistr);
				itsSerialNoHelpBtn.setEnabled(isPurchasedFromDistr);	
				itsSerialNoHelpLabel.setEnabled(isPurchasedFromDistr);
			}

			// Any disabled serial field, whichever branch disabled it, gets the wizard background
			// so it reads as inactive.
			if (!itsSerialNoFld.isEnabled()) {
				itsSerialNoFld.setBackground(itsWizard.getBackground());
			}
			// Needs every field above to exist, since it links them all into one focus chain.
			setTraverseOrder();
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
	}

	/**
	 * Sets the traverse order of the Components.
	 */
	private void setTraverseOrder() {

		// Tab order runs e-mail, phone 1 parts, phone 2 parts, technology, other technology, how
		// applied, computer name, serial number, and ends at the help button.
		itsEMailIDFld.setNextFocusableComponent(itsCountryCode1Fld);
		itsCountryCode1Fld.setNextFocusableComponent(itsSTD1Fld);
		itsSTD1Fld.setNextFocusableComponent(itsPhone1Fld);
		itsPhone1Fld.setNextFocusableComponent(itsExt1Fld);
		itsExt1Fld.setNextFocusableComponent(itsCountryCode2Fld);
		itsCountryCode2Fld.setNextFocusableComponent(itsSTD2Fld);
		itsSTD2Fld.setNextFocusableComponent(itsPhone2Fld);
		itsPhone2Fld.setNextFocusableComponent(itsExt2Fld);
		itsExt2Fld.setNextFocusableComponent(itsTechUsedCmbBox);
		itsTechUsedCmbBox.setNextFocusableComponent(itsOtherTech);
		itsOtherTech.setNextFocusableComponent(itsHowAppliedFld);
		itsHowAppliedFld.setNextFocusableComponent(itsComputerNameFld);
		itsComputerNameFld.setNextFocusableComponent(itsSerialNoFld);
		itsSerialNoFld.setNextFocusableComponent(itsSerialNoHelpBtn);
	}

	/**
	 * Initializes the PI components.
	 *
	 */
	private void initPIComp() {

		// Read-only name field for the record stored under key 1, up to 30 characters.
		itsPINameFld = new StringField();
		itsPINameFld.setMinimumCharacters(1);
		itsPINameFld.setMaximumCharacters(30);
		itsPINameFld.setMessage(IApplication.RES_MSG.getString("FIRST_NAME_CONSTRAINT"));
		Customer aCust = (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(1));

		itsPINameFld.setColumns(15);
		itsPINameFld.setEditable(false);
		// Any exception from reading or setting the name is ignored, so the rest of the panel is
		// still built.
		try {
			itsPINameFld.setValue(aCust.getFirstName());
		} catch (Exception e) {
		}

		// Read-only e-mail address taken from the application registration parameters rather than
		// from the Customer record.
		itsPIEMailIDFld = new EmailIDField();
		itsPIEMailIDFld.setText(itsRegistrationManager.getAppRegParam().getPIEMailID());
		itsPIEMailIDFld.setColumns(15);
		itsPIEMailIDFld.setEditable(false);
		itsPIEMailIDFld.setMaximumCharacters(60);
		itsPIEMailIDFld.requestFocus();
	}//end of method

	private JPanel getPIPanel() {

		// With two rows fixed, GridLayout works out the columns as (2 + 2 - 1) / 2 = 1, so the two
		// labels stack vertically beside the two fields.
		JPanel aLblPanel = new JPanel(new GridLayout(2, 2, 0, 5));
		aLblPanel.add(new JLabel(IApplication.RES_LABEL.getString("NAME_LBL")));
		aLblPanel.add(new JLabel(IApplication.RES_LABEL.getString("EMAILID_LBL")));

		JPanel aTxtFldPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		aTxtFldPanel.add(itsPINameFld);
		aTxtFldPanel.add(itsPIEMailIDFld);

		JPanel aPanel = new JPanel();
		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE2")),
						BorderFactory.createEmptyBorder(2, 20, 2, 20));
		aPanel.setBorder(aBorder);
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(aLblPanel);
		aPanel.add(aTxtFldPanel);
		return aPanel;
	}

	/**
	 * Turns all contact inputs on or off together. The other-technology field is recoloured too,
	 * taking the e-mail field's background when enabled and the wizard background when disabled.
	 */
	private void setEnabledCompnents(boolean theEnabled) {

		itsCountryCode1Fld.setEnabled(theEnabled);
		itsSTD1Fld.setEnabled(theEnabled);
		itsPhone1Fld.setEnabled(theEnabled);
		itsExt1Fld.setEnabled(theEnabled);

		itsCountryCode2Fld.setEnabled(theEnabled);
		itsSTD2Fld.setEnabled(theEnabled);
		itsPhone2Fld.setEnabled(theEnabled);
		itsExt2Fld.setEnabled(theEnabled);

		itsEMailIDFld.setEnabled(theEnabled);
		itsTechUsedCmbBox.setEnabled(theEnabled);
		itsHowAppliedFld.setEnabled(theEnabled);
		itsOtherTech.setEnabled(theEnabled);
		if(theEnabled){
			itsOtherTech.setBackground(itsEMailIDFld.getBackground());
		}else{
			itsOtherTech.setBackground(itsWizard.getBackground());
		}
	}

	private void initPhoneFields() {

		// Loads the country, area and extension parts of both phone numbers from itsInfo. A
		// failure is printed and leaves the remaining fields unset.
		try {
			itsCountryCode1Fld.setValue(itsInfo.getCountryCode1());
			itsCountryCode2Fld.setValue(itsInfo.getCountryCode2());
			itsSTD1Fld.setValue(itsInfo.getSTDCode1());
			itsSTD2Fld.setValue(itsInfo.getSTDCode2());
			itsExt1Fld.setValue(itsInfo.getExtension1());
			itsExt2Fld.setValue(itsInfo.getExtension2());
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
	}

	public boolean setValues() {

		try {
			// Nothing is written unless validation passes. Any exception during copying makes the
			// method return false.
			if (validateComponents()) {
				// The computer name reaches the shared registration parameters only when it is
				// enabled, which excludes type 8.
				if (itsComputerNameFld.isEnabled()) {
					itsRegistrationManager.getAppRegParam().setComputerName(itsComputerNameFld.getText());
				}
				itsInfo.setComputerName(itsComputerNameFld.getText());
			
				itsInfo.setEMailID2(itsEMailIDFld.getText());
				itsInfo.setTechnology(itsHowAppliedFld.getText());
				itsInfo.setCountryCode1(itsCountryCode1Fld.getText().trim());
				itsInfo.setCountryCode2(itsCountryCode2Fld.getText().trim());
				itsInfo.setSTDCode1(itsSTD1Fld.getText().trim());
				itsInfo.setSTDCode2(itsSTD2Fld.getText().trim());
				itsInfo.setExtension1(itsExt1Fld.getText().trim());
				itsInfo.setExtension2(itsExt2Fld.getText().trim());
				itsInfo.setPhoneNum1(itsPhone1Fld.getText().trim());
				itsInfo.setPhoneNum2(itsPhone2Fld.getText().trim());
				
				// A disabled serial field leaves the record's existing serial number untouched.
				if (itsSerialNoFld.isEnabled()) {
					itsInfo.setSerialNum(itsSerialNoFld.getText());
				}

				// Type 6 stores the edited record back under key 1; every other type stores it
				// under key 2.
				if (itsUserType == 6) {
					if (itsRegistrationManager.getAppRegParam().isPI()) {
						itsInfo.setComputerName(itsComputerNameFld.getText());
					}
					itsRegistrationManager.setUserPI(1, itsInfo);
				} else {
					if (!itsRegistrationManager.getAppRegParam().isPI()) {
						itsInfo.setComputerName(itsComputerNameFld.getText());
					}
					itsRegistrationManager.setUserPI(2, itsInfo);
				}
				return true;
			}
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		return false;
	}

	public boolean validateComponents() {

		// The checks short-circuit, so later ones only run once earlier ones pass; this matters
		// because validateCompValue shows error dialogs. Each optional field is checked only while
		// it is enabled, since (enabled && valid) || !enabled is the same as "disabled or valid".
		if (itsPhone1Fld.validateText()
				&& validateCompValue() 
				&& ((itsOtherTech.isEnabled() && itsOtherTech.validateText()) || !itsOtherTech.isEnabled())
				&& ((itsComputerNameFld.isEnabled() && itsComputerNameFld.validateText()) || !itsComputerNameFld.isEnabled())
				&& ((itsSerialNoFld.isEnabled() && itsSerialNoFld.validateText()) || !itsSerialNoFld.isEnabled())) {
			return true;
		}
		return false;
	}

	private void setLayout() {

		String aStr = IApplication.RES_LABEL.getString("EDIT_PANEL_NOTE2");
		JTextArea aTxtArea = new JTextArea(aStr);
		// The note borrows the label font so it matches the rest of the page. Being non-editable
		// with the panel background, it reads as plain text that wraps at word boundaries.
		aTxtArea.setFont(itsTechUsedLbl.getFont());
		aTxtArea.setWrapStyleWord(true);
		aTxtArea.setLineWrap(true);
		aTxtArea.setEditable(false);
		aTxtArea.setBackground(getBackground());

		JPanel aTopMsgPanel = new JPanel(new GridLayout());
		aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 10));
		aTopMsgPanel.add(aTxtArea);

		// Calls the container's setLayout(LayoutManager), not this no-argument method.
		setLayout(new BorderLayout());
		add(aTopMsgPanel, BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
		// The null check lets this run even if initPIComp has not created the field.
		if (itsPIEMailIDFld != null) {
			itsPIEMailIDFld.requestFocus();
		}
	}

	private JPanel getCenterPanel() {

		// Start Left..........................................................
		JLabel aEmailLbl = new JLabel(IApplication.RES_LABEL.getString("EMAIL_2_LBL"));
		aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		aEmailLbl.setLabelFor(itsEMailIDFld);
		
		JLabel aPhone1Lbl = new JLabel(IApplication.RES_LABEL.getString("PHONE_1_LBL"));
		aPhone1Lbl.setDisplayedMnemonic(KeyEvent.VK_P);
		aPhone1Lbl.setLabelFor(itsPhone1Fld);
		
		JLabel aPhone2Lbl = new JLabel(IApplication.RES_LABEL.getString("PHONE_2_LBL"));
		aPhone2Lbl.setDisplayedMnemonic(KeyEvent.VK_H);
		aPhone2Lbl.setLabelFor(itsPhone2Fld);
		
		JLabel aHowAppliedLbl = new JLabel(IApplication.RES_LABEL.getString("HOW_APPLIED_LBL"));
		aHowAppliedLbl.setDisplayedMnemonic(KeyEvent.VK_A);
		aHowAppliedLbl.setLabelFor(itsHowAppliedFld);
		
		itsSerialNoLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsSerialNoLbl.setLabelFor(itsSerialNoFld);
		
		// setting the preferred sizes for the labels of left side panel
		aEmailLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		// Every left-hand label takes the technology label's preferred size so the fields line up
		// in one column.
		aPhone1Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		aPhone2Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		aHowAppliedLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		itsCompNameLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		itsSerialNoLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
		
		// Three rows, phone 1 label, blank, phone 2 label, to match the three rows (field,
		// caption, field) in each phone column.
		JPanel aPhone1LblPanel = new JPanel(new GridLayout(0, 1));
		aPhone1LblPanel.add(aPhone1Lbl);
		aPhone1LblPanel.add(new JLabel(" "));
		aPhone1LblPanel.add(aPhone2Lbl);
		
		JPanel aSerialNoLblPanel = new JPanel(new GridLayout(2, 0));
		aSerialNoLblPanel.add(itsSerialNoLbl);

		// Start Right..........................................................
		JPanel aCountryCodePanel = new JPanel(new GridLayout(0, 1));
		// Each phone part is a column of its line-1 field, a small caption and its line-2 field.
		// The four columns sit side by side in aPhone1FldPanel.
		aCountryCodePanel.add(addToPanel(itsCountryCode1Fld));
		aCountryCodePanel.add(addToPanel(new JLabel("<html><font size=1><i>"+
				IApplication.RES_LABEL.getString("COUNTRY2_LBL") + " </i></font></html>", JLabel.CENTER)));
		aCountryCodePanel.add(addToPanel(itsCountryCode2Fld));
		
		JPanel aSTDCodePanel = new JPanel(new GridLayout(0, 1));
		aSTDCodePanel.add(addToPanel(itsSTD1Fld));
		aSTDCodePanel.add(addToPanel(new JLabel("<html><font size=1><i>"
						+ IApplication.RES_LABEL.getString("AREA_LBL") + "</i></font></html>", JLabel.CENTER)));
		aSTDCodePanel.add(addToPanel(itsSTD2Fld));
		
		JPanel aPhoneCodePanel = new JPanel(new GridLayout(0, 1));
		aPhoneCodePanel.add(addToPanel(itsPhone1Fld));
		aPhoneCodePanel.add(addToPanel(new JLabel("<html><font size=1><i>"
						+ IApplication.RES_LABEL.getString("PHONE_LBL") + "</i></font></html>", JLabel.CENTER)));
		aPhoneCodePanel.add(addToPanel(itsPhone2Fld));
		
		JPanel aExtCodePanel = new JPanel(new GridLayout(0, 1));
		aExtCodePanel.add(addToPanel(itsExt1Fld));
		aExtCodePanel.add(addToPanel(new JLabel("<html><font size=1><i>"
						+ IApplication.RES_LABEL.getString("EXTENSION_LBL") + "</i></font></html>", JLabel.CENTER)));
		aExtCodePanel.add(addToPanel(itsExt2Fld));
		
		JPanel aPhone1FldPanel = new JPanel();
		aPhone1FldPanel.setLayout(new BoxLayout(aPhone1FldPanel, BoxLayout.X_AXIS));
		
		aPhone1FldPanel.add(aCountryCodePanel);
		aPhone1FldPanel.add(aSTDCodePanel);
		aPhone1FldPanel.add(aPhoneCodePanel);
		aPhone1FldPanel.add(aExtCodePanel);
		// The width of the phone row becomes the preferred width of the e-mail, technology and
		// how-applied rows, so all the rows line up with it.
		double aPhPanelWidth = aPhone1FldPanel.getPreferredSize().getWidth();
		
		String aDistributorTxt = "";
		if(itsUserType == 6 && itsRegistrationManager.getResponseMap().containsKey("DistributorText")){
			aDistributorTxt = (String) itsRegistrationManager.getResponseMap().get("DistributorText");
			if(aDistributorTxt != null && aDistributorTxt.length()>1){
				aDistributorTxt = "<html><font size=2><i>("+aDistributorTxt+")</i></font></html>";
			}			
		}

		JPanel aSerialNoFldPanel = new JPanel(new GridLayout(1, 0));
		aSerialNoFldPanel.add(itsSerialNoFld);
		
		// End Right...........................................................

		JPanel aEMailIDPanel = new JPanel();
		aEMailIDPanel.setLayout(new BoxLayout(aEMailIDPanel, BoxLayout.X_AXIS));
		aEMailIDPanel.add(aEmailLbl);
		aEMailIDPanel.add(addToPanel(itsEMailIDFld));
		aEMailIDPanel.setPreferredSize(
				new Dimension(
				(int)aPhPanelWidth,
				(int)aEMailIDPanel.getPreferredSize().getHeight()));
		
		JPanel aPhone1CompPanel = new JPanel();
		aPhone1CompPanel.setLayout(new BoxLayout(aPhone1CompPanel, BoxLayout.X_AXIS));
		aPhone1CompPanel.add(aPhone1LblPanel);
		aPhone1CompPanel.add(aPhone1FldPanel);
		
		JPanel aTechUsedCompPanel = new JPanel();
		aTechUsedCompPanel.setLayout(new BoxLayout(aTechUsedCompPanel, BoxLayout.X_AXIS));
		aTechUsedCompPanel.add(itsTechUsedLbl);		
		JPanel aTechPanel = new JPanel(new GridLayout(1, 0));
		aTechPanel.add(addToPanel(itsTechUsedCmbBox));
		aTechPanel.add(addToPanel(itsOtherTech));
		aTechUsedCompPanel.add(aTechPanel);
		aTechUsedCompPanel.setPreferredSize(
				new Dimension(
				(int)aPhPanelWidth,
				(int)aTechUsedCompPanel.getPreferredSize().getHeight()));
		
		JPanel aOtherTechCompPanel = new JPanel();
		aOtherTechCompPanel.setLayout(new BoxLayout(aOtherTechCompPanel, BoxLayout.X_AXIS));
		aOtherTechCompPanel.add(aHowAppliedLbl);
		JPanel aHowAppPanel = addToPanel(itsHowAppliedFld);
		aOtherTechCompPanel.add(aHowAppPanel);
		aOtherTechCompPanel.setPreferredSize(
				new Dimension(
				(int)aPhPanelWidth,
				(int)aOtherTechCompPanel.getPreferredSize().getHeight()));

		JPanel aComputerNameCompPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		aComputerNameCompPanel.add(itsCompNameLbl);
		aComputerNameCompPanel.add(itsComputerNameFld);

		JPanel aSerialNoCompPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		aSerialNoCompPanel.add(aSerialNoLblPanel);
		aSerialNoCompPanel.add(aSerialNoFldPanel);
		
		JPanel aSerialNoCompHelpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

		// The help button is fixed at 25 by 25 pixels so the icon button does not stretch with its
		// row.
		itsSerialNoHelpBtn.setPreferredSize(new Dimension(25, 25));
		itsSerialNoHelpBtn.setMaximumSize(new Dimension(25, 25));
		itsSerialNoHelpBtn.setMinimumSize(new Dimension(25, 25));
		
		aSerialNoCompHelpPanel.add(itsSerialNoHelpLabel);
		aSerialNoCompHelpPanel.add(itsSerialNoHelpBtn);
		
		// The listener is added here, so each call of this method adds another one. The
		// constructor calls it once through setLayout.
		itsSerialNoHelpBtn.addActionListener(getActionListener());
		

		// Type 6 uses the second border title; the other types use the first.
		String aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE1");
		if(itsUserType == 6){
			aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE2");
		}
		Border aBorder = BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(aBorderTitle),
						BorderFactory.createEmptyBorder(4, 10, 4, 10));

		JPanel aUserInfoPanel = new JPanel();
		aUserInfoPanel.setLayout(new BoxLayout(aUserInfoPanel, BoxLayout.Y_AXIS));		
		aUserInfoPanel.setBorder(aBorder);
		aUserInfoPanel.add(aEMailIDPanel);
		aUserInfoPanel.add(aPhone1CompPanel);
		aUserInfoPanel.add(aTechUsedCompPanel);
		aUserInfoPanel.add(aOtherTechCompPanel);

		// An empty titled border between the outer and inner empty borders draws a plain frame
		// around the computer name and serial block.
		aBorder = BorderFactory.createCompoundBorder(
								BorderFactory.createCompoundBorder(
								BorderFactory.createEmptyBorder(0, 2, 0, 2),
								BorderFactory.createTitledBorder("")),
								BorderFactory.createEmptyBorder(4, 10, 0, 10));

		JPanel aUserInfoPanel1 = new JPanel();
		aUserInfoPanel1.setLayout(new BoxLayout(aUserInfoPanel1, BoxLayout.Y_AXIS));
		aUserInfoPanel1.setBorder(aBorder);
		aUserInfoPanel1.add(aComputerNameCompPanel);
		aUserInfoPanel1.add(Box.createVerticalStrut(6)); // space between
		aUserInfoPanel1.add(aSerialNoCompPanel);
		aUserInfoPanel1.add(aSerialNoCompHelpPanel);
		
		JPanel aInstructionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aInstructionPanel.add(new JLabel("<html><I><B><font size=2>"+
				IApplication.RES_LABEL.getString("INSTRUCTION_LBL")+"</font></B></I></html>"));

		JPanel aCompletePanel = new JPanel();
		aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));
		aCompletePanel.add(aUserInfoPanel);
		aCompletePanel.add(Box.createVerticalStrut(3)); // space between
		aCompletePanel.add(aUserInfoPanel1);
		aCompletePanel.add(aInstructionPanel);

		return aCompletePanel;
	}

	/**
	 * Alternative layout of the same fields: a grid column of labels beside a column of
	 * left-aligned rows, with the computer name and serial in a framed block below. It uses the
	 * same border titles by user type.
	 */
	private JPanel getCenterPanelNew() {
		
		// Start Left..........................................................
		JLabel aEmailLbl = new JLabel(IApplication.RES_LABEL.getString("EMAIL_2_LBL"));
		aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		aEmailLbl.setLabelFor(itsEMailIDFld);
		
		JLabel aPhone1Lbl = new JLabel(IApplication.RES_LABEL.getString("PHONE_1_LBL"));
		aPhone1Lbl.setDisplayedMnemonic(KeyEvent.VK_P);
		aPhone1Lbl.setLabelFor(itsPhone1Fld);
		
		JLabel aPhone2Lbl = new JLabel(IApplication.RES_LABEL.getString("PHONE_2_LBL"));
		aPhone2Lbl.setDisplayedMnemonic(KeyEvent.VK_H);
		aPhone2Lbl.setLabelFor(itsPhone2Fld);
		
		JLabel aHowAppliedLbl = new JLabel(IApplication.RES_LABEL.getString("HOW_APPLIED_LBL"));
		aHowAppliedLbl.setDisplayedMnemonic(KeyEvent.VK_A);
		aHowAppliedLbl.setLabelFor(itsHowAppliedFld);
		
		JPanel aPhLblPanel = new JPanel(); 
		aPhLblPanel.setLayout(new BoxLayout(aPhLblPanel, BoxLayout.Y_AXIS));
		aPhLblPanel.add(aPhone1Lbl);
		aPhLblPanel.add(new JLabel(""));
		aPhLblPanel.add(aPhone2Lbl);
		
		JPanel aLblPanel = new JPanel();
		aLblPanel.setLayout(new GridLayout(0, 1));
		aLblPanel.add(addToPanel(aEmailLbl));
		aLblPanel.add(addToPanel(aPhone1Lbl));
		aLblPanel.add(addToPanel(new JLabel("")));
		aLblPanel.add(addToPanel(aPhone2Lbl));
		aLblPanel.add(addToPanel(itsTechUsedLbl));
		aLblPanel.add(addToPanel(aHowAppliedLbl));

		itsSerialNoLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsSerialNoLbl.setLabelFor(itsSerialNoFld);
		
		
		// Start Right..........................................................
		JPanel aAltEmailTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aAltEmailTxtPanel.add(addToPanel(itsEMailIDFld));
		
		JPanel aPh1TxtPanel = new JPanel();
		aPh1TxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel aPhonePanel = addToPanel(itsCountryCode1Fld);
		aPhonePanel.add(itsSTD1Fld);
		aPhonePanel.add(itsPhone1Fld);
		aPhonePanel.add(itsExt1Fld);
		aPh1TxtPanel.add(aPhonePanel); 
		
		JPanel aPhLblsPanel = new JPanel(); 
		aPhLblsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel aPhCodePanel = addToPanel(new JLabel("<html><font size=1><i>"+
				IApplication.RES_LABEL.getString("COUNTRY2_LBL") + " </i></font></html>", JLabel.CENTER));
		aPhCodePanel.add(new JLabel("<html><font size=1><i>" + IApplication.RES_LABEL.getString("AREA_LBL") + "</i></font></html>", JLabel.CENTER));
		aPhCodePanel.add(new JLabel("<html><font size=1><i>" + IApplication.RES_LABEL.getString("PHONE_LBL") + "</i></font></html>", JLabel.CENTER));
		aPhCodePanel.add(new JLabel("<html><font size=1><i>" + IApplication.RES_LABEL.getString("EXTENSION_LBL") + "</i></font></html>", JLabel.CENTER));
		aPhLblsPanel.add(aPhCodePanel);

		JPanel aPh2TxtPanel = new JPanel();
		aPh2TxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel aPhonePanel2 = addToPanel(itsCountryCode2Fld);
		aPhonePanel2.add(itsSTD2Fld);
		aPhonePanel2.add(itsPhone2Fld);
		aPhonePanel2.add(itsExt2Fld);
		aPh2TxtPanel.add(aPhonePanel2);
		
		JPanel aTechUsedCombTxtPanel = new JPanel();
		aTechUsedCombTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel aTechPanel = addToPanel(itsTechUsedCmbBox);
		aTechPanel.add(itsOtherTech);
		aTechUsedCombTxtPanel.add(aTechPanel);
		
		JPanel aHowAppTxtPanel = new JPanel();
		aHowAppTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		aHowAppTxtPanel.add(addToPanel(itsHowAppliedFld));
		
		JPanel aPhPanel = new JPanel();
		aPhPanel.setLayout(new BoxLayout(aPhPanel, BoxLayout.Y_AXIS));
		aPhPanel.add(aPh1TxtPanel);
		aPhPanel.add(aPhLblsPanel);
		aPhPanel.add(aPh2TxtPanel);
		
		JPanel aFieldPanel = new JPanel();
		aFieldPanel.setLayout(new BoxLayout(aFieldPanel, BoxLayout.Y_AXIS));
		aFieldPanel.add(aAltEmailTxtPanel);
		aFieldPanel.add(aPhPanel);
		aFieldPanel.add(aTechUsedCombTxtPanel);
		aFieldPanel.add(aHowAppTxtPanel);
		// End Right...........................................................

		String aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE1");
		if(itsUserType == 6){
			aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE2");
		}
		
		Border aBorder = BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(aBorderTitle),
						BorderFactory.createEmptyBorder(4, 10, 4, 10));

		JPanel aLblFldPanel = new JPanel();
		aLblFldPanel.setLayout(new BoxLayout(aLblFldPanel, BoxLayout.X_AXIS));
		aLblFldPanel.add(aLblPanel);
		aLblFldPanel.add(aFieldPanel);
		aLblFldPanel.setBorder(aBorder);

		JPanel aBelowLblPanel = new JPanel();
		aBelowLblPanel.setLayout(new GridLayout(0, 1));
		aBelowLblPanel.add(addToPanel(itsCompNameLbl));
		aBelowLblPanel.add(addToPanel(itsSerialNoLbl));

		JPanel aBelowTxtPanel = new JPanel();
		aBelowTxtPanel.setLayout(new GridLayout(0, 1));
		aBelowTxtPanel.add(addToPanel(itsComputerNameFld));
		aBelowTxtPanel.add(addToPanel(itsSerialNoFld));
		
		JPanel aBelowLblFldPanel = new JPanel();
		aBelowLblFldPanel.setLayout(new BoxLayout(aBelowLblFldPanel, BoxLayout.X_AXIS));
		aBelowLblFldPanel.add(aBelowLblPanel);
		aBelowLblFldPanel.add(aBelowTxtPanel);
		
		aBorder = BorderFactory.createCompoundBorder(
								BorderFactory.createCompoundBorder(
								BorderFactory.createEmptyBorder(0, 2, 0, 2),
								BorderFactory.createTitledBorder("")),
								BorderFactory.createEmptyBorder(4, 10, 0, 10));

		aBelowLblFldPanel.setBorder(aBorder);
		
		JPanel aSerialNoHelpPanel = new JPanel();
		aSerialNoHelpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		aSerialNoHelpPanel.add(itsSerialNoHelpLabel);
		aSerialNoHelpPanel.add(itsSerialNoHelpBtn);
		
		JPanel aHWInfoPanel = new JPanel();
		aHWInfoPanel.setLayout(new GridLayout(2, 0));
		aHWInfoPanel.add(aBelowLblFldPanel);
		aHWInfoPanel.add(aSerialNoHelpPanel);
		
		JPanel aInstructionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aInstructionPanel.add(new JLabel("<html><I><B><font size=2>"+
				IApplication.RES_LABEL.getString("INSTRUCTION_LBL")+"</font></B></I></html>"));

		JPanel aCompletePanel = new JPanel();
		aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));
		aCompletePanel.add(aLblFldPanel);
		aCompletePanel.add(aHWInfoPanel);
		aCompletePanel.add(aInstructionPanel);
		return aCompletePanel;
	}

	/**
	 * Wraps a component in a left-aligned FlowLayout panel so it keeps its preferred size instead
	 * of being stretched by the surrounding grid or box layout.
	 */
	private JPanel addToPanel(JComponent theComponent) {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(theComponent);
		return aPanel;
	}
	
	/**
	 * Validates and stores the entered values. For user type 6 the customer
	 * is then updated and the product activated in a background thread.
	 */
	public boolean doAction() {	
		
		// Nothing happens unless setValues validated and stored the fields.
		if (setValues()) {

			if(itsUserType == 6){

				// The progress bar runs from 1 to 100. The dialog is titled with the application
				// title taken from PROD_INFO_HASHMAP.
				DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);

				String aTitle = IApplication.RES_MSG.getString("INFORMATION_PROCESS_MSG");
				aModel.setMessage(aTitle);
				aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
				final ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle,
								false);

				// The cancel button is disabled so the dialog cannot be closed before the worker
				// calls setDone.
				aDlg.disableCancelBtn();
				Thread aThread = new Thread() {

					public void run() {

						// Network work runs off the event thread. The customer update must succeed
						// before activation is attempted.
						int aStatus = itsRegistrationManager.updateCustomer();

						// Status 100 or 104 counts as success for both the update and the
						// activation. Any other code is turned into a message and title by the
						// manager.
						if (aStatus == 100 || aStatus == 104) {

							// update is done, do the real activation
							int aRegisterStatus = 
								itsRegistrationManager.registerActivation();

							if(aRegisterStatus == 100 || aRegisterStatus == 104){

								itsMsg = IApplication.RES_MSG.getString("PRODUCT_ACTIVATED_MSG")
								+ " " + (String) Application.PROD_INFO_HASHMAP.get("appTitle");

								// While the application is running, the success message adds a
								// note asking for a relaunch.
								if (itsWizard.isAppRunning()) {
									itsMsg += "\n"
										+ IApplication.RES_MSG.getString("FULL_ACT_RELAUNCH");
								}
								isUpdated = true;
							}else{
								itsMsg = itsRegistrationManager.getMessage(aRegisterStatus);
								itsTitleMsg = itsRegistrationManager.getMessageTitle(aRegisterStatus);
								isUpdated = false;
							}

						} else {
							itsMsg = itsRegistrationManager.getMessage(aStatus);
							itsTitleMsg = itsRegistrationManager.getMessageTitle(aStatus);
							isUpdated = false;
						}
						// Reached on every path through run, so the progress dialog is always told
						// the work is finished.
						aModel.setDone();
					}// end of run
				};// end of thread
				
				aThread.start();
				// isUpdated, itsMsg and itsTitleMsg are read only after showDlg returns, so the
				// outcome shown depends on the dialog staying up until the worker signals done.
				aDlg.showDlg();
				if (isUpdated) {
					JOptionPane.showMessageDialog(itsWizard, itsMsg,
						IApplication.RES_MSG.getString("INFORMATION_UPDATED_TITLE"),
						JOptionPane.INFORMATION_MESSAGE);
				} else {
					// On failure the manager's message is shown and focus moves to the serial
					// field.
					new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg)
							.showDialog();
					itsSerialNoFld.requestFocus();
				}
			}else{
				// Types other than 6 only store the values here; no network call is made.
				isUpdated = true;
			}
		}//end of checking validations
		// A failed validation returns the current value, which is false until a call succeeds.
		return isUpdated;
	}
	
	public String toString() {
		return "Personal Info Panel";
	}

	/**
	 * Fixed status 104, the same code the activation path treats as success.
	 */
	public int demoAction() {
		return 104;
	}

	/**
	 * Going back is never blocked by this page.
	 */
	public boolean backAction() {
		return true;
	}

	/**
	 * Next page number: 5 for type 8, 3 for every other type.
	 */
	public int nextPanel() {
		int aResult = 0;
		switch (itsUserType) {
		case 8: {
			aResult = 5;
			break;
		}
		default: {
			aResult = 3;
		}
		}
		return aResult;
	}

	/**
	 * Previous page number: 7 for type 8, 5 for type 6 and for every other type.
	 */
	public int prevPanelToShow() {
		
		int aResult = 0;
		switch (itsUserType) {
		
		case 6: {
			aResult = 5;
			break;
		}
		case 8: {
			aResult = 7;
			break;
		}
		default: {
			aResult = 5;
		}
		
		}
		return aResult;
	}

	/**
	 * Rebuilds the how-applied prefix from the other-technology text. For example, typing
	 * "Robotics" gives "Robotics:", and clearing the field empties how-applied.
	 */
	private void updateHowApplied(){		
		
		String aOtherTech = itsOtherTech.getText();
		if(aOtherTech.length() > 0){			
			itsHowAppliedFld.setText(aOtherTech+":");
		}else{
			itsHowAppliedFld.setText("");
		}
	}

	/**
	 * Keeps the how-applied text in step with every insert or removal in the other-technology
	 * field.
	 */
	private DocumentListener getDocumentListener() {
		return new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				updateHowApplied();				
			}

			public void removeUpdate(DocumentEvent e) {
				updateHowApplied();
			}
			public void changedUpdate(DocumentEvent e) {				
				// Not applicable when we are not using the Style document				
			}
		};			
	}

	private ItemListener getItemListener() {
		return new ItemListener(){
			public void itemStateChanged(ItemEvent theEvent) {
				// JComboBox fires DESELECTED for the old item before SELECTED for the new one, and
				// both events pass through this code. For example, moving from "other" to a listed
				// technology first enables the field, then disables it and writes "technology:",
				// so the state of the last event is what remains.
				boolean isEnabled = 
					theEvent.getItem().equals(
						IApplication.RES_LABEL.getString("OTHER_OPTION"));
				
				itsOtherTech.setEnabled(isEnabled);
				
				// Choosing "other" enables the free-text field and derives how-applied from
				// whatever it already holds.
				if(isEnabled){
					itsOtherTech.setBackground(itsEMailIDFld.getBackground());
					updateHowApplied();
					itsOtherTech.requestFocus();
				}else{
					// Choosing a listed item greys the free-text field and starts how-applied with
					// that item and a colon.
					itsOtherTech.setBackground(itsWizard.getBackground());        
					itsHowAppliedFld.setText(theEvent.getItem().toString()+":");
				}
			}
		};
	}

	private ActionListener getActionListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Type 6 passes the distributor text from the manager's response map to the help
				// dialog; other types pass an empty string.
				String aDistributorTxt = "";
				if(itsUserType == 6 && itsRegistrationManager.getResponseMap().containsKey("DistributorText")){
					aDistributorTxt = (String) itsRegistrationManager.getResponseMap().get("DistributorText");									
				}
				new SerialNoMsgDlg(aDistributorTxt, itsWizard);				
				itsSerialNoFld.requestFocus();
			}
		};
	}

	/**
	 * The second e-mail field is the component the wizard gets as this page's focus target.
	 */
	public JComponent getFocusableComp() {		
		return itsEMailIDFld;
	}

	private ActionListener getComboBoxActionListener() {
		return new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Action events arrive after the item events, so picking the "select one" entry
				// first gets "select one:" from the item listener and then has it cleared here.
				if(itsTechUsedCmbBox.getSelectedIndex() == 0){
					itsHowAppliedFld.setText("");
				}
				// Only an item whose text is "other", ignoring case, moves focus to the free-text
				// field.
				String theSelItem = itsTechUsedCmbBox.getSelectedItem().toString();
				if(theSelItem.toLowerCase().equals("other")){
					itsOtherTech.requestFocus();
				}
			}
		};
	}
		
	public boolean validateCompValue(){
		
		// The second address must differ from the record's first address, ignoring case and
		// surrounding spaces, or an error is shown and the e-mail field is focused.
		if (itsInfo.getEMailID1().equalsIgnoreCase(itsEMailIDFld.getText().trim())) {
			JOptionPane.showMessageDialog(itsWizard,
				IApplication.RES_MSG.getString("EMAIL_ID_ALREADY_EXISTS"), 
				IApplication.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"),
				JOptionPane.ERROR_MESSAGE);
			itsEMailIDFld.requestFocus();
			return false;
		}
		
		// Index 0 is the "select one" entry, so leaving it selected fails validation and clears
		// how-applied.
		if(itsTechUsedCmbBox.getSelectedIndex() == 0)
		{
			String aMessage = 
			IApplication.RES_MSG.getString("TECHNOLOGY_CONSTRAINT");			
			itsHowAppliedFld.setText("");
			JOptionPane.showMessageDialog(itsWizard, aMessage, 
				IApplication.RES_MSG.getString("OUT_RANGE_TITLE"),	JOptionPane.ERROR_MESSAGE);
			itsTechUsedCmbBox.requestFocus();
			return false;
		}else
			if(itsTechUsedCmbBox.getSelectedItem().toString().toLowerCase().equals("other"))
			{
				// When the "other" item is chosen, the result is that field's own validation.
				itsOtherTech.requestFocus();
				return itsOtherTech.validateText();
			}
		
		return true;
	}
}
