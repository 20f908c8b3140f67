package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.updater.UpdateMsgDialog;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class HelpMenu extends PMenu
{
  /**
   * Member itsTopFrame
   * Desc: parent Frame.
   */
  JFrame itsTopFrame = null;

  /**
   * Member: itsHelpMenuItem
   * Desc: Help menu item.
   */
  private PMenuItem itsHelpMenuItem;

  /**
   * Member: isImageShown
   * Desc: is image shown
   */
  private boolean isImageShown;

  /**
   * Member: itsHelpImage
   * Desc: Image to be shown with the help menu.
   */
  private String itsHelpImage =
  	IApplication.RES_FILES.getString("HELP_IMAGE");

  /**
   * Member: itsHomePageImage
   * Desc: Image to be shown with the homepage menu.
   */
  private String itsHomePageImage =
  	IApplication.RES_FILES.getString("HOMEPAGE_IMAGE");

  /**
   * Member: itsReqFeatureImage
   * Desc: Image to be shown with the request for feature menu.
   */
  private String itsReqFeatureImage =
  	IApplication.RES_FILES.getString("EMPTY_IMAGE");

   /**
   * Member: itsAboutBoxImage
   * Desc: Image to be shown with the about box menu.
   */
  private String itsAboutBoxImage =
  	IApplication.RES_FILES.getString("EMPTY_IMAGE");

  /**
   * Member: itsRegisterImage
   * Desc: Image to be shown with the Register menu.
   */
  private String itsRegisterImage =
  	IApplication.RES_FILES.getString("EMPTY_IMAGE");

  /**
   * Member: itsCheckUpdateImage
   * Desc: Image to be shown with the Update Check menu.
   */
  private String itsCheckUpdateImage =
  	IApplication.RES_FILES.getString("EMPTY_IMAGE");

  /**
   * Member: itsHelpURL
   * Desc: URL object for the Help menu image URL.
   */

  private URL itsHelpURL;

  /**
   * Member: itsHomePageURL
   * Desc: URL object for the Homepage menu image URL.
   */

  private static URL itsHomePageURL;


  /**
   * Member: itsReqFeatureURL
   * Desc: URL object for the Request for feature menu image URL.
   */

  private static URL itsReqFeatureURL;


  /**
   * Member: itsAboutBoxURL
   * Desc: URL object for the About Box menu image URL.
   */

  private static URL itsAboutBoxURL;


 /**
   * Member: itsCheckUpdateURL
   * Desc: URL object for the Update Check menu image URL.
   */

  private static URL itsCheckUpdateURL;


 /**
   * Member: itsRegisterURL
   * Desc: URL object for the Register menu image URL.
   */

  private static URL itsRegisterURL;

  /**
   * Member: itsRegisterAction
   * Desc: Action behind the Register menu item.
   */
  private RegisterAction itsRegisterAction;

  /**
   * Method: HelpMenu
   * Description: Constructor. Creates instance of help menu.
   * @param theTopFrame - parent frame.
   * @param theHelpMenu - title of the menu.
   * @param isImageShown - true - display image, false - no images.
   */

  public HelpMenu(JFrame theTopFrame,
    String theHelpMenu, boolean isImageShown)
  {
    super (theHelpMenu);

    itsTopFrame = theTopFrame;
    this.isImageShown = isImageShown;

    ClassLoader aClassLoader =  this.getClass().getClassLoader();

    // The URLs must be resolved before the icon actions below are built. The static ones are
    // shared, so each new HelpMenu replaces them for all instances.
    this.itsHelpURL    = aClassLoader.getResource(this.itsHelpImage);

    this.itsHomePageURL    = aClassLoader.getResource(this.itsHomePageImage);

    this.itsReqFeatureURL    = aClassLoader.getResource(this.itsReqFeatureImage);

    this.itsAboutBoxURL    = aClassLoader.getResource(this.itsAboutBoxImage);

    this.itsRegisterURL    = aClassLoader.getResource(this.itsRegisterImage);

    this.itsCheckUpdateURL    = aClassLoader.getResource(this.itsCheckUpdateImage);

    this.setMnemonic(KeyEvent.VK_H);

    AbstractAction helpContentAction;

    if (isImageShown)
    {
  	  helpContentAction = new HelpAction(IApplication.RES_LABEL.getString("Contents"),
	      new ImageIcon(this.itsHelpURL));
  	}
  	else
  	{
  	  helpContentAction = new HelpAction(IApplication.RES_LABEL.getString("Contents"));
  	}

  	PMenuItem aMenuItem = new PMenuItem(helpContentAction);
  	this.add(aMenuItem);
  	aMenuItem.setMnemonic(KeyEvent.VK_C);
    // F1 as the accelerator for Contents is set only when OS_NAME is not 1. The About item at the
    // end depends on the same test.
    if(Application.OS_NAME != 1){
  	aMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
	}
  	// Menu order is: Contents, separator, Register, Check Update, separator, Home page, Request
  	// Feature, then separator and About.
  	this.addSeparator();
	if(isImageShown)
	{
			this.itsRegisterAction = new RegisterAction(this, true);
	} else {
			this.itsRegisterAction = new RegisterAction(this);
	}
	aMenuItem = new PMenuItem(this.itsRegisterAction);
	// Register starts enabled only in MODE 1. In any other mode the item is shown greyed out.
	if(Application.MODE != 1)
	{
		  this.itsRegisterAction.setEnabled(false);
	}
	this.add(aMenuItem);
	aMenuItem.setMnemonic(KeyEvent.VK_E);

	if(isImageShown)
	{
			UpdateCheckAction aUpdateCheckAction = new UpdateCheckAction(this, true);
		    aMenuItem = new PMenuItem(aUpdateCheckAction);
	}
	else
	{
			aMenuItem = new PMenuItem(new UpdateCheckAction(this));
	}
	this.add(aMenuItem);
	aMenuItem.setMnemonic(KeyEvent.VK_U);

	this.addSeparator();

  	if (isImageShown)
  	{
      aMenuItem = new PMenuItem(new HomePageAction(this, true));
  	}
  	else
  	{
  	  aMenuItem = new PMenuItem(new HomePageAction(this));
  	}

	this.add(aMenuItem);
    aMenuItem.setMnemonic(KeyEvent.VK_P);

    if (isImageShown)
    {
      aMenuItem = new PMenuItem(new RequestFeatureAction(this, true));
    }
    else
    {
      aMenuItem = new PMenuItem(new RequestFeatureAction(this));
  	}

    this.add(aMenuItem);
    aMenuItem.setMnemonic(KeyEvent.VK_R);
    if(Application.OS_NAME != 1)
    {
    	addSeparator();
    	if (isImageShown)
    		{
      			aMenuItem = new PMenuItem(new AboutBoxAction(this, true));
      		}
    	else
    		{
      			aMenuItem = new PMenuItem(new AboutBoxAction(this));
  			}

    	this.add(aMenuItem);
    	aMenuItem.setMnemonic(KeyEvent.VK_A);
	}
  }

  /**
   * Method: RegisterAction
   * Description: Internal class. Handles registration of the product.
   */

  private static class RegisterAction extends AbstractAction
  {
      /**
       * Desc: Reference to Help Menu object
       */
    private final HelpMenu helpMenu;

    /**
     * Method: RegisterAction
     * Description: Constructor. Creates instance of Register action object.
     */

    RegisterAction(HelpMenu helpMenu)
    {
      super(IApplication.RES_LABEL.getString("REGISTER_MENUITEM"));
      this.helpMenu = helpMenu;
    }

    RegisterAction(HelpMenu helpMenu, boolean isImageShown)
    {
      // This overload exists to add the icon from itsRegisterURL. The flag value itself only picks
      // the overload.
      super(IApplication.RES_LABEL.getString("REGISTER_MENUITEM"),
		new ImageIcon(helpMenu.itsRegisterURL));
      this.helpMenu = helpMenu;
    }

   /**
    * Method: actionPerformed
    * Description: action performed.
    */

    public void actionPerformed(ActionEvent theAEvent)
    {
      // Any exception from registration is discarded here, so the user sees no message.
      try
      {
      	helpMenu.register();
      }
      catch (Exception theExcep)
      {
      }
    }
  }


  /**
   * Runs the registration check and disables the Register item once the
   * product runs in mode 2 or 3.
   */
  private void register()
  {
  	RegistrationManager aRMgr = RegistrationManager.getInstance();
  	// The manager is set up with the running flag and parent frame before checkRegistration is
  	// called.
  	aRMgr.setAppRunning(true);
	aRMgr.setParentFrame(this.itsTopFrame);
  	int aMode = aRMgr.checkRegistration();
  	// Modes 2 and 3 disable Register for the rest of the session. Any other result leaves it
  	// enabled so the user can try again.
  	if(aMode == 2 || aMode == 3)
  	{
  		this.itsRegisterAction.setEnabled(false);
  	}

  }


  private static class HomePageAction extends AbstractAction
  {
    /**
     * Desc: Reference to Help Menu object
     */
    private final HelpMenu helpMenu;

    /**
     * Method: HomePageAction
     * Description: Constructor. Creates instance of HomePage object.
     */

    HomePageAction(HelpMenu helpMenu)
    {
      super(IApplication.RES_LABEL.getString("PBI_Homepage"));
      this.helpMenu = helpMenu;
    }

    HomePageAction(HelpMenu helpMenu, boolean isImageShown)
    {
      super(IApplication.RES_LABEL.getString("PBI_Homepage"),
		new ImageIcon(HelpMenu.itsHomePageURL));
      this.helpMenu = helpMenu;
    }

   /**
    * Method: actionPerformed
    * Description: action performed.
    */

    public void actionPerformed(ActionEvent theAEvent)
    {
      try
      {
      	SiteLauncher.displaySite("http://"+(String)Application.PROD_INFO_HASHMAP.get("homepage"));
	  }
      catch (Exception theExcep)
      {
        JOptionPane.showMessageDialog(helpMenu.itsTopFrame, theExcep.getMessage(),
            (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.ERROR_MESSAGE);
      }

    }
  }

  /**
   * Method: RequestFeatureAction
   * Description: Internal class. Handles display of request for new feature related
   * web page.
   */

  private static class RequestFeatureAction extends AbstractAction
  {
      /**
       * Desc: Reference to Help Menu object
       */
    private final HelpMenu helpMenu;

    /**
     * Method: RequestFeatureAction
     * Description: Constructor. Creates instance of Request for feature object.
     */

    RequestFeatureAction(HelpMenu helpMenu)
    {
      super(IApplication.RES_LABEL.getString("Request_Feature"));
      this.helpMenu = helpMenu;
    }

    RequestFeatureAction(HelpMenu helpMenu, boolean isImageShown)
    {
      super(IApplication.RES_LABEL.getString("Request_Feature"),
		new ImageIcon(HelpMenu.itsReqFeatureURL));
      this.helpMenu = helpMenu;
    }

   /**
    * Method: actionPerformed
    * Description: action performed.
    */

    public void actionPerformed(ActionEvent theAEvent)
    {
      try
      {
      	SiteLauncher.displaySite("http://www.vendor-site.example/products/suggestion/suggestion.html");
      }
      catch (Exception theExcep)
      {
        JOptionPane.showMessageDialog(helpMenu.itsTopFrame, theExcep.getMessage(),
            (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  static class AboutBoxAction extends AbstractAction
  {

    private final HelpMenu helpMenu;

    AboutBoxAction(HelpMenu helpMenu)
    {
      // The label is the localized "About" text, a space, then the "appName" entry from the
      // product info map.
      super(IApplication.RES_LABEL.getString("About") + " " + (String)Application.PROD_INFO_HASHMAP.get("appName"));
      this.helpMenu = helpMenu;
    }

    AboutBoxAction(HelpMenu helpMenu, boolean isImageShown)
    {
      super(IApplication.RES_LABEL.getString("About") + " " + (String)Application.PROD_INFO_HASHMAP.get("appName"),
		new ImageIcon(HelpMenu.itsAboutBoxURL));
      this.helpMenu = helpMenu;
    }

    public void actionPerformed(ActionEvent theAEvent)
    {
      // The About box uses the same title as the menu label. The top frame is repainted once the
      // constructor returns.
      new AboutBox(helpMenu.itsTopFrame, IApplication.RES_LABEL.getString("About")
		       + " " + (String)Application.PROD_INFO_HASHMAP.get("appName"));

      helpMenu.itsTopFrame.repaint();
    }
  }

    /**
   * Method: UpdateCheckAction
   * Description: Internal class. Handles checking for an update of the
   * product.
   */

  private static class UpdateCheckAction extends AbstractAction
  {
      /**
       * Desc: Reference to Help Menu object
       */
    private final HelpMenu helpMenu;

    /**
     * Method: UpdateCheckAction
     * Description: Constructor. Creates instance of Update Check object.
     */

    UpdateCheckAction(HelpMenu helpMenu)
    {
      super(IApplication.RES_LABEL.getString("CHECK_UPDATE_MENUITEM"));
      this.helpMenu = helpMenu;
    }

    UpdateCheckAction(HelpMenu helpMenu, boolean isImageShown)
    {
      super(IApplication.RES_LABEL.getString("CHECK_UPDATE_MENUITEM"),
		new ImageIcon(HelpMenu.itsCheckUpdateURL));
      this.helpMenu = helpMenu;
    }

   /**
    * Method: actionPerformed
    * Description: action performed.
    */

    public void actionPerformed(ActionEvent theAEvent)
    {
      try
      {
      	helpMenu.checkUpdate();
      }
      catch (Exception theExcep)
      {
      }

    }
  }


  /**
   * Checks for an update in a background thread while a progress dialog is
   * shown, then tells the user the result.
   */
  private void checkUpdate()
  {
  	IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
  	ProgressDlg aProgressDlg = new ProgressDlg(this.itsTopFrame, aProgressBarModel,
		"Checking for Upgrade....", false);
  	// The check runs on its own thread while showDlg below displays progress. The thread ends the
  	// progress through the shared model.
  	Thread aThread = new Thread()
  	{
  		public void run()
  		{
  			JWSLauncher aLauncher = new JWSLauncher();
  			try
  			{
  				boolean isUpdateAvailable = aLauncher.checkUpdate(false);
  				// The check may take a while. If the user interrupted the progress dialog
  				// meanwhile, the result is dropped and no message is shown. The model is still
  				// marked done before returning.
  				if(aProgressBarModel.isIntrupted())
  				{
  					isUpdateAvailable = false;
  					aProgressBarModel.setDone();
  					return;
  				}
  				if(isUpdateAvailable)
  				{
  					aProgressBarModel.setDone();
  					UpdateMsgDialog aDlg =  new UpdateMsgDialog(itsTopFrame, aLauncher.getVerInfo(), false);
  					int aUsrResponse = aDlg.showDlg();
  					if (aUsrResponse == UpdateMsgDialog.YES_OPTION)
					{
						// Choosing Yes sets the update flag to true and resets the rejected
						// version to 0 before the restart notice is shown.
						updateVerInfo(true);
						String aMsg			= IApplication.RES_MSG.getString("UPDATE_AVA_RESTARTAPP");
	  					String aTitle 		= IApplication.RES_MSG.getString("UPDATE_AVAILABLE_TITLE");
	  					JOptionPane.showMessageDialog(itsTopFrame, aMsg, aTitle, JOptionPane.INFORMATION_MESSAGE);
	  				}
	  				else if (aUsrResponse == UpdateMsgDialog.LATER_OPTION)
  					{
  						// Only Later with "remind never" ticked stores the server version. Later
  						// alone writes nothing, so the user can be offered the same version again.
  						if(aDlg.isRemindNever())
  						{
  							writeRejectedVer(aLauncher.getServerVersion());
  						}
 					}
  				}
  				else
  				{
  					// A false result has two meanings, told apart by isOnline. Online means no
  					// newer version; offline shows the connection-refused message instead.
  					if(aLauncher.isOnline())
  					{
	  					aProgressBarModel.setDone();
		  				String aMsg = IApplication.RES_MSG.getString("NO_UPDATE_AVAILABLE");
		  				String aTitle = IApplication.RES_MSG.getString("NO_UPDATE_AVAILABLE_TITLE");
		  				String[] aOption = {"OK"};
		  				JOptionPane.showOptionDialog(itsTopFrame, aMsg, aTitle, JOptionPane.YES_NO_OPTION,
		  				JOptionPane.INFORMATION_MESSAGE, null, aOption, aOption[0]);
		  			}
		  			else
		  			{
		  				aProgressBarModel.setDone();
		  				String aMsg = IApplication.RES_MSG.getString("CON_REFUSED");
		  				String aTitle = IApplication.RES_MSG.getString("CON_REFUSED_TITLE");
		  				String[] aOption = {"OK"};
		  				JOptionPane.showOptionDialog(itsTopFrame, aMsg, aTitle, JOptionPane.YES_NO_OPTION,
		  				JOptionPane.INFORMATION_MESSAGE, null, aOption, aOption[0]);
		  			}
	  			}
  			}
  			catch(Exception theExc)
  			{
  				theExc.printStackTrace();
  				aProgressBarModel.setDone();
  			}
  			// Every path already calls setDone, so the model gets it twice on most paths. Any
  			// change to setDone must tolerate repeated calls.
  			aProgressBarModel.setDone();
  		}
  	};

  	aThread.start();
  	aProgressDlg.showDlg();

  	// This is evaluated only after showDlg returns.
  	if(aProgressBarModel.isIntrupted())
  	{
  		return;
  	}
  }

  /**
   * Stores the version the user chose never to be reminded of in the
   * version file.
   */
  final void writeRejectedVer(float theRejectedVer)
  {
  	String aUsrDir = System.getProperty("user.dir");
  	String aFileSep = System.getProperty("file.separator");
  	String aVerFileStr = aUsrDir + aFileSep + IApplication.RES_FILES.getString("DATA_FOLDER") +
  		aFileSep + IApplication.RES_FILES.getString("VERSION_FILE");
  	try
  	{
  		ArrayList aContentList = new ArrayList();
  		BufferedReader aReader = new BufferedReader(new FileReader(aVerFileStr));
  		String aLine = null;
  		while((aLine = aReader.readLine()) != null)
  		{
  			aContentList.add(aLine);
  		}
  		aReader.close();
  		// The whole file is read and the reader closed before this point because FileWriter
  		// truncates the file when it opens. Writing while still reading would lose the remaining
  		// lines.
  		BufferedWriter aBWriter = new BufferedWriter(new FileWriter(aVerFileStr));
  		aLine = "";
  		for(int i = 0; i < aContentList.size(); i++)
  		{
  			aLine = (String)aContentList.get(i);
  			// This is a substring match, so any line containing the key text is replaced whole.
  			// For example, with 2.5f the line becomes the key, " = ", then 2.5. Other lines are
  			// copied unchanged. If no line has the key, nothing is added. If the file is missing,
  			// the exception is printed and nothing is written.
  			if(aLine.indexOf(IApplication.RES_MSG.getString("REJECTED_VERKEY")) != -1)
  			{
  				aLine = IApplication.RES_MSG.getString("REJECTED_VERKEY") + " = " + theRejectedVer;
  			}
  			aBWriter.write(aLine);
  			aBWriter.newLine();
  		}
  		aBWriter.close();
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
  }

  /**
   * Writes the update flag to the version file and resets the rejected
   * version.
   */
  final void updateVerInfo(boolean theForceUpdate)
  {
  	String aUsrDir = System.getProperty("user.dir");
  	String aFileSep = System.getProperty("file.separator");
  	String aVerFileStr = aUsrDir + aFileSep + IApplication.RES_FILES.getString("DATA_FOLDER") +
  		aFileSep + IApplication.RES_FILES.getString("VERSION_FILE");
  	try
  	{
  		ArrayList aContentList = new ArrayList();
  		BufferedReader aReader = new BufferedReader(new FileReader(aVerFileStr));
  		String aLine = null;
  		while((aLine = aReader.readLine()) != null)
  		{
  			aContentList.add(aLine);
  		}
  		aReader.close();
  		BufferedWriter aBWriter = new BufferedWriter(new FileWriter(aVerFileStr));
  		aLine = "";
  		for(int i = 0; i < aContentList.size(); i++)
  		{
  			aLine = (String)aContentList.get(i);
  			if(aLine.indexOf(IApplication.RES_MSG.getString("VER_KEY")) != -1)
  			{
  				// With theForceUpdate true the line reads the key followed by " = true".
  				aLine = IApplication.RES_MSG.getString("VER_KEY") + " = " + theForceUpdate;
  			}

  			// Both checks run on the same line. A line holding both keys ends up as the
  			// rejected-version line.
  			if(aLine.indexOf(IApplication.RES_MSG.getString("REJECTED_VERKEY")) != -1)
  			{
  				aLine = IApplication.RES_MSG.getString("REJECTED_VERKEY") + " = 0";
  			}

  			aBWriter.write(aLine);
  			aBWriter.newLine();
  		}
  		aBWriter.close();
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
  }
}
