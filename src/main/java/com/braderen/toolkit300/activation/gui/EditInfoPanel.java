/*
 * Builds one step of the registration wizard, a form that loads a Customer record from the
 * registration manager's user/PI map, lets the user change it and stores it back. The constructor
 * runs initCust inside initComponents before any field exists, because every field is filled from
 * itsInfo, and only then calls setLayout, which places those fields. When the wizard moves on,
 * MainPanel calls doAction, which runs setValues; that checks validateComponents first and only
 * then copies the field values into itsInfo and saves it with setUserPI. nextPanel, backAction and
 * prevPanelToShow turn itsUserType into the panel number MainPanel should show next.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class EditInfoPanel extends AbstractPanel
{

    /**
     * The text fields below each get a 1-character minimum and a maximum length in initComponents;
     * validateComponents checks all of them except the state field.
     */
    private StringField itsFNameFld;

    private StringField itsLNameFld;

    private StringField itsInstituteFld;

    private StringField itsDeptFld;

    private StringField itsCityFld;

    private StringField itsStateFld;

    /**
     * Made read-only in initComponents, where its text comes from the stored record or, for type 7
     * with a blank stored address, from the registration parameters.
     */
    private EmailIDField itsEMailIDFld;

    /**
     * Its items are the country map's values, sorted; setValues maps the chosen value back to its
     * map key to get the numeric country code.
     */
    private JComboBox itsCountryCBox;

    private JComboBox itsTitleCmbBox;

    // 5 edits the PI's details (map key 1), 7 the customer's (map key 2)
    int itsUserType = 7;

    /**
     * The record being edited. After initCust it is never null, and setValues writes into this
     * same object before handing it to the manager.
     */
    private Customer itsInfo;

    private boolean itsStatus = false;

    /**
     * Set by initCust only when the map holds key 1, so true means a PI record already exists,
     * whatever the user type.
     */
    boolean isPIKnown = false;

    /**
     * Used here only to reach the OK button as the focus target after the country box.
     */
    private RegistrationWizardDlg itsWizard;

    /**
     * theUserType is stored before initComponents runs, because both initCust and the e-mail
     * prefill branch on it.
     */
    public EditInfoPanel(RegistrationManager theHandler, RegistrationWizardDlg theWizard, int theUserType)
    {

        super(theHandler);

        itsUserType = theUserType;
        itsWizard = theWizard;

        initComponents();

        setLayout();

    }

    /**
     * All setup sits in one try block: if a step throws, the stack trace is printed and every
     * later step is skipped, so the fields after it stay null.
     */
    private void initComponents()
    {
        try
        {

            // Must come first, since every setValue call below reads itsInfo.
            initCust();

            // Sets the inherited OK-button text for this panel to the Next label; MainPanel passes
            // getOkBtnText to the wizard after showing the panel.
            itsOKBtnText = IApplication.RES_LABEL.getString("NEXT_BTN_TXT");

            itsFNameFld = new StringField();
            itsFNameFld.setMinimumCharacters(1);
            itsFNameFld.setMaximumCharacters(30);
            itsFNameFld.setMessage(IApplication.RES_MSG.getString("FIRST_NAME_CONSTRAINT"));
            itsFNameFld.setValue(itsInfo.getFirstName());
            itsFNameFld.setColumns(15);

            itsLNameFld = new StringField();
            itsLNameFld.setMinimumCharacters(1);
            itsLNameFld.setMaximumCharacters(30);
            itsLNameFld.setMessage(IApplication.RES_MSG.getString("LAST_NAME_CONSTRAINT"));
            itsLNameFld.setValue(itsInfo.getLastName());
            itsLNameFld.setColumns(15);

            itsInstituteFld = new StringField();
            itsInstituteFld.setMinimumCharacters(1);
            itsInstituteFld.setMaximumCharacters(70);
            itsInstituteFld.setMessage(IApplication.RES_MSG.getString("INSTITUTE_CONSTRAINT"));
            itsInstituteFld.setValue(itsInfo.getInstitution());
            itsInstituteFld.setColumns(15);

            itsDeptFld = new StringField();
            itsDeptFld.setMinimumCharacters(1);
            itsDeptFld.setMaximumCharacters(70);
            itsDeptFld.setMessage(IApplication.RES_MSG.getString("DEPARTMENT_CONSTRAINT"));
            itsDeptFld.setValue(itsInfo.getDepartment());
            itsDeptFld.setColumns(15);

            itsCityFld = new StringField();
            itsCityFld.setMinimumCharacters(1);
            itsCityFld.setMaximumCharacters(45);
            itsCityFld.setMessage(IApplication.RES_MSG.getString("CITY_CONSTRAINT"));
            itsCityFld.setValue(itsInfo.getCity());
            itsCityFld.setColumns(15);

            // Unlike the other text fields, the state field gets no constraint message, and
            // validateComponents does not check it.
            itsStateFld = new StringField();
            itsStateFld.setMinimumCharacters(1);
            itsStateFld.setMaximumCharacters(45);
            itsStateFld.setValue(itsInfo.getState());
            itsStateFld.setColumns(15);

            // The map's values are the names shown in the box; its keys are codes held as strings,
            // as the lookup with aCountryCode + "" below shows.
            Collection aCountryList = itsRegistrationManager.getCountryMap().values();

            Vector aVec = new Vector(aCountryList);

            // Natural-order sort, so the map values must be mutually Comparable, or sort throws
            // and the outer catch skips the rest of the setup.
            Collections.sort(aVec);

            itsCountryCBox = new JComboBox(aVec);

            int aCountryCode = itsInfo.getCountry();

            // The int code is turned into its string key, e.g. code 44 is looked up as "44".
            Object aCoutryStr = itsRegistrationManager.getCountryMap().get(aCountryCode + "");

            itsCountryCBox.setSelectedItem(aCoutryStr);

            Object[] aTitleArr =
                { IApplication.RES_LABEL.getString("TITLE_DR"),
                        IApplication.RES_LABEL.getString("TITLE_PROF"),
                        IApplication.RES_LABEL.getString("TITLE_MR"),
                        IApplication.RES_LABEL.getString("TITLE_MS") };

            itsTitleCmbBox = new JComboBox(aTitleArr);

            // Matched by equals against the four labels; a stored title that matches none leaves
            // the first entry, TITLE_DR, selected, because a non-editable JComboBox ignores
            // unknown items.
            itsTitleCmbBox.setSelectedItem(itsInfo.getTitle());

            itsEMailIDFld = new EmailIDField();
            itsEMailIDFld.setMaximumCharacters(60);

            // The PI record is fetched for every user type but read only for type 5. Without one,
            // the empty record that initCust made for key 1 stands in.
            final Customer aPI = isPIKnown ? (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(1)) : itsInfo;

            // Type 5 shows the PI record's first address as stored; the Debug line prints it next
            // to the PI address from the registration parameters.
            if (itsUserType == 5)
            {
                Debug.println("User Entered Email = " + (itsRegistrationManager.getAppRegParam().getPIEMailID()) + "\tCRM Email = " + aPI.getEMailID1());

                itsEMailIDFld.setText(aPI.getEMailID1());
            }
            else if (itsUserType == 7)
            {
                Debug.println("User Entered Email = " + (itsRegistrationManager.getAppRegParam().getEMailID()) + "\tCRM Email = " + itsInfo.getEMailID1());

                // A stored address that is blank after trimming, e.g. "  ", falls back to the
                // address from the registration parameters; a null one throws on trim and lands in
                // the catch below. Types other than 5 and 7 leave the field empty.
                String aEmailID = itsInfo.getEMailID1();

                if (aEmailID.trim().length() < 1)
                    aEmailID = itsRegistrationManager.getAppRegParam().getEMailID();

                itsEMailIDFld.setText(aEmailID);

            }
            itsEMailIDFld.setColumns(15);

            // The address cannot be typed over on this panel; the panel's background colour makes
            // it look like a label.
            itsEMailIDFld.setEditable(false);
            itsEMailIDFld.setBackground(this.getBackground());

            // Tab from the country box goes straight to the wizard's OK button, passing over the
            // read-only e-mail field that is laid out after it.
            itsCountryCBox.setNextFocusableComponent(itsWizard.getOkBtn());

            // Gives the country box the text fields' viewport width while keeping its own height,
            // so it lines up with the field column.
            itsCountryCBox.setPreferredSize(new Dimension((int) itsFNameFld.getPreferredScrollableViewportSize().getWidth(), (int) itsCountryCBox.getPreferredSize()
                    .getHeight()));
        }
        catch (Exception theExcep)
        {

            theExcep.printStackTrace();

        }

    }

    /**
     * Turns all nine input controls on or off together.
     */
    private void setEnabledCompnents(final boolean theEnabled)
    {
        itsFNameFld.setEnabled(theEnabled);
        itsLNameFld.setEnabled(theEnabled);
        itsInstituteFld.setEnabled(theEnabled);
        itsDeptFld.setEnabled(theEnabled);
        itsCityFld.setEnabled(theEnabled);
        itsStateFld.setEnabled(theEnabled);
        itsEMailIDFld.setEnabled(theEnabled);
        itsCountryCBox.setEnabled(theEnabled);
        itsTitleCmbBox.setEnabled(theEnabled);
    }

    /**
     * User type 7 reads key 2 and every other type reads key 1. The keys are boxed Integers, so
     * entries stored under other key types are not found.
     */
    private void initCust()
    {

        if (itsRegistrationManager.getUserPIMap().containsKey(new Integer(1)))
            isPIKnown = true;

        if (itsUserType == 7)
        {

            itsInfo = (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(2));
        }
        else
        {
            itsInfo = (Customer) itsRegistrationManager.getUserPIMap().get(new Integer(1));
        }

        // A missing entry becomes an empty Customer, which reaches the manager only if setValues
        // later succeeds.
        if (itsInfo == null)
            itsInfo = new Customer();

    }

    /**
     * Returns true only after validation passes and setUserPI has run. Returns false if validation
     * fails, or if an exception is printed, in which case itsInfo may already hold some of the new
     * values.
     */
    public boolean setValues()
    {
        try
        {
            if (validateComponents())
            {
                Iterator aIt = itsRegistrationManager.getCountryMap().entrySet().iterator();
                Map.Entry aEntry;

                // Checks every entry and matches on the displayed name; if two keys shared a name,
                // the last one iterated would win, and if none matches, the country code stays as
                // it was.
                while (aIt.hasNext())
                {
                    aEntry = (Map.Entry) aIt.next();

                    if (aEntry.getValue().equals(itsCountryCBox.getSelectedItem()))
                    {
                        // The key must parse as an int; a non-numeric key throws
                        // NumberFormatException, which is caught below, so setValues returns
                        // false.
                        itsInfo.setCountry(Integer.parseInt(aEntry.getKey().toString()));
                    }
                }

                itsInfo.setTitle(itsTitleCmbBox.getSelectedItem().toString());

                itsInfo.setFirstName(itsFNameFld.getText());
                itsInfo.setLastName(itsLNameFld.getText());
                itsInfo.setEMailID1(itsEMailIDFld.getText());
                itsInfo.setInstitution(itsInstituteFld.getText());
                itsInfo.setDepartment(itsDeptFld.getText());
                itsInfo.setCity(itsCityFld.getText());
                itsInfo.setState(itsStateFld.getText());

                // Type 5 stores the record under key 1 and every other type under key 2; for type
                // 7 this is the same key initCust read.
                if (itsUserType == 5)
                {
                    itsRegistrationManager.setUserPI(1, itsInfo);
                }
                else
                {
                    itsRegistrationManager.setUserPI(2, itsInfo);
                }

                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * This method calls the validate method of the required fields in this
     * panel.
     * 
     * @return true, if all of them are valid.
     */
    public boolean validateComponents()
    {
        // The && chain stops at the first invalid field, so validateText runs only up to that
        // field; the state field and both combo boxes are never checked.
        if (itsFNameFld.validateText() && itsLNameFld.validateText() && itsEMailIDFld.validateText()
                && itsInstituteFld.validateText() && itsDeptFld.validateText() && itsCityFld.validateText())
        {
            return true;
        }

        return false;
    }

    /**
     * Must run after initComponents, because it uses the e-mail field's font and places the fields
     * built there.
     */
    private void setLayout()
    {
        // top Panel
        String aStr = IApplication.RES_LABEL.getString("EDIT_PANEL_NOTE2");
        JTextArea aTxtArea = new JTextArea(aStr);

        aTxtArea.setFont(itsEMailIDFld.getFont());

        aTxtArea.setWrapStyleWord(true);
        aTxtArea.setLineWrap(true);
        aTxtArea.setEditable(false);
        aTxtArea.setBackground(this.getBackground());

        // A default GridLayout has one cell, so the text area fills the panel's width and its word
        // wrap follows that width.
        JPanel aTopMsgPanel = new JPanel(new GridLayout());
        aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 10));
        aTopMsgPanel.add(aTxtArea);

        // Bottom Panel
        JPanel aBottomMsgPanel = new JPanel();
        aBottomMsgPanel.setLayout(new BoxLayout(aBottomMsgPanel, BoxLayout.Y_AXIS));

        aBottomMsgPanel.add(new JLabel(IApplication.RES_LABEL.getString("EDIT_PANEL_NOTE4")));
        aBottomMsgPanel.add(new JLabel(IApplication.RES_LABEL.getString("EDIT_PANEL_NOTE5")));

        this.setLayout(new BorderLayout());

        this.add(aTopMsgPanel, BorderLayout.NORTH);

        this.add(getCenterPanel(), BorderLayout.CENTER);
    }

    /**
     * Builds two one-column grids side by side, labels in WEST and fields in CENTER. GridLayout
     * makes every row the same height, so with nine rows in the same order each label lines up
     * with its field; a new field must go at the same position in both grids.
     */
    private JPanel getCenterPanel()
    {
        JLabel aTitleLbl = new JLabel(IApplication.RES_LABEL.getString("TITLE"));
        aTitleLbl.setLabelFor(itsTitleCmbBox);
        // setLabelFor makes the mnemonic move focus to the linked control; City takes Y below
        // because C belongs to Country.
        aTitleLbl.setDisplayedMnemonic(KeyEvent.VK_T);
        JPanel aTitleLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTitleLblPanel.add(aTitleLbl);

        JLabel aFNLbl = new JLabel(IApplication.RES_LABEL.getString("FIRST_NAME_LBL"));
        aFNLbl.setDisplayedMnemonic(KeyEvent.VK_F);
        aFNLbl.setLabelFor(itsFNameFld);
        JPanel aFNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFNameLblPanel.add(aFNLbl);

        JLabel aLNLbl = new JLabel(IApplication.RES_LABEL.getString("LAST_NAME_LBL"));
        aLNLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        aLNLbl.setLabelFor(itsLNameFld);
        JPanel aLNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLNameLblPanel.add(aLNLbl);

        JLabel aInstituteLbl = new JLabel(IApplication.RES_LABEL.getString("INSTITUTE_LBL"));
        aInstituteLbl.setDisplayedMnemonic(KeyEvent.VK_I);
        aInstituteLbl.setLabelFor(itsInstituteFld);
        JPanel aInstituteLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstituteLblPanel.add(aInstituteLbl);

        JLabel aDeptLbl = new JLabel(IApplication.RES_LABEL.getString("DEPARTMENT_LBL"));
        aDeptLbl.setDisplayedMnemonic(KeyEvent.VK_D);
        aDeptLbl.setLabelFor(itsDeptFld);
        JPanel aDeptLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDeptLblPanel.add(aDeptLbl);

        JLabel aCityLbl = new JLabel(IApplication.RES_LABEL.getString("CITY_LBL"));
        aCityLbl.setDisplayedMnemonic(KeyEvent.VK_Y);
        aCityLbl.setLabelFor(itsCityFld);
        JPanel aCityLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCityLblPanel.add(aCityLbl);

        JLabel aStateLbl = new JLabel(IApplication.RES_LABEL.getString("STATE_LBL"));
        aStateLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        aStateLbl.setLabelFor(itsStateFld);
        JPanel aStateLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aStateLblPanel.add(aStateLbl);

        JLabel aCountryLbl = new JLabel(IApplication.RES_LABEL.getString("COUNTRY_LBL"));
        aCountryLbl.setDisplayedMnemonic(KeyEvent.VK_C);
        aCountryLbl.setLabelFor(itsCountryCBox);
        JPanel aCountryLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCountryLblPanel.add(aCountryLbl);

        JLabel aEmailLbl = new JLabel(IApplication.RES_LABEL.getString("EMAIL_1_LBL"));
        aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        aEmailLbl.setLabelFor(itsEMailIDFld);
        JPanel aEmailLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailLblPanel.add(aEmailLbl);

        // panel for label
        JPanel aLblPanel = new JPanel(new GridLayout(0, 1));

        aLblPanel.add(aTitleLblPanel);
        aLblPanel.add(aFNameLblPanel);
        aLblPanel.add(aLNameLblPanel);
        aLblPanel.add(aInstituteLblPanel);
        aLblPanel.add(aDeptLblPanel);
        aLblPanel.add(aCityLblPanel);
        aLblPanel.add(aStateLblPanel);
        aLblPanel.add(aCountryLblPanel);
        aLblPanel.add(aEmailLblPanel);

        JPanel aTitleCmbBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTitleCmbBoxPanel.add(itsTitleCmbBox);

        JPanel aFNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFNameFldPanel.add(itsFNameFld);

        JPanel aLNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLNameFldPanel.add(itsLNameFld);

        JPanel aInstituteFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstituteFldPanel.add(itsInstituteFld);

        JPanel aDeptFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDeptFldPanel.add(itsDeptFld);

        JPanel aCityFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCityFldPanel.add(itsCityFld);

        JPanel aStateFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aStateFldPanel.add(itsStateFld);

        JPanel aCountryCBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCountryCBoxPanel.add(itsCountryCBox);

        JPanel aEmailIDFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailIDFldPanel.add(itsEMailIDFld);

        // panel for fields
        JPanel aFldPanel = new JPanel(new GridLayout(0, 1));

        aFldPanel.add(aTitleCmbBoxPanel);
        aFldPanel.add(aFNameFldPanel);
        aFldPanel.add(aLNameFldPanel);
        aFldPanel.add(aInstituteFldPanel);
        aFldPanel.add(aDeptFldPanel);
        aFldPanel.add(aCityFldPanel);
        aFldPanel.add(aStateFldPanel);
        aFldPanel.add(aCountryCBoxPanel);
        aFldPanel.add(aEmailIDFldPanel);

        // The first title is used for every type except 5, which gets the second.
        String aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE1");

        if (itsUserType == 5)
            aBorderTitle = IApplication.RES_LABEL.getString("EDIT_BORDER_TITLE2");

        JPanel aLblFldPanel = new JPanel();

        Border aBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(aBorderTitle),
                BorderFactory.createEmptyBorder(10, 10, 10, 10));

        aLblFldPanel.setLayout(new BorderLayout());
        aLblFldPanel.add(aLblPanel, BorderLayout.WEST);
        aLblFldPanel.add(aFldPanel, BorderLayout.CENTER);

        JPanel aCompletePanel = new JPanel(new BorderLayout());

        aCompletePanel.setBorder(aBorder);

        aCompletePanel.add(aLblFldPanel, BorderLayout.CENTER);

        // The resource text is wrapped in HTML to show small bold italics; it is inserted as-is,
        // so any markup in it is rendered too.
        aCompletePanel.add(new JLabel("<html><I><B><font size=2>" + IApplication.RES_LABEL.getString("INSTRUCTION_LBL") + "</font></B></I></html>"), BorderLayout.SOUTH);

        return aCompletePanel;

    }

    /**
     * This method sets the values of this panel into the registration manager.
     * @return true, if the values are valid and were set.
     */
    public boolean doAction()
    {
        itsTitleCmbBox.requestFocus();
        // MainPanel.update moves on only when this is true; false keeps this panel on screen.
        if (setValues())
            return true;
        else
            return false;
    }

    public String toString()
    {
        return "Personal Info Panel";
    }

    /**
     * @see com.braderen.toolkit300.activation.gui.AbstractPanel#backAction()
     */
    public boolean backAction()
    {

        // Going back is refused for a PI user and for type 7; any other case returns true, e.g.
        // type 5 for a non-PI user, after which MainPanel shows prevPanelToShow.
        if (itsRegistrationManager.getAppRegParam().isPI())
            return false;

        if (itsUserType == 7)
        {
            return false;
        }
        else
            return true;
    }

    /**
     * @see com.braderen.toolkit300.activation.gui.AbstractPanel#nextPanel()
     */
    public int nextPanel()
    {

        // Type 5 leads to 6 and type 7 to 8, both EditInfoPanel2 in MainPanel; any other type
        // gives 3, which MainPanel.showPanel has no case for.
        switch (itsUserType)
        {
            case 5:
                return 6;

            case 7:
                return 8;

            default:
                return 3;
        }
    }

    public int prevPanelToShow()
    {

        // Type 5 returns 2 for a PI user and 8 otherwise. MainPanel asks only after backAction
        // returned true, which for type 5 needs a non-PI user, so that path yields 8.
        switch (itsUserType)
        {
            case 5:
            {
                if (itsRegistrationManager.getAppRegParam().isPI())
                {
                    return 2;

                }
                else
                {
                    return 8;
                }
            }

            case 7:
                return 2;

            default:
                return 8;
        }
    }

    /**
     * @see com.braderen.toolkit300.activation.gui.AbstractPanel#getFocusableComp()
     */
    public JComponent getFocusableComp()
    {

        // MainPanel requests focus on this component right after showing the panel, so the
        // first-name field starts with the cursor.
        return itsFNameFld;
    }
}
