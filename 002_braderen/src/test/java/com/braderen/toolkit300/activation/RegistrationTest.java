package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.gui.MainPanel;
import com.braderen.toolkit300.activation.gui.RegistrationPanel;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.FileExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The registration wizard, connection check and update check against stubs/StandInServer.java (started here). */
public class RegistrationTest {

	private static Process itsServer;

	private static String itsBase;

	private static String itsClosed;

	@BeforeClass
	public static void startServer() throws Exception {
		int[] aPorts = new int[2];
		for (int i = 0; i < 2; i++) {
			ServerSocket aSocket = new ServerSocket(0);
			aPorts[i] = aSocket.getLocalPort();
			aSocket.close();
		}
		itsBase = "http://localhost:" + aPorts[0];
		itsClosed = "http://localhost:" + aPorts[1];
		itsServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java", "" + aPorts[0]).start();
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("localhost", aPorts[0]).close();
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		HostInfo.HOST_NAME = itsBase;
		System.setProperty("TESTING_URL", itsBase + "/test");
		Application.PROD_INFO_HASHMAP.put("appTitle", "Test App");
		Application.PROD_INFO_HASHMAP.put("batchNo", "T1");
		Application.PROD_INFO_HASHMAP.put("winIcon", IApplication.RES_FILES.getString("PP_ICON_WIN"));
	}

	@AfterClass
	public static void stopServer() {
		itsServer.destroy();
	}

	@Test
	public void wizardShowsTheServersRefusalAndStays() throws Exception {
		RegistrationManager aManager = RegistrationManager.getInstance();
		aManager.setAppRunning(true);
		FutureTask<Integer> aResult = new FutureTask<Integer>(aManager::checkRegistration);
		new Thread(aResult).start();
		Window aWizard = waitWindow("Test App");
		click(aWizard, "Activate");
		List<JTextComponent> aFields = all(waitFor(aWizard, RegistrationPanel.class), JTextComponent.class);
		SwingUtilities.invokeAndWait(() -> {
			aFields.get(0).setText("REG-1");
			aFields.get(1).setText("me@lab.example.org");
		});
		click(aWizard, "Next>>");
		assertEquals(aManager.getMessage(101), answer(IApplication.RES_MSG.getString("REGISTRATION_FAILED_TITLE")).call());
		waitFor(aWizard, RegistrationPanel.class);
		click(aWizard, IApplication.RES_LABEL.getString("BACK_BTN_TXT"));

		System.setProperty("TESTING_URL", itsClosed + "/test");
		try {
			click(aWizard, "Activate");
			answer(IApplication.RES_MSG.getString("CON_REFUSED_TITLE")).call();
			Thread.sleep(300);
			assertTrue(all(aWizard, MainPanel.class).isEmpty());
		} finally {
			System.setProperty("TESTING_URL", itsBase + "/test");
		}
		click(aWizard, "Cancel");
		assertEquals(1, (int) aResult.get(10, TimeUnit.SECONDS));
		assertEquals(201, aManager.getSecurityManager().startup());
	}

	@Test
	public void evaluationKeyIsRefused() throws Exception {
		FutureTask<String> aMsg = new FutureTask<String>(answer(IApplication.RES_MSG.getString("REGISTRATION_FAILED_TITLE")));
		new Thread(aMsg).start();
		assertFalse(new ProxyTimeActivation(null, false).checkKeyValidity("ABCDEFG"));
		assertEquals(IApplication.RES_MSG.getString("STATUS_117"), aMsg.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void connectionCheck() throws Exception {
		InternetSettingMng aMng = InternetSettingMng.getISettingMgr();
		assertTrue(aMng.verifyConnection());
		System.setProperty("TESTING_URL", itsClosed + "/test");
		try {
			FutureTask<String> aMsg = new FutureTask<String>(answer(IApplication.RES_MSG.getString("CON_REFUSED_TITLE")));
			new Thread(aMsg).start();
			assertFalse(aMng.verifyConnection());
			aMsg.get(10, TimeUnit.SECONDS);
		} finally {
			System.setProperty("TESTING_URL", itsBase + "/test");
		}
	}

	@Test
	public void helpMenuUpdateCheckAndItsUpdateAndDoNotRemindChoices() throws Exception {
		Application.PROD_INFO_HASHMAP.put("appName", "Test App");
		// the version file, unpacked as ArrayDesignerApp unpacks it at start
		String aUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", Files.createTempDirectory("upd").toString());
		new FileExtractor().extractFile("Proddata.jar", System.getProperty("user.dir") + "/Data", "Prod");
		Path aVerFile = Paths.get(System.getProperty("user.dir"), "Data", "Version.txt");
		String aOffered = IApplication.RES_MSG.getString("UPDATE_AVAILABLE_TITLE");
		HelpMenu aMenu = new HelpMenu(new JFrame(), "Help", false);
		JMenuItem aItem = null;
		for (int i = 0; i < aMenu.getItemCount(); i++)
			if (aMenu.getItem(i) != null && IApplication.RES_LABEL.getString("CHECK_UPDATE_MENUITEM").equals(aMenu.getItem(i).getText()))
				aItem = aMenu.getItem(i);
		String[][] aCases = { { "3.0", itsBase, "NO_UPDATE_AVAILABLE_TITLE" }, { "2.9", itsBase, "UPDATE_AVAILABLE_TITLE" },
				{ "2.9", itsClosed, "CON_REFUSED_TITLE" } };
		try {
			for (String[] aCase : aCases) {
				Application.PROD_INFO_HASHMAP.put("appVer", aCase[0]);
				System.setProperty("UPDATE_URL", aCase[1] + "/version");
				SwingUtilities.invokeLater(aItem::doClick);
				answer(IApplication.RES_MSG.getString(aCase[2])).call();
				Thread.sleep(500);
			}
			System.setProperty("UPDATE_URL", itsBase + "/version");
			SwingUtilities.invokeLater(aItem::doClick);
			Window aOffer = waitWindow(aOffered);
			click(aOffer, IApplication.RES_LABEL.getString("UPDATE_BTN_TXT"));
			while (aOffer.isShowing())
				Thread.sleep(50);
			answer(aOffered).call();
			assertTrue(new String(Files.readAllBytes(aVerFile)).contains(IApplication.RES_MSG.getString("VER_KEY") + " = true"));
			SwingUtilities.invokeLater(aItem::doClick);
			Window aOfferAgain = waitWindow(aOffered);
			SwingUtilities.invokeAndWait(() -> all(aOfferAgain, JCheckBox.class).get(0).setSelected(true));
			click(aOfferAgain, IApplication.RES_LABEL.getString("LATER_BTN_TXT"));
			Thread.sleep(500);
			SwingUtilities.invokeLater(aItem::doClick);
			answer(IApplication.RES_MSG.getString("NO_UPDATE_AVAILABLE_TITLE")).call();
		} finally {
			System.clearProperty("UPDATE_URL");
			System.setProperty("user.dir", aUserDir);
		}
	}

	@Test
	public void parserReadsFieldsAndCustomers() {
		ActivationInfoParser aParser = new ActivationInfoParser();
		HashMap aMap = aParser.parse("Status=101&MaxUser=3\nDistributorText=a=b");
		assertEquals("101", aMap.get("Status"));
		assertEquals("3", aMap.get("MaxUser"));
		assertEquals("a=b", aMap.get("DistributorText"));
		assertTrue(aParser.parse("Internal Server Error").isEmpty());
		assertNull(aParser.parse(null));
		List aList = aParser.parseDOMXML(new ByteArrayInputStream(
				"<Customers><Customer FirstName='Ann' Country='49' ActivationType='2'/><Customer/></Customers>".getBytes()));
		Customer aCust = (Customer) aList.get(0);
		assertEquals("Ann 49 2 ", aCust.getFirstName() + " " + aCust.getCountry() + " " + aCust.getActivationType() + " " + aCust.getLastName());
		assertEquals(2, aList.size());
		assertNull(aParser.parseDOMXML(new ByteArrayInputStream("Status=101".getBytes())));
	}

	@Test
	public void cryptRoundTripNeedsTheSameKey() {
		String aSecret = new Crypt("seed").encrypt("Status=108");
		assertEquals("Status=108", new Crypt("seed").decrypt(aSecret));
		assertNull(new Crypt("other").decrypt(aSecret));
	}

	/** Waits for the dialog titled theTitle, closes it and gives its message. */
	private static Callable<String> answer(String theTitle) {
		return () -> {
			Window aDlg = waitWindow(theTitle);
			String aText = "";
			for (JOptionPane aPane : all(aDlg, JOptionPane.class))
				aText = String.valueOf(aPane.getMessage());
			for (JTextArea aArea : all(aDlg, JTextArea.class))
				aText = aArea.getText();
			SwingUtilities.invokeAndWait(aDlg::dispose);
			return aText;
		};
	}

	private static Window waitWindow(String theTitle) throws Exception {
		for (int i = 0; i < 150; i++) {
			for (Window aWin : Window.getWindows())
				if (aWin.isShowing() && aWin instanceof Dialog && theTitle.equals(((Dialog) aWin).getTitle()))
					return aWin;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + theTitle);
	}

	private static <T> T waitFor(Container theParent, Class<T> theType) throws Exception {
		for (int i = 0; i < 100 && all(theParent, theType).isEmpty(); i++)
			Thread.sleep(100);
		return all(theParent, theType).get(0);
	}

	private static void click(Container theParent, String theText) throws Exception {
		for (AbstractButton aBtn : all(theParent, AbstractButton.class))
			if (aBtn.isShowing() && theText.equals(aBtn.getText())) {
				SwingUtilities.invokeLater(aBtn::doClick);
				Thread.sleep(300);
				return;
			}
		throw new AssertionError("no button " + theText);
	}

	private static <T> List<T> all(Container theParent, Class<T> theType) {
		List<T> aList = new ArrayList<T>();
		for (Component aComp : theParent.getComponents()) {
			if (theType.isInstance(aComp))
				aList.add(theType.cast(aComp));
			if (aComp instanceof Container)
				aList.addAll(all((Container) aComp, theType));
		}
		return aList;
	}
}
