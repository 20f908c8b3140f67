/*
 * Lets the user pick which sequence and primer-pair or probe columns to export and where the
 * output goes, in one of two modes set by expDlgFor: 0 for primer pairs, 1 for probes. The
 * constructor reads the mode's saved settings, or builds defaults, as a serialized HashMap keyed
 * by the *_PARAM constants, builds the panels from it, then lays them out. On OK the output path
 * is checked, panel values are gathered into an ExportInfo that callers read through
 * getExportInfo, and the same settings are written back to the mode's file so the next dialog
 * restores them.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ExportDlg extends PAbstractDlg {
    
    /**
     * Static initializers run in textual order, so the counter gives OUTPUT_PARAM 0, SEQ_PARAM 1,
     * PRIMER_PARAM 2 and PROBE_PARAM 3; reordering these lines would change the keys and no longer
     * match maps saved earlier.
     */
    private static int itsBase = 0;
    
    public final static int OUTPUT_PARAM = itsBase++;
    public final static int SEQ_PARAM = itsBase++;
    public final static int PRIMER_PARAM = itsBase++;
    public final static int PROBE_PARAM = itsBase++;    

    private ExportInfo itsExportInfo;
    
    private JButton itsSelectAllBtn;
    private JButton itsClearAllBtn;

    private OutputOptPanel itsOutputOptPanel;
    private SequenceExpPanel itsSeqExpPanel;
    private ADExportOptPanel itsExportOptPanel;

    private ProbeExpPanel itsProbeExpPanel;
    private PrimerPairExpPanel itsPrimerExpPanel;
    
    /**
     * Every switch in this class handles only 0 (primer pairs) and 1 (probes).
     */
    private int itsExpDlgFor;

    private String itsHelpIndex = "";

    private final boolean SHOW_INTERNAL_FREE_ENGS = false;
    private final boolean SHOW__ONLY_INTERNAL_FREE_ENGS = true;
    
    private int itsSelectedPanelIndex = 0;
    
    private JTabbedPane itsPrimerTabPane;
        
    /**
     * 
     * @param parent owner frame
     * @param expDlgFor 0 for primer pairs, 1 for probes
     * @param helpIndex help page name without extension
     */
    public ExportDlg(TopFrame parent, int expDlgFor, String helpIndex) {

        super(parent);
        // Set before initializeComponents because createPanels passes itsParentFrame to the
        // OutputOptPanel.
        super.itsParentFrame = parent;
        itsExpDlgFor = expDlgFor;
        itsHelpIndex = helpIndex;
        
        // setLayout places the fields created by initializeComponents, so this order is required,
        // and pack sizes the result.
        initializeComponents();
        setLayout();
        pack();
        
        // Pressing Enter anywhere in the dialog fires the export button.
        getRootPane().setDefaultButton(itsOkBtn);
        itsOkBtn.grabFocus();
    }
    
    protected void initializeComponents() {
                
        createPanels();
        
        super.initializeComponents();
        
        itsExportInfo = new ExportInfo();
                
        // Only the label changes; actions() still dispatches on the DIALOG_BUTTON_OK command set
        // on the next line.
        itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
        itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));

        // These buttons have no explicit action command, so Swing reports their text, which is
        // what actions() compares against EDIT_SELECTALL and CLEARALL_BTN.
        itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
        itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
        itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
        itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
        itsSelectAllBtn.addActionListener(itsBtnListener);
        itsClearAllBtn.addActionListener(itsBtnListener);
        
        // Keeps either button from becoming the root pane's default, so Enter stays bound to the
        // export button.
        itsSelectAllBtn.setDefaultCapable(false);
        itsClearAllBtn.setDefaultCapable(false);
    }
    
    private void createPanels() {
        
        // seq
        HashMap seqTableColNamesMap = PApplication.itsSeqModule.getColNamesMap(0);
        
        switch (itsExpDlgFor) {  
            case 0: {
                setTitle(MSGBundle.getValue("EXPORT_PRIMER_TITLE"));

                // Returns the saved map, or defaults when the file is missing or unreadable,
                // holding keys for output, sequence and this mode's primer parameters.
                HashMap expParamsMap = (HashMap)readExportParam(FileBundle.getValue("PRIMER_EXPORT_PARAM")); 

                // The same ExportOutputInfo object from the map is also handed to the
                // ADExportOptPanel below.
                itsOutputOptPanel = new OutputOptPanel((ExportOutputInfo)expParamsMap.get(new Integer(OUTPUT_PARAM)), super.itsParentFrame);
                                            
                // export options
                SequenceExportParameters seqExpParams = (SequenceExportParameters)(expParamsMap.get(new Integer(SEQ_PARAM)));
                itsSeqExpPanel = new SequenceExpPanel(seqExpParams, seqTableColNamesMap);
                
                itsExportOptPanel = new ADExportOptPanel((ExportOutputInfo)expParamsMap.get(new Integer(OUTPUT_PARAM)), ADMenuBundle.getValue("EXPOER_OPT_PRIMER_PAIR"));
                
                HashMap primerTableColNamesMap = DBModuleFactory.getExpPrimerModule().getColNamesMap(0);
                
                itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)(expParamsMap.get(new Integer(PRIMER_PARAM))), 
                        false, primerTableColNamesMap);               
                
                break;      
            }       
            case 1: {
                setTitle(MSGBundle.getValue("EXPORT_PROBE_TITLE"));
            
                HashMap expParamsMap = (HashMap)readExportParam(FileBundle.getValue("PROBE_EXPORT_PARAM")); 
            
                itsOutputOptPanel = new OutputOptPanel((ExportOutputInfo)expParamsMap.get(new Integer(OUTPUT_PARAM)), super.itsParentFrame);
                                                       
                // export options
                itsSeqExpPanel = new SequenceExpPanel((SequenceExportParameters)expParamsMap.get(new Integer(SEQ_PARAM)), seqTableColNamesMap);
                // Probe mode uses the same map layout as primer mode, with PROBE_PARAM in place of
                // PRIMER_PARAM.
                itsExportOptPanel = new ADExportOptPanel((ExportOutputInfo)expParamsMap.get(new Integer(OUTPUT_PARAM)), ADMenuBundle.getValue("EXPOER_OPT_PROBE"));          
                
                HashMap probeTableColNamesMap = DBModuleFactory.getExpProbeModuleInstance().getColNamesMap(0);
                
                itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)expParamsMap.get(new Integer(PROBE_PARAM)), probeTableColNamesMap);
                break;      
            }
        }
    }
        
    
    /**
     * Each panel's setValues runs before its getters are read. Fills two things: itsExportInfo for
     * the caller, and a map in the same layout readExportParam expects, which is saved for the
     * next session.
     */
    private void setValues() {
        
        itsOutputOptPanel.setValues();
        itsSeqExpPanel.setValues();
        itsExportOptPanel.setValues();
        
        itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());
        itsExportInfo.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceDBColsList());
        // Header lists are appended in order, sequence headers first, then primer or probe
        // headers.
        itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
        
        // A fresh map, so only the keys for this mode are saved: 0, 1, 2 for primers or 0, 1, 3
        // for probes.
        HashMap expParamsMap = new HashMap();
        expParamsMap.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
        expParamsMap.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceExpParams());
        
        switch (itsExpDlgFor) {
            case 0: {
                itsPrimerExpPanel.setValues();
                itsExportInfo.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerDBColsList());
                itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());               
                
                expParamsMap.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerExpParams());
                // Saving happens here, so settings persist only when the user exports, not on
                // cancel.
                writeExportParam(expParamsMap, FileBundle.getValue("PRIMER_EXPORT_PARAM"));
                
                break;
            }
            
            case 1: {
                itsProbeExpPanel.setValues();
                itsExportInfo.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeDBColsList());
                itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
                
                expParamsMap.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
                writeExportParam(expParamsMap, FileBundle.getValue("PROBE_EXPORT_PARAM"));
                
                break;
            }     
        }
    }
    
    public ExportInfo getExportInfo() {   
        return itsExportInfo;
    }
    
    protected void actions(ActionEvent e) {
              
        // The checks are separate ifs, each comparing the command with a bundle value.
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                      
            // A failed path check returns with the dialog still open and nothing saved, so the
            // user can correct the path.
            if (!itsOutputOptPanel.checkPath()) return;
                
            setValues();

            // Set only on this OK path, before the dialog is hidden.
            itsOption = 0;
            setVisible(false);            
        }
        
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {               
                // The help page name is the constructor's helpIndex with ".htm" appended; any
                // failure is printed and the dialog stays open.
                itsHelpDialog = new HelpDialog(super.itsParentFrame,itsHelpIndex + ".htm");
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }        
        }
        
        if (e.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
            selectAll(true);
        }
        
        if (e.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
            selectAll(false);         
        }
    }
    
    /**
     * Stacks vertically the primer or probe panel, then a row with sequence and export options
     * side by side, then the output options, with the buttons below.
     */
    protected void setLayout() {
        
        /*
         * create jpane which has four panels
         * 1. primer or probe options
         * 2. sequence options
         * 3. export options
         * 4. output options
         */
         
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        
        JPanel tempPanel;
        
        switch (itsExpDlgFor) {
            
            case 0:
                
                // Unlike the probe panel, the primer panel gets no titled border here.
                mainPanel.add(itsPrimerExpPanel);                                              
                break;
            
            case 1:
                
                itsProbeExpPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                        MenuBundle.getValue("PROBE")));
                
                mainPanel.add(itsProbeExpPanel);                
                break;
        }
        
        // add sequence and export options
        tempPanel = new JPanel(new GridLayout(0, 2));   
        tempPanel.add(itsSeqExpPanel);
        tempPanel.add(itsExportOptPanel);
        mainPanel.add(tempPanel);
        
        mainPanel.add(itsOutputOptPanel);
        
        // Added without a constraint, so in the content pane's BorderLayout it takes the center,
        // with the buttons placed south.
        getContentPane().add(mainPanel);
                
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }
    
    /**
     * true selects and false clears, acting on the active primer tab or the probe panel, and on
     * the sequence panel in either mode.
     */
    private void selectAll(boolean yes) {
                
        switch (itsExpDlgFor) {
            case 0: {

                // tab 0 holds the primers, the other tab the products
                if (itsPrimerExpPanel.getSelectedIndex() == 0)                
                    itsPrimerExpPanel.selectAllPrimers(yes); 
                else
                    itsPrimerExpPanel.selectAllProduct(yes); 
                 
                break;
            }
            
            case 1: {
                itsProbeExpPanel.selectAll(yes);
                break;
            }
        }
        
        itsSeqExpPanel.selectAll(yes); 
    }
     
    /**
     * Reads from user.dir/DATA_FILES_FOLDER/expParamFileName. Any exception, such as a missing
     * file, a stream error or an unknown class, leaves expParams null and falls to the defaults.
     */
    private Object readExportParam(String expParamFileName) {
        Object expParams = null;
        try (FileInputStream fis = new FileInputStream(
                    System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + expParamFileName)) {
            // The object stream is closed explicitly; the file stream is also closed by
            // try-with-resources.
            ObjectInputStream ois = new ObjectInputStream(fis);
            expParams = ois.readObject();
            ois.close();
        } catch (Exception ex) {
            // missing or unreadable file: fall back to defaults below
        }

        // Defaults are sequence parameters, output type 0 with format "excel", the bundle's
        // extension, and a path of user.dir/OUT_FILES_FOLDER/DEFAULT_OUTPUT_FILE.
        if (expParams == null) {

            expParams = new HashMap();

            // sequence option
            ((HashMap) expParams).put(new Integer(SEQ_PARAM), new SequenceExportParameters());

            // output options
            //type            
            int type = 0;
            //format            
            String format = "excel";
            //extension
            String extension = FileBundle.getValue("OUTPUT_EXTENSION");
            // out put path
            String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("DEFAULT_OUTPUT_FILE");
            
            File outputDir = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER"));
            // mkdir creates only the last folder level and its result is ignored, so a failure
            // shows up only when the output is written.
            if (!outputDir.exists()) outputDir.mkdir();
            
            ((HashMap) expParams).put(new Integer(OUTPUT_PARAM), new ExportOutputInfo(type, format, extension, outputFilePath));
            
            // Adds only the current mode's key, matching what setValues later saves.
            switch (itsExpDlgFor) {

                case 0: {

                    ((HashMap) expParams).put(new Integer(PRIMER_PARAM), new PrimerExpParameters());
                    break;
                }

                case 1: {

                    ((HashMap) expParams).put(new Integer(PROBE_PARAM), new ProbeExpParameters());
                    break;
                }
            }
        }

        return expParams;
    }
     
    // Save export params so they are restored the next time the dialog opens
    private void writeExportParam(Object params, String expParamFileName) {
        // Overwrites the file in the data folder. This does not create the folder; a missing
        // folder or unserializable content raises an IOException that is only printed, and the
        // export itself still proceeds.
        try (FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") +
                    FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + expParamFileName)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(params);
            oos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Select All and Clear All sit at the left edge, and export, Cancel and Help at the right
     * edge.
     */
    private JPanel btnPanel() {

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        leftPanel.add(itsSelectAllBtn);
        leftPanel.add(itsClearAllBtn);            

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        rightPanel.add(itsOkBtn);
        rightPanel.add(itsCancelBtn);
        rightPanel.add(itsHelpBtn);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());           
        btnPanel.add(leftPanel, BorderLayout.WEST);
        // With no constraint, BorderLayout puts the glue in the center, filling the space between
        // the two groups.
        btnPanel.add(Box.createHorizontalGlue());
        btnPanel.add(rightPanel, BorderLayout.EAST);

        return btnPanel;
    }
    
    public static void main(String[] args) {
    
        // Runs the dialog standalone in probe mode with no parent frame and an empty help index,
        // so Help would look for ".htm".
        PAbstractDlg ppd = new ExportDlg(null, 1,"");
        ppd.showDlg();     
    }
    
}
