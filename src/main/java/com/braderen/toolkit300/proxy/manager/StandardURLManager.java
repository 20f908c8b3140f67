/*
 * Checks direct or proxied access through the JDK's own URL handling. It sets the proxySet,
 * proxyHost and proxyPort system properties and, when a proxy is set, installs a TKAuthenticator
 * as the process-wide default Authenticator. The no-argument verifyProxy applies the settings and
 * runs the test. On success it passes itself to URL.setIURLMgr and records status 0 for no proxy
 * or 1 for a proxy; on failure it turns flags set by the worker thread into exceptions. The other
 * overloads fill in the default title and TESTING_URL and end in the three-argument version, which
 * opens the URL on a worker thread behind a progress dialog.
 */
package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.TKAuthenticator;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.IURL;
import com.braderen.toolkit300.proxy.StandardURL;
import com.braderen.toolkit300.proxy.URL;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.UnknownHostException;

public class StandardURLManager implements IURLManager
{
  IURL itsURL = null;
  InternetSettingMng itsInternetSettingMng = null;
  InternetSettings itsInternetSettings = null;
	
  Authenticator itsTKAuthenticator = null;
  /**
   * These static flags carry the worker thread's outcome to verifyProxy(), which resets each one
   * before throwing.
   */
  static boolean itsIsUnknownHostException = false;
  static boolean itsIsCancelled = false;
  private ProgressDlg itsProgressDlg;
  String itsParams;

  public StandardURLManager()
  {
  }

  public StandardURLManager (InternetSettingMng theInternetSettingMng)
  {
    itsInternetSettingMng = theInternetSettingMng;
    itsInternetSettings = itsInternetSettingMng.getInternetSettings();
  }

  public void doSettings ()
  {
    System.getProperties().put ( "proxySet", new Boolean(itsInternetSettings.isProxySet()) );

    if ( itsInternetSettings.isProxySet() )
    {
      System.getProperties().put ( "proxyHost", itsInternetSettings.getHost() );
      System.getProperties().put ( "proxyPort", itsInternetSettings.getPort()+"" );

	  // Only the first doSettings call on an instance installs the authenticator; later calls keep
	  // it even if the settings change.
	  if ( itsTKAuthenticator == null )
	  {
	    itsTKAuthenticator = new TKAuthenticator (itsInternetSettingMng);
	    Authenticator.setDefault(itsTKAuthenticator);
	  }
    }
	else
	{
	  // The properties are set to empty strings rather than removed, because verifyProxy()
	  // compares proxyHost with "" to choose status 0.
	  System.getProperties().put ( "proxyHost", "" );
      System.getProperties().put ( "proxyPort", "" );
  	}
  }
  
  /**
  * @return boolean proxy status.
  */
  public boolean verifyProxy() throws UnknownHostException, IOException
  {
	doSettings();
    boolean aVerified = false;	

	aVerified = verifyProxy ( false );
	
	if ( aVerified )
	{
	  URL.setIURLMgr (this);
	  
	  if ( ( System.getProperty ( "proxyHost" ) ).equals ("") )
		itsInternetSettingMng.setConStatus (0);
	  else
		itsInternetSettingMng.setConStatus (1);		
	} 
	else
	{
	  // The unknown-host check comes first, so if both flags are set only UnknownHostException is
	  // thrown and itsIsCancelled stays set for the next call.
	  if ( itsIsUnknownHostException )
	  {
		itsIsUnknownHostException = false;		
		throw new UnknownHostException();
	  }

	  if ( itsIsCancelled )
	  {
		itsIsCancelled = false;		
		itsInternetSettingMng.setOperationCancelled (true);		
		
		throw new IOException();
	  }
	}

	// A plain I/O failure sets neither flag, so it returns false without throwing.
	return aVerified;
  }
    
  public IURL getNewURL (String theURLStr)
  {
    itsURL = new StandardURL (theURLStr);
    return itsURL;
  }
  
  public IURL getNewURL (String theURLStr, String theParams )
  {
	  itsParams =theParams;
    itsURL = new StandardURL (theURLStr, itsParams, "POST");
    return itsURL;
  }

  /**
   * Marks the next failed verification as a cancel, which verifyProxy() turns into an IOException.
   */
  public static void setIsCancelled (boolean isCancelled)
  {
	itsIsCancelled = isCancelled;
  }
	
  public boolean verifyProxy ( boolean isToShowMsg )
  {
    return verifyProxy ( isToShowMsg, IApplication.RES_MSG.getString ( "PROXY_VERIFYING_TITLE" ) );
  }
  
  public boolean verifyProxy ( boolean isToShowMsg, String theTitle )
  {
	String aURLStr = IApplication.RES_FILES.getString ( "TESTING_URL" );
    return verifyProxy ( isToShowMsg, theTitle, aURLStr );
  }
  
  public boolean verifyProxy ( boolean isToShowMsg, String theTitle, final String theURLStr )
  {
	// An already-good status returns true at once, with no test request.
	if ( itsInternetSettingMng.getStatus() )
	  return true;
	  
	itsInternetSettingMng.setStatus( false );
    IProgressBarModel aProgressBarModel = new DefaultProgressBarModel ();
    itsProgressDlg = new ProgressDlg ( itsInternetSettingMng.getParentFrame(), 
	                                   aProgressBarModel, theTitle, false );
    itsProgressDlg.disableCancelBtn();
    Thread aThread = new Thread()
	{
	  public void run()
	  {
		try
	    {
          java.net.URL aURL = new java.net.URL ( theURLStr );
          InputStream aStream = aURL.openStream();
		  aStream.close();
		  itsInternetSettingMng.setStatus ( true );
    	} 
		catch (UnknownHostException uhe)
    	{
		  itsInternetSettingMng.setStatus( false );
		  System.out.println("This is an UnknownHostException  ...In the InternetSettingMng..."+ uhe.getMessage());
		  itsIsUnknownHostException = true;
		}
		catch (IOException ioe)
		{
		  // An I/O error other than an unknown host sets no flag, so the caller only sees false.
		  itsInternetSettingMng.setStatus( false );
		  
		}
    	catch (Exception theExcep)
    	{
    	  theExcep.printStackTrace();
    	  itsInternetSettingMng.setStatus( false );
		  System.out.println ("ISA - Proxy ...");
    	}

		// This is reached after every outcome, so the progress dialog can end.
		aProgressBarModel.setDone();
	  }
	};

	aThread.start();
      itsProgressDlg.showDlg();
    
    // The result is whatever status the worker left, read after showDlg returns.
    return itsInternetSettingMng.getStatus();
  }

  public ProgressDlg getProgressDlg()
  {
	return itsProgressDlg;
  }
}
