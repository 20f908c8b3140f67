package com.braderen.toolkit300.activation;

import static com.braderen.oligoproject.Gui.all;
import static com.braderen.oligoproject.Gui.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.oligoproject.Gui;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.gui.EditInfoPanel;
import com.braderen.toolkit300.activation.gui.MainPanel;
import com.braderen.toolkit300.activation.gui.RegistrationPanel;
import com.braderen.toolkit300.activation.gui.RegistrationWizardDlg;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.utility.EmailIDField;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The registration wizard and the key and answer checks against stubs/StandInServer.java (started here). */
public class RegistrationTest {

	private static Process itsServer;

	private static String itsBase;

	private static String itsClosed;

	@BeforeClass
	public static void startServer() throws Exception {
		// Binding port 0 and closing yields two free ports. Only the first gets the server, so
		// connections to itsClosed are refused.
		int[] aPorts = new int[2];
		for (int i = 0; i < 2; i++) {
			ServerSocket aSocket = new ServerSocket(0);
			aPorts[i] = aSocket.getLocalPort();
			aSocket.close();
		}
		itsBase = "http://localhost:" + aPorts[0];
		itsClosed = "http://localhost:" + aPorts[1];
		// The stub is started from its source file by a path relative to the working directory, so
		// the tests must run from the repository root.
		itsServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java", "" + aPorts[0]).start();
		// This waits up to 200 × 100 ms = 20 s for the server to accept a connection, then goes on
		// either way.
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
		// checkRegistration does not return while the wizard is open, so it runs in a FutureTask
		// while this thread drives the wizard, found by the appTitle set in startServer.
		FutureTask<Integer> aResult = new FutureTask<Integer>(aManager::checkRegistration);
		new Thread(aResult).start();
		Window aWizard = window("Test App");
		click(aWizard, "Activate");
		List<JTextComponent> aFields = all(waitFor(aWizard, RegistrationPanel.class), JTextComponent.class);
		SwingUtilities.invokeAndWait(() -> {
			aFields.get(0).setText("REG-1");
			aFields.get(1).setText("me@lab.example.org");
		});
		click(aWizard, "Next>>");
		// The server's Status=101 must come back as the text of the registration-failed dialog,
		// and the wizard must still be on its RegistrationPanel afterwards.
		assertEquals(aManager.getMessage(101), answer(IApplication.RES_MSG.getString("REGISTRATION_FAILED_TITLE")).call());
		waitFor(aWizard, RegistrationPanel.class);
		click(aWizard, IApplication.RES_LABEL.getString("BACK_BTN_TXT"));

		// With TESTING_URL on the port with no listener, Activate shows the connection-refused
		// dialog and no MainPanel appears. The finally block restores the URL for the later steps
		// and tests.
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
		// Cancel ends checkRegistration with 1 within 10 s.
		assertEquals(1, (int) aResult.get(10, TimeUnit.SECONDS));
		assertEquals(201, aManager.getSecurityManager().startup());
	}

	@Test
	public void piPageWithoutAStoredPiShowsItsEmailReadOnly() throws Exception {
		RegistrationManager aManager = RegistrationManager.getInstance();
		aManager.getUserPIMap().remove(new Integer(1));
		boolean[] aEditable = { true };
		SwingUtilities.invokeAndWait(() -> {
			RegistrationWizardDlg aWizard = new RegistrationWizardDlg(null, true);
			aEditable[0] = all(new EditInfoPanel(aManager, aWizard, 5), EmailIDField.class).get(0).isEditable();
			aWizard.dispose();
		});
		assertFalse(aEditable[0]);
	}

	@Test
	public void evaluationKeyIsRefused() throws Exception {
		// The answering task starts first, on its own thread, so it can close the dialog while
		// checkKeyValidity is still running.
		FutureTask<String> aMsg = new FutureTask<String>(answer(IApplication.RES_MSG.getString("REGISTRATION_FAILED_TITLE")));
		new Thread(aMsg).start();
		assertFalse(new ProxyTimeActivation(null, false).checkKeyValidity("ABCDEFG"));
		assertEquals(IApplication.RES_MSG.getString("STATUS_117"), aMsg.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void parserReadsFieldsAndCustomers() {
		ActivationInfoParser aParser = new ActivationInfoParser();
		// Pairs split on & and on newlines, and a value keeps everything after the first =, so
		// DistributorText=a=b gives a=b. Text with no = gives an empty map, and null gives null.
		HashMap aMap = aParser.parse("Status=101&MaxUser=3\nDistributorText=a=b");
		assertEquals("101", aMap.get("Status"));
		assertEquals("3", aMap.get("MaxUser"));
		assertEquals("a=b", aMap.get("DistributorText"));
		assertTrue(aParser.parse("Internal Server Error").isEmpty());
		assertNull(aParser.parse(null));
		List aList = aParser.parseDOMXML(new ByteArrayInputStream(
				"<Customers><Customer FirstName='Ann' Country='49' ActivationType='2'/><Customer/></Customers>".getBytes()));
		Customer aCust = (Customer) aList.get(0);
		// A missing attribute reads as an empty string, hence the trailing space from the empty
		// last name. The bare Customer element still counts, making 2. Input that is not XML gives
		// null.
		assertEquals("Ann 49 2 ", aCust.getFirstName() + " " + aCust.getCountry() + " " + aCust.getActivationType() + " " + aCust.getLastName());
		assertEquals(2, aList.size());
		assertNull(aParser.parseDOMXML(new ByteArrayInputStream("Status=101".getBytes())));
	}

	/** Waits for the dialog titled theTitle, closes it and gives its message. */
	private static Callable<String> answer(String theTitle) {
		return () -> {
			Window aDlg = window(theTitle);
			String aText = "";
			// The last JOptionPane message is kept, and a JTextArea's text replaces it when the
			// dialog has one.
			for (JOptionPane aPane : all(aDlg, JOptionPane.class))
				aText = String.valueOf(aPane.getMessage());
			for (JTextArea aArea : all(aDlg, JTextArea.class))
				aText = aArea.getText();
			SwingUtilities.invokeAndWait(aDlg::dispose);
			return aText;
		};
	}

	private static <T> T waitFor(Container theParent, Class<T> theType) throws Exception {
		// This polls up to 100 × 100 ms = 10 s. If nothing has appeared by then, get(0) throws.
		for (int i = 0; i < 100 && all(theParent, theType).isEmpty(); i++)
			Thread.sleep(100);
		return all(theParent, theType).get(0);
	}

	/** Presses the shown button of that text. */
	private static void click(Container theParent, String theText) throws Exception {
		for (AbstractButton aBtn : all(theParent, AbstractButton.class))
			if (aBtn.isShowing() && theText.equals(aBtn.getText())) {
				Gui.click(aBtn);
				Thread.sleep(300);
				return;
			}
		throw new AssertionError("no button " + theText);
	}
}
