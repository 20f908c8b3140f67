/*
 * Checks that an NTLM-authenticating proxy lets a test URL through, using Apache Commons
 * HttpClient. verifyProxy first calls doSettings, which asks for a user name and password in a
 * dialog, builds NT credentials and points the shared static client at the configured proxy host
 * and port. A worker thread then opens the test URL while a progress dialog is shown. On success
 * the manager passes itself to URL.setIURLMgr and the settings manager records connection status
 * 1; a failure records 2. getNewURL builds NtlmURL objects for later GET or POST requests.
 */
package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.IURL;
import com.braderen.toolkit300.proxy.NtlmURL;
import com.braderen.toolkit300.proxy.URL;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.ProxyUserNameDlg;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.security.Provider;
import java.security.Security;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.methods.GetMethod;

public class NtlmURLManager implements IURLManager
{
  /**
   * These are static, so the client, method, credentials and host configuration from the latest
   * doSettings call are shared by every instance.
   */
  public static HttpClient itsClient = null;
  public static HttpMethod itsGet = null;
  public static NTCredentials itsNTC = null;
  public static HostConfiguration itsHC = null;
  public static int itsStatus = -1;

  final IProgressBarModel itsProgressBarModel = new DefaultProgressBarModel ();
  InternetSettings itsInternetSettings = null;
  InternetSettingMng itsInternetSettingMng = null;
  ProgressDlg itsProgressDlg = null;
  	 
  IURL itsURL = null;
  public static boolean itsCheckProxysettings = false;
  /**
   * verifyProxy retries a failed check only while this is true; it is cleared after a success or a
   * cancel.
   */
  public static boolean itsCheckUNamePswd = false;
  /**
   * Stays -1 until the dialog has been shown, then holds its result.
   */
  int itsUserPswdOption = -1;
  /**
   * The worker thread writes this, and verifyProxy reads it after the progress dialog returns.
   */
  boolean itsVerified = false;
  
  ProxyUserNameDlg itsDlg = null;
  
  private static int itsCountOkClick = 0;

  public NtlmURLManager()
  {
  }
  
  /**
   * The no-argument constructor leaves both fields null, but doSettings and verifyProxy
   * dereference them, so this constructor is the one to use.
   */
  public NtlmURLManager (InternetSettingMng theInternetSettingMng)
  {
	itsInternetSettingMng = theInternetSettingMng;
	itsInternetSettings = itsInternetSettingMng.getInternetSettings();
  }

  public void doSettings ()
  {
  	String aUserName = "";
  	String aPassword = "";

	// The SunJCE provider is registered by reflection; a failure is only printed, and setup goes
	// on without it.
	try
	{
	  System.out.println ("checking......com.sun.crypto.provider.SunJCE");
	  String secProviderName = "com.sun.crypto.provider.SunJCE";
	  Provider secProvider = (Provider)Class.forName(secProviderName).newInstance();
	  Security.addProvider(secProvider);
	  System.out.println ("done......com.sun.crypto.provider.SunJCE");
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}

    itsDlg = new ProxyUserNameDlg (itsInternetSettingMng.getParentFrame(),
								   itsInternetSettingMng.getUserNameDlgHelpIndex(),
								   itsInternetSettings.getLoginInfo());
	itsUserPswdOption = itsDlg.showDlg();

    // 0: user confirmed the dialog, 1: user cancelled it
    if (itsUserPswdOption == 0)
    {
      // The credentials come from the manager's current login info after the dialog closes; for
      // any other option they stay empty strings.
      LoginInfo aLoginInfo = itsInternetSettingMng.getInternetSettings().getLoginInfo();
      aUserName = aLoginInfo.getUserName();
      aPassword = aLoginInfo.getPassWord();
    }
    else if (itsUserPswdOption == 1)
    {
      itsCheckUNamePswd = false;
      // Cancelling doesn't return early: the client below is still built, with empty credentials.
      itsInternetSettingMng.setOperationCancelled(true);
    }

    itsClient = new HttpClient();
    // NTLM names this machine as the workstation. The domain is left empty, so the proxy takes
    // the account's default domain.
    String aWorkstation = "";
    try
    {
      // If the local host can't be resolved, the workstation stays an empty string.
      aWorkstation = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException theExcp)
    {
      theExcp.printStackTrace();
    }
    itsNTC = new NTCredentials(aUserName, aPassword, aWorkstation, "" );
    itsClient.getState().setProxyCredentials ( null, itsNTC );
    itsHC = itsClient.getHostConfiguration();
    itsHC.setProxy ( itsInternetSettings.getHost(), itsInternetSettings.getPort() );
    // The check itself goes through itsURL below, which is given this same client and so its proxy
    // and credentials.
    itsGet = new GetMethod ( IApplication.RES_FILES.getString ("PROXY_TEST_URL") );
    itsGet.setDoAuthentication (true);
    itsURL = new NtlmURL ( IApplication.RES_FILES.getString ("PROXY_TEST_URL"), itsClient );
  }
  
  public boolean verifyProxy()
  {
    // Once the manager reports a good status, this returns true without prompting or touching the
    // network.
    if ( itsInternetSettingMng.getStatus() )
      return itsInternetSettingMng.getStatus();

    doSettings();
    // The worker thread marks this local model done, not the field.
    IProgressBarModel aProgressBarModel = new DefaultProgressBarModel ();
    itsProgressDlg = new ProgressDlg ( itsInternetSettingMng.getParentFrame(), 
	                                   aProgressBarModel,
									   IApplication.RES_MSG.getString ( "PROXY_VERIFYING_TITLE" ),
									   false );
    // Cancel is disabled; the worker reports completion only through setDone on the model.
    itsProgressDlg.disableCancelBtn();
    Thread aThread = new Thread()
	{
	  public void run()
	  {
		try
	    {
          String aReadUrl = "";
          InputStream aIStream = itsURL.openStream();
    	
          // A null stream leaves itsVerified unchanged and sets no connection status.
          if ( aIStream != null )
    	  {
    		aIStream.close();
    		itsVerified = true;
    		URL.setIURLMgr (NtlmURLManager.this);
    		itsInternetSettingMng.setConStatus ( 1 );
    	  }
    	} 
		catch (NoRouteToHostException theNRH)
    	{
		  System.out.println ("THE NOROUTETOHOST EXCEPTION >.....");
		  theNRH.printStackTrace();
		  itsVerified = false;
		  itsInternetSettingMng.setConStatus ( 2 );
	    }
    	catch (Exception e)
    	{
    	  System.out.println ("In the NtlmProxyHandler Excepion Message ..."+e.getMessage());
    	  itsVerified = false;
    	  itsInternetSettingMng.setConStatus ( 2 );
    	}

		// This runs after every outcome, so the progress dialog is always told the work is done.
		aProgressBarModel.setDone();
	  }
	};

	aThread.start();
    itsProgressDlg.showDlg();
 	  	
	if (!itsVerified)
	{
	  // Retries when itsCheckUNamePswd is set and the user confirmed. The nested call prompts
	  // again and writes the same itsVerified field, which this call then returns.
	  if ((itsCheckUNamePswd) && itsUserPswdOption == 0)
	  {
		itsCountOkClick++;
		// Each retry is a full round: a new dialog, a new client and a new worker thread.
		verifyProxy();
	  }
	  else if (itsUserPswdOption == 1)
	  {
		itsCheckUNamePswd = false;
	  }
	}
	else
	  itsCheckUNamePswd=false;
	  
	return itsVerified;
  }

  public IURL getNewURL (String theURLStr)
  {
    // Unlike the NtlmURL built in doSettings, this one is not given the client.
    itsURL = new NtlmURL (theURLStr);
    return itsURL;
  }

  public IURL getNewURL (String theURLStr, String theParams )
  {
    // This builds a POST request carrying theParams, and the newest URL replaces itsURL.
    itsURL = new NtlmURL (theURLStr, theParams, "POST");
    return itsURL;
  }

  public ProgressDlg getProgressDlg()
  {
	return itsProgressDlg;
  }
}
