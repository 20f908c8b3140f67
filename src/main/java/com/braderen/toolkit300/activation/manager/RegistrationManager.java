package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Crypt;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.RegistrationWizardDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * The registration of this installation: runs the registration wizard, keeps what its pages
 * enter and what the registration server answers, and sends the queries through QueryManager and
 * the installation security manager. Status 100 and 104 are success.
 */
public class RegistrationManager {

	private static RegistrationManager itsInstance;

	private QueryManager itsQueryManager = new QueryManager();

	private ICrypt itsCryptor;

	private ISequrityManager itsSecurityManager;

	private AppRegParam itsAppRegParam = new AppRegParam();

	private boolean isAppRunning;

	private JFrame itsParentFrame;

	/**
	 * The answer to the registration number check (MaxUser, HasSerialNo, SerialNoMsg,
	 * DistributorText).
	 */
	private HashMap itsResponseMap = new HashMap();

	private List itsRegisteredUsers = new ArrayList();

	/**
	 * The registered users chosen to be replaced by this computer.
	 */
	private List itsReplacedUsers = new ArrayList();

	private HashMap itsUserPIMap = new HashMap();

	private Map itsCountryMap = new HashMap();

	private HashMap itsTechnologyMap = new HashMap();

	public static synchronized RegistrationManager getInstance() {
		if (itsInstance == null)
			itsInstance = new RegistrationManager();
		return itsInstance;
	}

	/**
	 * Keeps the activation state in theActivationFile, encrypted with a key made from theSeed.
	 * Without this call the toolkit's activation file (ActResources ACTIVATION_FILE) is used.
	 */
	public ISequrityManager initSecurity(String theActivationFile, String theSeed) {
		ActivationModel.FILE_NAME = theActivationFile;
		itsCryptor = new Crypt(theSeed);
		itsSecurityManager = new InstallationSecurityManager(itsCryptor);
		return itsSecurityManager;
	}

	public ISequrityManager getSecurityManager() {
		if (itsSecurityManager == null)
			initSecurity(ActivationModel.FILE_NAME, ActResources.getValue("ACTIVATION_FILE"));
		return itsSecurityManager;
	}

	public ICrypt getCryptor() {
		getSecurityManager();
		return itsCryptor;
	}

	public void setAppRunning(boolean theAppRunning) {
		isAppRunning = theAppRunning;
	}

	public void setParentFrame(JFrame theParentFrame) {
		itsParentFrame = theParentFrame;
	}

	/**
	 * Returns 3 when this computer is activated; otherwise shows the registration wizard and
	 * returns its answer: 1 demo (or closed), 2 evaluation activated, 3 activated.
	 */
	public int checkRegistration() {
		if (getSecurityManager().startup() == 202)
			return 3;
		JFrame aParent = isAppRunning ? itsParentFrame : new GeneralParentFrame();
		return new RegistrationWizardDlg(aParent, isAppRunning).showDialog();
	}

	/**
	 * Checks the registration number and e-mail addresses with the server, then fetches what
	 * the next pages show: the computers already registered, the user records, the countries and
	 * the technologies. Returns the first failing status, or 100.
	 */
	public int verifyRegistration() {
		int aStatus = itsQueryManager.verifyRegistrationNum(itsAppRegParam);
		itsResponseMap = copy(itsQueryManager.getResponseMap());
		if (aStatus != 100 && aStatus != 104)
			return aStatus;
		itsRegisteredUsers = new ArrayList();
		if (itsQueryManager.fetchRegisteredUsers(itsAppRegParam.getRegNum()) == 100)
			itsRegisteredUsers = itsQueryManager.getCustomerList();
		aStatus = itsQueryManager.fetchUserInfo(itsAppRegParam);
		if (aStatus != 100 && aStatus != 104)
			return aStatus;
		List aUsers = itsQueryManager.getCustomerList();
		itsCountryMap = copy(itsQueryManager.getResponseMap());
		itsUserPIMap = new HashMap();
		for (int i = 0; aUsers != null && i < aUsers.size() && i < 2; i++)
			itsUserPIMap.put(Integer.valueOf(i + 1), aUsers.get(i));
		if (!itsUserPIMap.containsKey(Integer.valueOf(1))) {
			Customer aPI = new Customer();
			aPI.setEMailID1(itsAppRegParam.getPIEMailID());
			itsUserPIMap.put(Integer.valueOf(1), aPI);
		}
		aStatus = itsQueryManager.fetchTechnologyList();
		itsTechnologyMap = copy(itsQueryManager.getResponseMap());
		return aStatus;
	}

	private static HashMap copy(Map theMap) {
		return theMap == null ? new HashMap() : new HashMap(theMap);
	}

	public int deregister() {
		return itsQueryManager.deregister(itsReplacedUsers, itsAppRegParam, getSecurityManager().getMachineID());
	}

	public int updateCustomer() {
		return itsQueryManager.updateCustomer(itsAppRegParam, itsUserPIMap, getSecurityManager().getMachineID(), itsReplacedUsers);
	}

	public int registerActivation() {
		return getSecurityManager().registerActivation(itsAppRegParam);
	}

	/**
	 * The text the user reads for a failing status (RES_MSG STATUS_&lt;status&gt;, or
	 * STATUS_ERROR with the status).
	 */
	public String getMessage(int theStatus) {
		if (IApplication.RES_MSG.containsKey("STATUS_" + theStatus))
			return IApplication.RES_MSG.getString("STATUS_" + theStatus);
		return IApplication.RES_MSG.getString("STATUS_ERROR") + " (" + theStatus + ")";
	}

	public String getMessageTitle(int theStatus) {
		if (theStatus == 115 || theStatus == 116)
			return IApplication.RES_MSG.getString("CON_REFUSED_TITLE");
		return IApplication.RES_MSG.getString("REGISTRATION_FAILED_TITLE");
	}

	public AppRegParam getAppRegParam() {
		return itsAppRegParam;
	}

	public List getRegisteredUsers() {
		return itsRegisteredUsers;
	}

	public void setRegisteredUsers(List theReplacedUsers) {
		itsReplacedUsers = theReplacedUsers;
	}

	/**
	 * How many computers the licence may be activated on (MaxUser in the server's answer; 1 when
	 * not given).
	 */
	public int getMaxUserAllowed() {
		try {
			return Integer.parseInt(itsResponseMap.get("MaxUser").toString().trim());
		} catch (Exception theExcep) {
			return 1;
		}
	}

	public Map getCountryMap() {
		return itsCountryMap;
	}

	public Map getUserPIMap() {
		return itsUserPIMap;
	}

	/**
	 * theKey 1 is the PI, 2 the user.
	 */
	public void setUserPI(int theKey, Customer theCustomer) {
		itsUserPIMap.put(Integer.valueOf(theKey), theCustomer);
	}

	public HashMap getTechnologyMap() {
		return itsTechnologyMap;
	}

	public Map getResponseMap() {
		return itsResponseMap;
	}

	/**
	 * True when the licence was bought from a distributor and so needs the serial number.
	 */
	public boolean hasSerialNum() {
		return "true".equalsIgnoreCase(String.valueOf(itsResponseMap.get("HasSerialNo")));
	}

	public String getSerialNumMsg() {
		Object aMsg = itsResponseMap.get("SerialNoMsg");
		return aMsg != null ? aMsg.toString() : IApplication.RES_MSG.getString("SERIAL_NUM_CONSTRAINT");
	}
}
