package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * A HelpFrame is a frame that displays JavaHelp online assistance
 */
public class HelpFrame extends DefaultHelpBroker {
	/**
	 * Initializes the variables and components of the HelpFrame.
	 * 
	 * @param theHelpSetName
	 *            the name of the HelpSet file.
	 */
	public HelpFrame(String theHelpSetName) {
		// If the HelpSet cannot be built, the error is logged and no help set is kept, but the
		// frame below is still set up.
		try {
			URL hsURL = getHelpPage(theHelpSetName);
			itsHelpSet = new HelpSet(getClass().getClassLoader(), hsURL);
			setHelpSet(itsHelpSet);
		} catch (Exception err) {
			err.printStackTrace();
		}
		// JavaHelp 2.0 keeps the window in its presentation. It is created now so the title and
		// window listener are attached to it.
		getWindowPresentation().createHelpWindow();
		getWindowPresentation().setTitle((String) Application.PROD_INFO_HASHMAP.get("appTitle") + " Help");
		getWindowPresentation().getHelpWindow().addWindowListener(new HelpWindowListener(this));
	}

	/**
	 * To directly browse into the Toolkit-Help file(s) within the help JAR.
	 * 
	 * @param theHelpPageName is the help file's filename.
	 * @return <b>URL</b> object containing the URL of the help page requested.
	 */
	private URL getHelpPage(String theHelpPageName) {
		String aJarName = IApplication.RES_FILES.getString("WIN_HELP_JAR");
		String aProtocol = "jar:file://localhost/";
		// 1 picks the Mac jar, 2 picks the Linux jar, and any other value keeps the Windows jar.
		if (Application.OS_NAME == 1) {
			aJarName = IApplication.RES_FILES.getString("MAC_HELP_JAR");
		}
		if (Application.OS_NAME == 2) {
			aJarName = IApplication.RES_FILES.getString("LINUX_HELP_JAR");
		}
		// Same URL form as in HelpDialog: the protocol supplies the slash that findJarPath strips
		// from the directory.
		aJarName = new StringBuffer().append(aProtocol).append(findJarPath()).append(aJarName).append("!/").append(theHelpPageName).toString();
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

    // To find the path of the JAR executable library and all other files within the folder of this JAR.
	private String findJarPath() {
		// Same scan as HelpDialog. It keeps the last matching path, takes its grandparent
		// directory and strips everything through the first separator.
		String aJarPath = "";
		ClassLoader aClassLoader = this.getClass().getClassLoader();
		String aOSName = System.getProperty("os.name");
		// Any other system takes the jar that getHelpPage picks for Application.OS_NAME 2.
		String aHelpJarFileName = IApplication.RES_FILES.getString("LINUX_HELP_JAR");
		if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("win") > -1) {
			aHelpJarFileName = IApplication.RES_FILES.getString("WIN_HELP_JAR");
		} else if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("linux") > -1) {
			aHelpJarFileName = IApplication.RES_FILES.getString("LINUX_HELP_JAR");
		} else if ((aOSName.toLowerCase(Locale.ENGLISH)).indexOf("mac") > -1) {
			aHelpJarFileName = IApplication.RES_FILES.getString("MAC_HELP_JAR");
		}
		Enumeration aEnum = null;
		try {
			aEnum = aClassLoader.getResources(IApplication.RES_FILES.getString("HELP_JAR_IDENTIFIER"));
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		while (aEnum.hasMoreElements()) {
			String aTempStr = null;
			aTempStr = ((URL) aEnum.nextElement()).getPath();
			if (aTempStr.indexOf(aHelpJarFileName) > -1) {
				aJarPath = aTempStr;
			}
		}
		// With no match the path stays empty and is returned as it is.
		if (aJarPath.length() == 0)
			return aJarPath;
		File aFile = new File(aJarPath);
		aJarPath = new StringBuffer().append(aFile.getParentFile().getParent()).append(System.getProperty("file.separator")).toString();
		aJarPath = aJarPath.substring(aJarPath.indexOf(System.getProperty("file.separator")) + 1);
		return aJarPath;
	}

	/**
	 * This method takes a component as a parameter to define the context-sensitive object and invoke the JavaHelp UI, which will display the help file associated with that object.
	 */
	public void showHelp(JComponent theComponent, String theHelpIndex) {
		try {
			// initPresentation runs first so the frame exists before its size is read for
			// centering.
			initPresentation();
			enableHelpOnButton(theComponent, theHelpIndex, itsHelpSet);
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aFrameSize = getSize();
			int aHorzLocation = (aParentSize.width / 2) - (aFrameSize.width / 2);
			int aVertLocation = (aParentSize.height / 2) - (aFrameSize.height / 2);
			Point aLocationPoint = new Point(aHorzLocation, aVertLocation);
			setLocation(aLocationPoint);
			// Any failure above is logged and the help is not shown.
			setDisplayed(true);
		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * To set the path and name of the help icon.
	 * 
	 * @param theHelpIcon the path and name of the help icon
	 */
	public void setHelpIcon(String theHelpIcon) {
		// Read when the window opens, so a value set before the frame is shown takes effect.
		itsHelpIcon = theHelpIcon;
	}

    // To load the Icon on window open.
	private static class HelpWindowListener extends WindowAdapter {

		private final HelpFrame helpFrame;

		private HelpWindowListener(HelpFrame helpFrame) {
			this.helpFrame = helpFrame;
		}

		public void windowOpened(WindowEvent e) {
			ClassLoader aClassLoader = getClass().getClassLoader();
			// itsHelpIcon is set by its field initializer before the constructor body runs, so it
			// is never unset here unless setHelpIcon passes null.
			URL aIconURL = aClassLoader.getResource(helpFrame.itsHelpIcon);
			Image img = Toolkit.getDefaultToolkit().getImage(aIconURL);
			e.getWindow().setIconImage(img);
		}

		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
			// The owner window, if any, is repainted after the frame is disposed.
			if (helpFrame.getWindowPresentation().getActivationWindow() != null) {
				helpFrame.getWindowPresentation().getActivationWindow().repaint();
			}
		}
	}

	/**
	 * The path and name of the help icon
	 */
	private String itsHelpIcon = IApplication.RES_FILES.getString("HELP_OPEN_IMAGE");
	
	/**
	 * The HelpSet for each HelpFrame instance
	 */
	private HelpSet itsHelpSet;

}
