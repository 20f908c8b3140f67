/*
 * Runs a modal activation dialog with two views, and the OK button's action command records which
 * view is showing. The first view has an image column, three choice buttons next to an HTML
 * description pane, and a Cancel button; hovering a choice swaps the description. Pressing the
 * activate button with command "ShowRPanel" checks the internet connection, then puts a MainPanel
 * and a Back/Next/Cancel bar in place of the right side and clears the command. After that the
 * same button forwards to MainPanel.update(), and Back returns to the first view when
 * MainPanel.backAction() agrees. showDialog blocks until the dialog is disposed and returns
 * itsResponse.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class RegistrationWizardDlg extends javax.swing.JDialog
{
	private javax.swing.JButton itsEvaluateBtn;
	private javax.swing.JButton itsDemoModeBtn;
	private javax.swing.JButton itsShowPrevPanelBtn;
	private javax.swing.JButton itsBackBtn;
	/**
	 * Package-private and shared by both views: an action command of "ShowRPanel" marks the first
	 * view, and an empty command marks the MainPanel view.
	 */
	javax.swing.JButton itsOkBtn;
	private javax.swing.JButton itsCancelBtn;

	/**
	 * Value returned by showDialog; it starts at 1, so closing through Demo or through Cancel
	 * while the application is running leaves it at 1 unless evaluation or update changed it
	 * earlier.
	 */
	private int itsResponse = 1;

	private MainPanel itsMainPanel;
	private JPanel itsRightPanel = null;
	private JPanel itsBtnPanel = null;
	private int itsOption = 0;

	private RegistrationManager itsRegistrationManager;

	/**
	 * Static and overwritten by every new dialog with an HTML prefix built from this dialog's
	 * content-pane font family.
	 */
	public static String TABLE_HEADER_FONT;

	/**
	 * When false, Evaluate and Demo are enabled, Cancel ends the JVM, and closeDlg also disposes
	 * the parent frame.
	 */
	boolean isAppRunning = false;

	private javax.swing.JEditorPane itsMsgTextArea;

	public RegistrationWizardDlg(JFrame theParentFrame, boolean theAppRunning)
	{
		super(theParentFrame);
		itsRegistrationManager = RegistrationManager.getInstance();
		this.isAppRunning = theAppRunning;
		TABLE_HEADER_FONT = "<PRE><FONT FACE=  " + getContentPane().getFont().getFamily() + " SIZE=2>";

		setTitle((String) Application.PROD_INFO_HASHMAP.get("appTitle"));

		// Components must exist before setLayout, because the layout adds these same button and
		// pane instances.
		initializeComponents();
		setLayout();

		// The first resize, which comes with the dialog's first layout, switches the text to the
		// evaluation description once; the listener then removes itself so later resizes keep
		// whatever hover text is showing.
		if (!isAppRunning)
		{
			this.addComponentListener(new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					itsMsgTextArea.setText("<html>" + IApplication.RES_LABEL.getString("EVAL_DESC") + "</html>");
					itsMsgTextArea.setCaretPosition(0);

					removeComponentListener(this);
				}
			});
		}

		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent theEvent)
			{
			}
		});

	}

	/**
	 * One action listener and one mouse listener are shared by all buttons and tell them apart by
	 * event source; any exception, such as a missing resource key, is only printed and leaves the
	 * later fields null.
	 */
	private void initializeComponents()
	{
		try
		{
			RegisterActionListener aListener = new RegisterActionListener();
			RegisterMouseListener aMouseListener = new RegisterMouseListener();

			itsEvaluateBtn = new JButton(IApplication.RES_LABEL.getString("EVALUATE_BTN_TXT"));
			itsEvaluateBtn.addActionListener(aListener);
			itsEvaluateBtn.addMouseListener(aMouseListener);
			itsEvaluateBtn.setEnabled(!isAppRunning);

			itsDemoModeBtn = new JButton(IApplication.RES_LABEL.getString("DEMO_BTN_TXT"));
			itsDemoModeBtn.addActionListener(aListener);
			itsDemoModeBtn.addMouseListener(aMouseListener);
			itsDemoModeBtn.setEnabled(!isAppRunning);

			itsBackBtn = new JButton(IApplication.RES_LABEL.getString("BACK_BTN_TXT"));
			itsBackBtn.addActionListener(aListener);
			itsBackBtn.setEnabled(true);

			itsShowPrevPanelBtn = new JButton(IApplication.RES_LABEL.getString("BACK_BTN_TXT"));
			itsShowPrevPanelBtn.setMnemonic(KeyEvent.VK_B);
			itsShowPrevPanelBtn.addActionListener(aListener);
			itsShowPrevPanelBtn.setVisible(false);

			itsOkBtn = new JButton(IApplication.RES_LABEL.getString("ACTIVATE_BTN_TXT"));
			itsOkBtn.setActionCommand("ShowRPanel");
			itsOkBtn.addActionListener(aListener);
			itsOkBtn.addMouseListener(aMouseListener);
			// Pressing Enter triggers the activate button.
			getRootPane().setDefaultButton(itsOkBtn);

			itsCancelBtn = new JButton(IApplication.RES_LABEL.getString("CANCEL_BTN_TXT"));
			itsCancelBtn.addActionListener(aListener);

			itsMsgTextArea = new JEditorPane();
			itsMsgTextArea.setEditable(false);
			itsMsgTextArea.setContentType("text/html");
			itsMsgTextArea.addHyperlinkListener(getHyperlinkListener());
			itsMsgTextArea.setText("<html>" + IApplication.RES_LABEL.getString("ACTI_DESC") + "</html>");
		}
		catch (Exception theExcep)
		{
			theExcep.printStackTrace();
		}
	}

	/**
	 * Builds a fresh panel on every call but reuses the existing buttons and editor pane, so
	 * calling it again on Back moves those components into the new panel.
	 */
	private JPanel getRightPanel()
	{
		JScrollPane aScrollPane = new JScrollPane(itsMsgTextArea);
		// Scrolls the description back to its top.
		itsMsgTextArea.setCaretPosition(0);
		aScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Nine rows, with three blank labels above and below, keep the three choice buttons
		// vertically centred.
		JPanel aBtnPanel = new JPanel(new GridLayout(9, 1, 0, 5));
		aBtnPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		aBtnPanel.add(new JLabel(" "));
		aBtnPanel.add(new JLabel(" "));
		aBtnPanel.add(new JLabel(" "));
		aBtnPanel.add(itsDemoModeBtn);
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsEvaluateBtn);
		aBtnPanel.add(new JLabel(" "));
		aBtnPanel.add(new JLabel(" "));
		aBtnPanel.add(new JLabel(" "));

		JPanel aMsgPanel = new JPanel();
		aMsgPanel.setBorder(BorderFactory.createEmptyBorder(40, 0, 40, 10));
		aMsgPanel.setLayout(new BoxLayout(aMsgPanel, BoxLayout.Y_AXIS));
		aMsgPanel.add(aScrollPane);

		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 5), BorderFactory.createTitledBorder(""));
		JPanel aPanel = new JPanel(new BorderLayout());
		aPanel.setBorder(aBorder);
		aPanel.add(aBtnPanel, BorderLayout.WEST);
		aPanel.add(aMsgPanel, BorderLayout.CENTER);

		return aPanel;
	}

	private void setLayout()
	{
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(getTopLeftPanel(), BorderLayout.WEST);

		itsRightPanel = getRightPanel();
		getContentPane().add(itsRightPanel, BorderLayout.CENTER);

		itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsBtnPanel.add(itsCancelBtn);
		getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);

		setModal(true);

		// Picks a fixed dialog size from the numeric OS code; any code other than 2 or 1 gets
		// 590x474.
		if (Application.OS_NAME == 2)
		{
			setSize(640, 480);
		}
		else if (Application.OS_NAME == 1)
		{
			setSize(630, 474);
		}
		else
		{
			setSize(590, 474);
		}

		// Must follow setSize, because centring reads the current size.
		setDlgLocation();
	}

	/**
	 * Any exception while the two images load, for example a resource that cannot be found, is
	 * printed and replaced by a panel with a placeholder label.
	 */
	private JPanel getTopLeftPanel()
	{
		try
		{
			JPanel aPanel = new JPanel();
			aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
			aPanel.setLayout(new VerticalFlowLayout());

			String aFileName = IApplication.RES_FILES.getString("INSTALLATION_IMAGE");
			URL aImageURL = getClass().getClassLoader().getResource(aFileName);
			ImageIcon aIcon = new ImageIcon(aImageURL);
			JLabel aLbl = new JLabel(aIcon);
			aPanel.add(aLbl);

			aFileName = IApplication.RES_FILES.getString("APP_SPLASH_IMAGE");
			aImageURL = getClass().getClassLoader().getResource(aFileName);
			aIcon = new ImageIcon(aImageURL);
			JLabel aLbl1 = new JLabel(aIcon);
			aPanel.add(aLbl1);
			return aPanel;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			JPanel aPanel = new JPanel();
			aPanel.add(new JLabel("<HTML>Add valid images here<BR>, read How to use Toolkit</HTML>"));
			return aPanel;
		}
	}

	/**
	 * Centres on the screen, not on the parent; for a 1920x1080 screen and a 640x480 dialog the
	 * location is (640, 300).
	 */
	private void setDlgLocation()
	{
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		int aHorzLocation = ((aParentSize.width / 2) - (aDlgSize.width / 2));
		int aVertLocation = ((aParentSize.height / 2) - (aDlgSize.height / 2));
		setLocation(aHorzLocation, aVertLocation);

	}

	/**
	 * Sizes the buttons before adding them so the whole bar uses one width.
	 */
	private JPanel getBtnPanel()
	{
		setBtnSize();
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsShowPrevPanelBtn);
		aBtnPanel.add(itsBackBtn);
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		getRootPane().setDefaultButton(itsOkBtn);

		return aBtnPanel;
	}

	private void setBtnSize()
	{
		// The preferred width of a throwaway button labelled "ReActivate" becomes the width of all
		// four buttons; each keeps its own height.
		JButton aReplaceBtn = new JButton("ReActivate");
		int aReplaceWidth = aReplaceBtn.getPreferredSize().width;
		itsShowPrevPanelBtn.setPreferredSize(new Dimension(aReplaceWidth, itsShowPrevPanelBtn.getPreferredSize().height));
		itsBackBtn.setPreferredSize(new Dimension(aReplaceWidth, itsBackBtn.getPreferredSize().height));
		itsOkBtn.setPreferredSize(new Dimension(aReplaceWidth, itsOkBtn.getPreferredSize().height));
		itsCancelBtn.setPreferredSize(new Dimension(aReplaceWidth, itsCancelBtn.getPreferredSize().height));
	}

	/**
	 * The dialog is modal, so setVisible blocks until dispose, and the response read here is the
	 * final one.
	 */
	public int showDialog()
	{
		setVisible(true);
		return itsResponse;
	}

	private class RegisterMouseListener extends java.awt.event.MouseAdapter
	{
		public void mouseEntered(java.awt.event.MouseEvent theEvent)
		{
			// Focus is grabbed only in the first view; the description swaps whenever a matching
			// enabled button is entered.
			JButton aButton = (JButton) theEvent.getSource();
			if (aButton.isEnabled())
			{
				if (itsOkBtn.getActionCommand().equals("ShowRPanel"))
				{
					aButton.setFocusPainted(true);
					aButton.grabFocus();
				}
				if (aButton == itsEvaluateBtn)
				{
					itsMsgTextArea.setText("<html>" + IApplication.RES_LABEL.getString("EVAL_DESC") + "</html>");
				}
				if (aButton == itsDemoModeBtn)
				{
					itsMsgTextArea.setText("<html>" + IApplication.RES_LABEL.getString("DEMO_DESC") + "</html>");
				}
				// The OK button shows the activation text only in the first view, since in the
				// MainPanel view it acts as Next.
				if (aButton == itsOkBtn && itsOkBtn.getActionCommand().equals("ShowRPanel"))
				{
					itsMsgTextArea.setText("<html>" + IApplication.RES_LABEL.getString("ACTI_DESC") + "</html>");
				}
				itsMsgTextArea.setCaretPosition(0);
			}
		}

		/**
		 * In the first view, leaving a button resets its border to the Cancel button's border.
		 */
		public void mouseExited(MouseEvent theMouseEvent)
		{
			JButton aButton = (JButton) theMouseEvent.getSource();
			if (aButton.isEnabled())
			{
				if (itsOkBtn.getActionCommand().equals("ShowRPanel"))
				{
					aButton.setBorder(itsCancelBtn.getBorder());
				}
			}
		}
	}

	/**
	 * When the application is not running, the parent must be a GeneralParentFrame, or the cast
	 * throws before the dialog is disposed.
	 */
	final void closeDlg()
	{
		if (!isAppRunning)
		{
			((GeneralParentFrame) getParent()).dispose();
		}
		dispose();
	}

	private HyperlinkListener getHyperlinkListener()
	{
		return new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent theEvent)
			{
				if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					try
					{
						String aURL = theEvent.getURL().toString();
						SiteLauncher.displaySite(aURL);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		};
	}

	private class RegisterActionListener implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			JButton aBtn = (JButton) e.getSource();
			if (aBtn.equals(itsOkBtn))
			{
				if (itsOkBtn.getActionCommand().equals("ShowRPanel"))
				{
					// With no connection the first view stays as it is and nothing is swapped.
					boolean isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
					if (!isConnectionAvailable)
					{
						return;
					}
					// Both old panels must leave the content pane before the new CENTER and SOUTH
					// components go in; validate then lays them out again.
					getContentPane().remove(itsRightPanel);
					getContentPane().remove(itsBtnPanel);
					itsRightPanel = null;
					itsBtnPanel = null;
					itsMainPanel = new MainPanel(RegistrationWizardDlg.this);
					itsRightPanel = itsMainPanel;
					itsBtnPanel = getBtnPanel();
					getContentPane().add(itsRightPanel, BorderLayout.CENTER);
					getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
					getContentPane().validate();
					itsOkBtn.setText("Next>>");
					// Clearing the command switches the dialog into its MainPanel mode for the
					// listeners.
					itsOkBtn.setActionCommand("");
				}
				else
				{
					// Only a response of 3 closes the dialog; any other value leaves the wizard
					// open with that response stored.
					itsResponse = itsMainPanel.update();
					if (itsResponse == 3)
					{
						closeDlg();
					}
				}
			}
			else if (aBtn.equals(itsDemoModeBtn))
			{
				itsResponse = 1;
				closeDlg();
			}
			else if (aBtn.equals(itsBackBtn))
			{
				// When backAction returns true, the first view is rebuilt and the command reset,
				// so activation can start again with a new connection check.
				if (itsMainPanel.backAction() == true)
				{
					itsOkBtn.setText(IApplication.RES_LABEL.getString("ACTIVATE_BTN_TXT"));
					itsOkBtn.setActionCommand("ShowRPanel");
					getContentPane().remove(itsRightPanel);
					getContentPane().remove(itsBtnPanel);
					itsRightPanel = null;
					itsBtnPanel = null;
					itsRightPanel = getRightPanel();
					itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
					itsBtnPanel.add(itsCancelBtn);
					getContentPane().add(itsRightPanel, BorderLayout.CENTER);
					getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
					getContentPane().validate();
				}
			}
			else if (aBtn.equals(itsShowPrevPanelBtn))
			{
				itsMainPanel.showPrevPanel();
			}
			else if (aBtn.equals(itsEvaluateBtn))
			{
				// Evaluation runs in a nested dialog; only its response 2 closes this dialog,
				// while any other value is stored and the dialog stays open.
				TimeActivationDlg aDlg = new TimeActivationDlg(RegistrationWizardDlg.this, isAppRunning);
				itsResponse = aDlg.showDialog();
				if (itsResponse == 2)
				{
					closeDlg();
				}
			}
			else
			{
				if (!isAppRunning)
				{
					System.exit(0);
				}
				else
				{
					closeDlg();
				}
			}
		}
	}

	public boolean isAppRunning()
	{
		return isAppRunning;
	}

	/**
	 * Sets a mnemonic only when the text matches the resource label, and never clears an earlier
	 * one.
	 */
	public void updateBtnMnemonic(String theBackBtnText, String theOKBtnText)
	{
		if (theBackBtnText.equals(IApplication.RES_LABEL.getString("BACK_BTN_TXT")))
		{
			itsBackBtn.setMnemonic(KeyEvent.VK_B);
		}

		if (theOKBtnText.equals(IApplication.RES_LABEL.getString("NEXT_BTN_TXT")))
		{
			itsOkBtn.setMnemonic(KeyEvent.VK_N);
		}
	}

	/**
	 * Sizes are recalculated after the text changes so the bar stays uniform.
	 */
	public void updateBtn(String theBackBtnText, String theOKBtnText)
	{
		itsBackBtn.setText(theBackBtnText);
		itsOkBtn.setText(theOKBtnText);
		setBtnSize();
	}

	/**
	 * The first flag controls the visibility of the previous-panel button, not whether it is
	 * enabled; the default button is set again to the OK button.
	 */
	public void setEnabledBtn(boolean thePreBtnEnable, boolean theBBtnEnable)
	{
		itsShowPrevPanelBtn.setVisible(thePreBtnEnable);
		itsBackBtn.setEnabled(theBBtnEnable);
		setBtnSize();
		getRootPane().setDefaultButton(itsOkBtn);
	}

	public RegistrationManager getRegistrationManager()
	{
		return itsRegistrationManager;
	}

	public JButton getOkBtn()
	{
		return itsOkBtn;
	}
}
