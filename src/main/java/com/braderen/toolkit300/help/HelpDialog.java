package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * HelpDialog is a class that implements a dialog as the Help ui.
 * 
 */

public class HelpDialog extends JDialog {

	/**
	 * itsTextPane is a <b>JEditorPane</b> which holds the HTML page of the
	 * help.
	 */
	private JEditorPane itsTextPane;

	/**
	 * The array of actions <b>BackAction</b> and <b>ForwardAction</b>.
	 */
	private Action[] itsAction = new Action[3];

	/**
	 * To store the index of the element in the <b>itsHistory</b> List.
	 */
	private int itsIndex;

	/**
	 * To store the current html page being displayed.
	 */
	private String itsCurrent;

	/**
	 * This List is used to store a History of the Hyperlinks in the form of
	 * String Objects.
	 */
	private List itsHistory;

	/**
	 * The constructor that initializes the variables and components of the
	 * dialog.
	 * 
	 * @param theFrame
	 *            is the Frame of parameter object type <b>JFrame</b> on which
	 *            the Dialog is instantiated.
	 * @param theHelpPageName
	 *            is the String object containing the name of the File to be
	 *            mapped.
	 */
	public HelpDialog(JFrame theFrame, String theHelpPageName) {
		// Modal dialog, so showHelp blocks until the dialog is disposed. The title joins the
		// product title and the localized help label.
		super(theFrame, (String) Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + IApplication.RES_LABEL.getString("HELP_TITLE"), true);
		itsIndex = 0;
		itsHistory = new ArrayList();
		// The page must resolve. getHelpPage returns null when the URL cannot be built, and
		// toString on the next line then throws.
		URL aHelpPage = getHelpPage(theHelpPageName);
		itsCurrent = aHelpPage.toString();
		// History starts with one entry at index 0. That is why both toolbar actions start
		// disabled.
		itsHistory.add(itsIndex, itsCurrent);
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		// A page that fails to load is only logged, and the dialog still opens with an empty pane.
		try {
			itsTextPane.setPage(aHelpPage);
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		initialize();
	}

	/**
	 * The constructor that initializes the variables and components of the
	 * dialog.
	 * 
	 * @param theFrame
	 *            is the Frame of parameter object type <b>JFrame</b> on which
	 *            the Dialog is instantiated.
	 * @param theHelpPageName
	 *            is the String object containing the name of the File to be
	 *            mapped.
	 * @param theInternalIndex
	 *            is a String object containing the address of the page at which
	 *            the dialog should first go to.
	 */
	public HelpDialog(JFrame theFrame, String theHelpPageName,
			String theInternalIndex) {
		super(theFrame, (String) Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + IApplication.RES_LABEL.getString("HELP_TITLE"), true);
		itsIndex = 0;
		itsHistory = new ArrayList();
		URL aHelpPage = getHelpPage(theHelpPageName);
		// The history entry keeps the "#" fragment so going Back to it returns to the same anchor.
		// For example, a page "...!/index.html" with index "intro" gives "...!/index.html#intro".
		itsCurrent = new StringBuffer().append(aHelpPage.toString()).append(
				"#").append(theInternalIndex).toString();
		itsHistory.add(itsIndex, itsCurrent);
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		try {
			// Loading by string with the fragment makes the pane scroll to that anchor.
			itsTextPane.setPage(new StringBuffer().append(aHelpPage).append(
					"#").append(theInternalIndex).toString());
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		initialize();
	}

	/**
	 * To directly browse into the Toolkit-Help file(s) within the help JAR.
	 * 
	 * @param theHelpPageName
	 *            is the help file's filename.
	 * @return <b>URL</b> object containing the URL of the help page requested.
	 */
	private URL getHelpPage(String theHelpPageName) {
		// Application.OS_NAME 1 picks the Mac jar, 2 picks the Linux jar, and any other value
		// keeps the Windows jar.
		String aJarName = IApplication.RES_FILES.getString("WIN_HELP_JAR");
		String aProtocol = "jar:file://localhost/";
		if (Application.OS_NAME == 1) {
			aJarName = IApplication.RES_FILES.getString("MAC_HELP_JAR");
		} else if (Application.OS_NAME == 2) {
			aJarName = IApplication.RES_FILES.getString("LINUX_HELP_JAR");
		}
		aJarName = new StringBuffer().append(aProtocol).append(findJarPath())
				.append(aJarName).append("!/").append(theHelpPageName)
				.toString();
		JarURLConnection aJarConnection = null;
		URL aURL = null;
		// On any failure the error is logged and null is returned.
		try {
			aURL = new URL(aJarName);
			aJarConnection = (JarURLConnection) aURL.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aURL;
	}

	/**
	 * To find the path of the JAR executable library and all other files within
	 * the folder of this JAR.
	 * 
	 * @return <b>String</b> object containing the path of the Jar executable
	 *         library.
	 */
	private String findJarPath() {
		// Scans every class path resource named HELP_JAR_IDENTIFIER and keeps the path of one
		// inside this platform's help jar. The platform here comes from os.name, not from
		// Application.OS_NAME.
		String aJarPath = "";
		ClassLoader aClassLoader = this.getClass().getClassLoader();
		String aOSName = System.getProperty("os.name");
		String aHelpJarFileName = IApplication.RES_FILES.getString("LINUX_HELP_JAR");
		// Names containing "win", "linux" or "mac" pick their jar; any other system takes the jar
		// that getHelpPage picks for Application.OS_NAME 2.
		if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("win") > -1) {
			aHelpJarFileName = IApplication.RES_FILES.getString("WIN_HELP_JAR");
		} else {
			if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("linux") > -1) {
				aHelpJarFileName = IApplication.RES_FILES
						.getString("LINUX_HELP_JAR");
			} else if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("mac") > -1) {
				aHelpJarFileName = IApplication.RES_FILES
						.getString("MAC_HELP_JAR");
			}
		}
		Enumeration aEnum = null;
		try {
			aEnum = aClassLoader.getResources(IApplication.RES_FILES
					.getString("HELP_JAR_IDENTIFIER"));
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		// If several paths contain the jar name, the last one wins.
		while (aEnum.hasMoreElements()) {
			String aTempStr = null;
			aTempStr = ((URL) aEnum.nextElement()).getPath();
			if (aTempStr.indexOf(aHelpJarFileName) > -1) {
				aJarPath = aTempStr;
			}
		}
		// For a resource at the jar root, "file:/opt/app/help.jar!/id" has parent
		// "file:/opt/app/help.jar!" and grandparent "file:/opt/app", which gives "file:/opt/app/".
		// With no match the path stays empty and is returned as it is.
		if (aJarPath.length() == 0)
			return aJarPath;
		File aFile = new File(aJarPath);
		aJarPath = new StringBuffer().append(aFile.getParentFile().getParent())
				.append(System.getProperty("file.separator")).toString();
		// Cutting through the first separator drops the "file:" prefix and leading slash, so
		// "file:/opt/app/" becomes "opt/app/".
		aJarPath = aJarPath.substring(aJarPath.indexOf(System
				.getProperty("file.separator")) + 1);
		return aJarPath;
	}

	/**
	 * To initiate the variables and components of the dialog.
	 */
	private void initialize() {

		// ActionListener to listen to ESC button pressed on keyboard.
		ActionListener aCancelActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				closeDialog();
			}
		};

		// to associate the ESC key to the dialog
		getRootPane().registerKeyboardAction(aCancelActionListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// To place the Text Pane in a JScrollPane.
		JScrollPane aScrollPane = new JScrollPane(itsTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(aScrollPane, BorderLayout.CENTER);
		// The toolbar is built after the text pane and fills itsAction, which the hyperlink
		// listener reads.
		getContentPane().add(toolBarPanel(), BorderLayout.NORTH);
		// Two thirds of the screen each way, divided before multiplying: 1920x1080 gives 1280x720.
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new Dimension(2 * (aParentSize.width / 3),
				2 * (aParentSize.height / 3)));
		// Must follow setSize because centering reads getSize. 1280x720 on 1920x1080 lands at
		// (320, 180).
		setDlgLocation();
		// The window close button goes through closeDialog, the same as ESC.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent theEvent) {
				closeDialog();
			}
		});
	}

	/**
	 * To set the location of the dialog on the screen.
	 */
	private void setDlgLocation() {
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		setLocation(aHorzLocation, aVertLocation);
	}

	/**
	 * To display the dialog.
	 */
	public void showHelp() {
		// Returns only after the dialog is closed, since it is modal.
		setVisible(true);
	}

	/**
	 * To close the dialog.
	 */
	public void closeDialog() {
		dispose();
	}

	/**
	 * To create and setup the JToolbar with the BUTTONS to traverse the
	 * HyperLinks on the HTML page.
	 * 
	 * @return <b>JToolBar</b> containing 2 <b>JButton</b> objects for
	 *         traversing the Hyperlinks.
	 */
	private JToolBar toolBarPanel() {
		JToolBar aToolBar = new JToolBar();
		aToolBar.setFloatable(false);
		URL aHelpPage = null;
		JButton aButton = null;
		ClassLoader loader = this.getClass().getClassLoader();
		aHelpPage = loader.getResource(IApplication.RES_FILES
				.getString("BACK_IMAGE"));
		// itsAction[0] is Back and itsAction[1] is Forward. Both actions and the hyperlink
		// listener index them by these positions.
		itsAction[0] = new BackAction(this, "Back");
		// The button follows the action's enabled state. The text is cleared so only the icon
		// shows, and the border appears only on hover.
		aButton = aToolBar.add(itsAction[0]);
		aButton.setText("");
		aButton.setIcon(new ImageIcon(aHelpPage));
		aButton.setMaximumSize(new Dimension(24, 24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);
		aButton.addMouseListener(new ToolBarListener(this));
		aButton.setToolTipText("Back");

		aHelpPage = loader.getResource(IApplication.RES_FILES
				.getString("FORWARD_IMAGE"));
		itsAction[1] = new ForwardAction(this, "Forward");
		aButton = aToolBar.add(itsAction[1]);
		aButton.setText("");
		aButton.setIcon(new ImageIcon(aHelpPage));
		aButton.setMaximumSize(new Dimension(24, 24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);
		aButton.addMouseListener(new ToolBarListener(this));
		aButton.setToolTipText("Forward");
		return aToolBar;
	}

	/**
	 * To indicate when the mouse goes on and off the JButton of the
	 * <b>JToolBar</b>.
	 */
	private static class ToolBarListener extends MouseAdapter {

		private final HelpDialog dialog;

		private ToolBarListener(HelpDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * If the user hovers the mouse over the button, the border of the
		 * button gets highlighted.
		 */

		public void mouseEntered(MouseEvent theMouseEvent) {
			// The border is shown on hover only for enabled buttons. Exit always clears it,
			// matching the unpainted border set at creation.
			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
			if (aFocusedBtn.isEnabled()) {
				aFocusedBtn.setBorderPainted(true);
			}
		}

		/**
		 * If the user moves out of the mouse from over the button, the border
		 * of the button gets un-highlighted.
		 */
		public void mouseExited(MouseEvent theMouseEvent) {
			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
			aFocusedBtn.setBorderPainted(false);
		}
	}

	/**
	 * This class is used to code for the Back button on the <b>JToolBar</b>.
	 */
	private static class BackAction extends AbstractAction {

		private final HelpDialog dialog;

		/**
		 * @param theName
		 *            is the parameter of String type that denotes the Name of
		 *            the Button.
		 */
		public BackAction(HelpDialog dialog, String theName) {
			super(theName);
			this.dialog = dialog;
			// Starts disabled; the hyperlink listener enables it after the first followed link.
			setEnabled(false);
		}

		/**
		 * Tracks the previous page.
		 */
		public void actionPerformed(ActionEvent theEvent) {
			try {
				// Checked before decrementing: stepping back from index 1 lands on the first
				// entry, where nothing is behind.
				if (dialog.itsIndex == 1) {
					dialog.itsAction[0].setEnabled(false);
				}
				// After stepping back there is always an entry ahead, so Forward is enabled.
				if (!dialog.itsAction[1].isEnabled()) {
					dialog.itsAction[1].setEnabled(true);
				}
				dialog.itsIndex--;
				dialog.itsCurrent = (String) dialog.itsHistory
						.get(dialog.itsIndex);
				dialog.itsTextPane.setPage(dialog.itsCurrent);
			} catch (NullPointerException theExcep) {
				theExcep.printStackTrace();
			} catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			} catch (IOException theExcep) {
				theExcep.printStackTrace();
			}
		}
	}

	/**
	 * This class is used to code for the ForwardBUTTON of the
	 * <b>JToolBar</b>.
	 */
	private static class ForwardAction extends AbstractAction {

		private final HelpDialog dialog;

		/**
		 * @param theName
		 *            is the parameter of String type that denotes the Name of
		 *            the Button.
		 */

		public ForwardAction(HelpDialog dialog, String theName) {
			super(theName);
			this.dialog = dialog;
			setEnabled(false);
		}

		/**
		 * Tracks to the latest page on the browser.
		 */
		public void actionPerformed(ActionEvent theEvent) {
			try {
				if (!dialog.itsAction[0].isEnabled()) {
					dialog.itsAction[0].setEnabled(true);
				}
				// Checked before incrementing. With 3 entries at index 1, the step lands on index
				// 2, the last, so Forward turns off (3 <= 1 + 2).
				if (dialog.itsHistory.size() <= dialog.itsIndex + 2) {
					dialog.itsAction[1].setEnabled(false);
				}
				dialog.itsIndex++;
				dialog.itsCurrent = (String) dialog.itsHistory
						.get(dialog.itsIndex);
				dialog.itsTextPane.setPage(dialog.itsCurrent);
			} catch (NullPointerException theNExcep) {
				theNExcep.printStackTrace();
			} catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			} catch (IOException theExcep) {
				theExcep.printStackTrace();
			}
		}
	} // End of class ForwardAction

	/**
	 * The <b>HyperLinkAction</b> class implements <b>HyperLinkListener</b>
	 * and helps to change the cursor to a HAND cursor when the pointer
	 * hovers over the HyperLink.
	 * 
	 */
	private class HyperLinkAction implements HyperlinkListener {

		/**
		 * Changes the Cursor from the ARROW to the HAND cursor on the
		 * JEditorPane of the dialog.
		 * 
		 * @param theEvent
		 *            is the parameter object of type <b>HyperLinkEvent</b>
		 */
		// Handles HyperLinkEvent happened on the JEditorPane.
		public void hyperlinkUpdate(HyperlinkEvent theEvent) {
			JEditorPane aPane = (JEditorPane) theEvent.getSource();
			// Tells whether the HYPERLINK event is activated, entered or
			// exited.
			if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				/*
				 * Tells whether the HYPERLINK event is H TML frame Hyper link
				 * Event.
				 */
				if (theEvent instanceof HTMLFrameHyperlinkEvent) {
					// Frame links are loaded into their target frame by the document and are not
					// recorded in history.
					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) theEvent;
					HTMLDocument doc = (HTMLDocument) aPane.getDocument();
					/*
					 * To process the HTML frame Hyper link Event happened on the
					 * JEditorPane.
					 */
					doc.processHTMLFrameHyperlinkEvent(evt);
				} else {
					try {
						// setPage runs before the history changes, so a link that fails to load
						// leaves history and index as they were.
						aPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						String aURL = theEvent.getURL().toString();
						aPane.setPage(aURL);
						// These lines drop any entries ahead of the current one and make the new
						// URL the last entry. For example, history [A,B,C] at index 0, following
						// D, gives [A,D] at index 1.
						itsIndex++;
						itsHistory.add(itsIndex, aURL);
						itsHistory = itsHistory.subList(0, itsIndex);
						itsHistory.add(aURL);
						itsIndex = itsHistory.size() - 1;
						// After following a link there is always a page behind and none ahead.
						itsAction[0].setEnabled(true);
						itsAction[1].setEnabled(false);
						aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					} catch (NullPointerException theExcep) {
						theExcep.printStackTrace();
					} catch (UnknownHostException theExcep) {
						theExcep.printStackTrace();
					} catch (IOException theExcep) {
						theExcep.printStackTrace();
					}
				}
			}
			// ENTERED and EXITED only change the cursor and touch no history.
			if (theEvent.getEventType() == HyperlinkEvent.EventType.ENTERED) {
				aPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			if (theEvent.getEventType() == HyperlinkEvent.EventType.EXITED) {
				aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/**
	 * Constructor with one param - opens the internet settings help page.
	 */
	public HelpDialog(JFrame theFrame) {
		super(theFrame, (String) Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + IApplication.RES_LABEL.getString("HELP_TITLE"), true);
		itsIndex = 0;
		itsHistory = new ArrayList();
		// Same setup as the other constructors, but the page is fixed to the internet settings
		// page in the toolkit jar.
		URL aHelpPage = getProxyHelpPage();
		itsCurrent = aHelpPage.toString();
		itsHistory.add(itsIndex, itsCurrent);
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		try {
			itsTextPane.setPage(aHelpPage);
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		initialize();
	}

	/**
	 * To directly browse into the internet settings help page within the
	 * toolkit JAR.
	 * 
	 * @return <b>URL</b> object containing the URL of the help page requested.
	 */
	private URL getProxyHelpPage() {
		// The toolkit jar is looked for in the same directory that findJarPath finds for the help
		// jar.
		String aJarName = IApplication.RES_FILES.getString("TOOLKIT_JAR");
		String aProtocol = "jar:file://localhost/";
		aJarName = new StringBuffer()
				.append(aProtocol)
				.append(findJarPath())
				.append(aJarName)
				.append("!/")
				.append(IApplication.RES_FILES
						.getString("INTERNET_SETTING_HELP_PAGE")).toString();
		JarURLConnection aJarConnection = null;
		URL aURL = null;
		try {
			aURL = new URL(aJarName);
			aJarConnection = (JarURLConnection) aURL.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aURL;
	}

}
