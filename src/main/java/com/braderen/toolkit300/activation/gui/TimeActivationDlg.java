/*
 * Shows a modal dialog where the user types a time-activation key and then either activates or
 * cancels. The inherited OK button is relabelled for activation. A key field and instruction
 * labels sit above the buttons, and one of the labels opens a contact page when pressed. On
 * Activate, a fresh ProxyTimeActivation checks the key: a valid key writes the activation info,
 * sets the response to 2 and closes the dialog, while a rejected key leaves the dialog open for
 * another try. showDialog blocks until the dialog is disposed and returns the response, which
 * stays 1 after cancel or close.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.ProxyTimeActivation;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TimeActivationDlg extends AbstractDlg {
	private StringField  itsKeyField;

	/**
	 * Result returned by showDialog: it stays 1 unless timelyActivate accepts a key and sets it to
	 * 2.
	 */
	private int itsResponse = 1;
	
	/**
	 * Passed unchanged to each ProxyTimeActivation created for a key check.
	 */
	private boolean isAppRunning = false;
	
	public TimeActivationDlg(JDialog theParentDlg, boolean theAppRunning){
		super(theParentDlg, IApplication.RES_MSG.getString("TIME_ACT_TITLE"));
		isAppRunning = theAppRunning;
		
		// Components must exist before setLayout, which places itsKeyField and the inherited
		// buttons into panels; pack then sizes the dialog to that finished layout.
		initializeComponents();	
		setLayout();
		pack();
	}
	
	protected void initializeComponents() {
		super.initializeComponents();
		// Any exception while building the field or adding the listener is printed, and
		// construction carries on.
		try {
			itsOkBtn.setText(IApplication.RES_LABEL.getString("ACTIVATE_BTN_TXT"));

			itsKeyField = new StringField(); 
			// The minimum and maximum character counts are both 7, so the field is configured for
			// keys of that single length; setColumns only sets the display width.
			itsKeyField.setMinimumCharacters(7);
			itsKeyField.setMaximumCharacters(7);
			itsKeyField.setMessage(IApplication.RES_MSG.getString("TIME_ACTIVATION_CONSTRAINT"));
			itsKeyField.setColumns(10);

			// When the window opens, the listener moves keyboard focus into the key field, so the
			// user can type the key straight away.
			addWindowListener(new TimeActWindowAdapter(this));
		} catch(Exception theExcep) {
			theExcep.printStackTrace();
		}
	}

	//Adapter methods definitions starts from here.
	private static class TimeActWindowAdapter extends WindowAdapter {
		private final TimeActivationDlg dialog;

		private TimeActWindowAdapter(TimeActivationDlg theDlg){
			dialog = theDlg;
		}

		public void windowOpened(WindowEvent theWEvent) {
			dialog.itsKeyField.grabFocus();
			dialog.itsKeyField.requestFocus();
			dialog.itsKeyField.requestDefaultFocus();
		}
	}
	//Adapter methods definitions ends here.

	protected void setLayout() {
		getContentPane().add(getTimeActPanel(),BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(),BorderLayout.SOUTH);
		// Modality is set here, so the setVisible call in showDialog blocks its caller until
		// dispose is called.
		setModal(true);
	}

	private JPanel getBtnPanel() {
		JPanel aBtnPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		aBtnPanel.add(itsOkBtn);		
		aBtnPanel.add(itsCancelBtn);
		
		return aBtnPanel;
	}
	
	private JPanel getTimeActPanel() {
		JLabel aMsg1Label = new JLabel(IApplication.RES_LABEL.getString("TIME_ACTIVATION_INS1"));
		JLabel aContactLabel = new JLabel(IApplication.RES_LABEL.getString("TIME_ACTIVATION_INS2"));
		// Pressing the contact label opens the page named by the TIME_ACT_CONTACT_US resource, and
		// an IOException from that call is ignored. Entering or leaving the label switches the
		// whole dialog's cursor between hand and default.
		aContactLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theMEvent) {
				try {
					SiteLauncher.displaySite(IApplication.RES_FILES.getString("TIME_ACT_CONTACT_US"));
				} catch(IOException theEx) {}
			}
		
			public void mouseEntered(MouseEvent theMEvent) {
				TimeActivationDlg.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			
			public void mouseExited(MouseEvent theMEvent) {
				TimeActivationDlg.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}			
		});
		JLabel aMsg2Label = new JLabel(IApplication.RES_LABEL.getString("TIME_ACTIVATION_INS3"));
		
		JLabel aKeyLabel = new JLabel(IApplication.RES_LABEL.getString("TIME_ACTIVATION_LBL"));
		aKeyLabel.setDisplayedMnemonic('T');

		JPanel aMsg2LblPanel = new JPanel(new BorderLayout());
		aMsg2LblPanel.add(aContactLabel, BorderLayout.WEST);
		aMsg2LblPanel.add(aMsg2Label, BorderLayout.CENTER);

		JPanel aTopPanel = new JPanel();		
		aTopPanel.setLayout(new BorderLayout());
		aTopPanel.add(aMsg1Label,BorderLayout.NORTH);
		aTopPanel.add(aMsg2LblPanel,BorderLayout.SOUTH);
		
		JPanel aKeyPanel = new JPanel();
		aKeyPanel.setLayout(new BoxLayout(aKeyPanel, BoxLayout.X_AXIS));
		aKeyPanel.add(aKeyLabel);
		aKeyPanel.add(Box.createHorizontalStrut(10));
		aKeyPanel.add(itsKeyField);
		// The wider trailing strut keeps the key field away from the panel's right edge.
		aKeyPanel.add(Box.createHorizontalStrut(45));
		
		JPanel aBottomPanel = new JPanel(new BorderLayout(0,5));
		aBottomPanel.add(aKeyPanel, BorderLayout.SOUTH);

		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5),
			BorderFactory.createTitledBorder(""));
		
		JPanel aActivationPanel = new JPanel();
		aActivationPanel.setLayout(new BoxLayout(aActivationPanel,BoxLayout.Y_AXIS));
		aActivationPanel.add(aTopPanel);
		// A label holding a single space acts as vertical spacing between the instructions and the
		// key row.
		aActivationPanel.add(new JLabel(" "));
		aActivationPanel.add(aBottomPanel);
		aActivationPanel.setBorder(aBorder);
		
		return aActivationPanel;
	}

	public int showDialog() {
		setVisible(true);
		return itsResponse;
	}

	protected void actions(ActionEvent theEvent) {
		// The cast assumes every action source is a JButton; any other source would throw
		// ClassCastException.
		JButton aEventSrc = (JButton)theEvent.getSource();

		if(aEventSrc == itsOkBtn) {
			String aKey = itsKeyField.getText();
			// On a rejected key the dialog stays open, so the user can correct the key and press
			// Activate again.
			if(timelyActivate(aKey))
				dispose();
		}
		else if(aEventSrc == itsCancelBtn)
			dispose();
	}
	
	private boolean timelyActivate(String theKey){
		// A new proxy is built for every attempt and is given this dialog and the app-running
		// flag.
		ProxyTimeActivation aProxyTimeActivation = new ProxyTimeActivation(this,isAppRunning);

		boolean aStatus = aProxyTimeActivation.checkKeyValidity(theKey);

		if(aStatus){
			itsResponse = 2;
			// Activation info is written only after checkKeyValidity succeeds, and the method
			// returns exactly that check's result.
			aProxyTimeActivation.writeActivationInfo();
		}
		return aStatus;
	}	
}
