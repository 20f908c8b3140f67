/*
 * Starts the desktop application on top of the shared PApplication framework. main reads an
 * optional first argument, fetches the activation file name from ADFileBundle and constructs the
 * application. launchProduct fills PApplication's static product settings, shows the splash and
 * creates the database. It then maps each database module to its table columns from a bundled XML
 * description before building and showing the top frame. The remaining methods unpack bundled jars
 * for each operating system and record an uninstall marker.
 */
package com.braderen.ad.app;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ArrayDesignerApp extends PApplication {
		
	/**
	 * Copied into the PApplication statics of the same names by launchProduct.
	 */
	private final float PREV_VERSION_FROM= 2.0f;
	private final float PREV_VERSION_TO= 3.0f;	
	
	/**
	 * Passed unchanged by main to the superclass constructor.
	 */
	private  static final int FIRST_SEED_NUM = 57;
	private  static final int SECOND_SEED_NUM = 507;
	private  static final int FIRST_OFFSET_NUM = 9;
	private  static final int SECOND_OFFSET_NUM = 6;

	public ArrayDesignerApp(String[] args, String activeFileName, int firstSeedNum, int secSeedNum, int firstOffset,
			int secondOffset,boolean onLatestVersion) {
		
		super(args, activeFileName, firstSeedNum, secSeedNum, firstOffset,
			secondOffset,true, true);
	}

	protected void initDBModules() {
		Document xmlDoc = null;
		try
		{
			ClassLoader loader = this.getClass().getClassLoader();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// getResourceAsStream returns null for a missing resource, and parse then throws into
			// the catch. That catch only prints the trace, so xmlDoc stays null and the column-map
			// calls below still run with it.
			try (InputStream xmlinput = loader.getResourceAsStream("XMLFiles/ADTables.xml")) {
				xmlDoc = builder.parse(xmlinput);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		// Each module is given the column map of one table from the XML: NSEQUENCE, BLAST, SNP,
		// RCONDITION, EXPPRIMER, EXPPROBE and PROJECTINFO.
		PApplication.itsSeqModule = new ADSequenceModule();
			PApplication.itsSeqModule.setColNamesMap(
				PAppDataBase.getQueryManager().getTabColNamesMap(xmlDoc, "NSEQUENCE"));	            
			DBModuleFactory.getBlastModuleInstance().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
							 											xmlDoc, "BLAST"));	 
			DBModuleFactory.getSnpModuleInstance().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
															xmlDoc, "SNP"));  
			DBModuleFactory.getRCondModuleInstance().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
															xmlDoc, "RCONDITION"));
			DBModuleFactory.getExpPrimerModule().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
															xmlDoc, "EXPPRIMER"));
			// Only the export-primer module gets this extra step, and only after its column map
			// has been set.
			DBModuleFactory.getExpPrimerModule().initializeColNamesArr();

			 DBModuleFactory.getExpProbeModuleInstance().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
					xmlDoc, "EXPPROBE"));
			 DBModuleFactory.getProjectModule().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
					xmlDoc, "PROJECTINFO"));
	}
	
	public void launchProduct() {
		// The steps run in a fixed order: static product settings first, then splash and base
		// initialization, the database and its modules, and only then the frame, which receives
		// this application.
		APP_INDEX  = 0;
		try {
			// Values from PROD_INFO_HASHMAP are cast to String. A non-String value, or any later
			// failure, jumps to the catch, which prints the trace and skips the remaining steps,
			// so the frame may never be shown.
			PApplication.APP_NAME=(String)(Application.PROD_INFO_HASHMAP.get("appName"));
			PApplication.VERSION=(String)(Application.PROD_INFO_HASHMAP.get("appVer"));
			PApplication.APP_TITLE=(String)(Application.PROD_INFO_HASHMAP.get("appTitle"));			
			PApplication.APP_EXTN=ADFileBundle.getValue("PROJ_EXT");
			PApplication.DEFAULT_PATH=ADFileBundle.getValue("DEFAULT_PROJ_DIR");
			PApplication.PREV_VERSION_FROM= PREV_VERSION_FROM;
			PApplication.PREV_VERSION_TO= PREV_VERSION_TO;	
			itsHistoryFileName = ADFileBundle.getValue("HISTORY_FILE");
			launchSplash();
			initApplication();
			itsDatabase = new ADDatabase();
			// Runs after itsDatabase is assigned and before createApplication.
			initDBModules();
			createApplication();
			itsTopFrame = new ADTopFrame(this);
			setAppMode(2);
			openApplication();
			itsTopFrame.setVisible(true);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void main(String argv[]) {
		boolean onLatestVersion=true;
		// A first argument of "0" (after trimming) only clears onLatestVersion; any other first
		// argument becomes PROJECT_PATH untrimmed. For example, " 0 " clears the flag, while
		// "MyProjects" sets the path.
		if(argv.length > 0) {
			String strPath = argv[0];	
			if(strPath.trim().equals("0")) {
				onLatestVersion=false;
			} else {
			 	PApplication.PROJECT_PATH=strPath; 
			}
		}
		String activeFileName=ADFileBundle.getValue("ACTIVATION_INFO_FILE");
		
		// The instance is not kept, so everything the run needs has to be started from
		// construction.
		new ArrayDesignerApp(argv, activeFileName, FIRST_SEED_NUM, SECOND_SEED_NUM,
				 FIRST_OFFSET_NUM, SECOND_OFFSET_NUM,onLatestVersion);
		
	}			
	
	public void extractFiles() {
		FileExtractor extractorObj= new FileExtractor();
		String fs = System.getProperty("file.separator");
		String path = System.getProperty("user.dir");
		// All targets sit under the working directory: Proddata.jar goes to its Data folder and
		// JDSLicense.jar to the directory itself.
		String fPath = path + fs;
		extractorObj.extractFile("Proddata.jar",fPath+"Data","Prod");
 		extractorObj.extractFile("JDSLicense.jar",fPath,"JDSLicense");
 		String f = fPath + ADFileBundle.getValue("DEFAULT_PROJ_DIR");		
 		// itsOS: 1 = Windows, 2 = Mac OS, 3 = Linux
 		if(itsOS == 1) {
 			// On Windows, extraction of the default project is skipped when DefaultProject.adp
 			// already exists; the Mac and Linux branches extract it every time.
 			String defaultDB = f + System.getProperty("file.separator") + "DefaultProject.adp";
 		 	File fl = new File(defaultDB);
			if(!fl.exists()) {
 				extractorObj.extractFile("WinDefaultProject.jar",f,"DefaultProject");
			}
			// Windows and Linux both unpack JWSResources.jar into the working directory's Java Web
			// Start/resources folder, as named by JWS_FOLDER and JWS_RESOURCES_FOLDER.
			extractorObj.extractFile("JWSResources.jar",
					System.getProperty("user.dir")+fs+ADFileBundle.
					getValue("JWS_FOLDER")+fs+ADFileBundle.getValue("JWS_RESOURCES_FOLDER"),"JWSResources");
 			updateUninstallInfo();	
 		} else if(itsOS == 2) {
 			extractorObj.extractFile("MacDefaultProject.jar",f,"DefaultProject");
 		}
		// This check stands apart from the chain above, but 3 matches neither 1 nor 2, so the
		// branches stay exclusive. For any other itsOS value, only the first two jars are
		// extracted.
		if(itsOS == 3) {
			extractorObj.extractFile("LinuxDefaultProject.jar",f,"DefaultProject");
			extractorObj.extractFile("JWSResources.jar",
					System.getProperty("user.dir")+fs+ADFileBundle.
					getValue("JWS_FOLDER")+fs+ADFileBundle.getValue("JWS_RESOURCES_FOLDER"),"JWSResources");
 		}
	}	
		
	private String findUninstallerPath() {
		String appLoc = "";
		ClassLoader loader = this.getClass().getClassLoader();
		String fileSeparator = System.getProperty("file.separator");
		String uninstsToDBName = "";
		if(itsOS == 2) {
			// On Mac the path descends twice from the Java Web Start cache, each time into the
			// entry chosen by getFile, and ends in Contents/Resources/Java. If getFile finds
			// nothing, it returns an empty name and the path just gains an extra separator.
			String defLoc = System.getProperty("user.home") +fileSeparator+"Library"+fileSeparator+"Caches"
			+fileSeparator+"Java Web Start"+fileSeparator+"Cache"+fileSeparator;      			
			defLoc = defLoc + getFile(defLoc);
			defLoc = defLoc + fileSeparator;
			defLoc = defLoc + getFile(defLoc) + fileSeparator;
			appLoc = defLoc + "Contents"+fileSeparator+"Resources"+fileSeparator+"Java";
			uninstsToDBName = appLoc ;
    	} else if(itsOS == 1) {
			// Windows and Linux use UninstallerData under the working directory; any other itsOS
			// value yields an empty string.
			appLoc = System.getProperty("user.dir");
			uninstsToDBName = appLoc +fileSeparator +"UninstallerData";	
		}
		if(itsOS == 3) {
			appLoc = System.getProperty("user.dir");
			uninstsToDBName = appLoc +fileSeparator +"UninstallerData";	
		}
		return uninstsToDBName;
	}
	
	private String getFile(String defLoc) {
		File fl = new File(defLoc);
		String flName = "";
		String loc = "";
		// defLoc must name a readable directory, since listFiles returns null otherwise. The order
		// of listFiles is unspecified, so with several matches the chosen entry may vary.
		File[] flList= fl.listFiles();
		for(int i=0;i<flList.length;i++)
		{
			flName = flList[i].getName();
			// Returns the first name beginning with this prefix, or an empty string when none
			// does.
			if(flName.startsWith("Uninstall Array Designer")) {
				loc = flName;
				break;
			}
		}
		return loc;
	}
	
	private void updateUninstallInfo() {
			try {
					String usepath = System.getProperty("user.dir");
					String fs = System.getProperty("file.separator");
					File fl = new File(usepath + fs+"Uninstall.dat");
					if(fl.exists()) {
 						FileReader fr = new FileReader(usepath + fs+"Uninstall.dat");
						BufferedReader br = new BufferedReader(fr);
 						String str;
 						boolean presentFlag = false;
 							while((str = br.readLine()) != null) {
								// indexOf(...) == 0 tests that the line starts with Data, so a
								// line such as "Data1" also counts as present.
								if(str.indexOf("Data") == 0) {
 									presentFlag = true;
 									break;
								}
 							}
 							br.close();
 							fr.close();
 							// Appends "Data" only when no such line exists, so repeated calls add
 							// at most one line. If Uninstall.dat does not exist, nothing is
 							// written.
 							if(!presentFlag) {
								FileWriter fw = new FileWriter(usepath + fs + "Uninstall.dat",true);
 								BufferedWriter bw = new BufferedWriter(fw);
 								bw.write("Data"+"\n");
 								bw.flush();
 								bw.close();
 								fw.close();
 							}
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
	}
	
	public void initializePortNumAndMsg() {
			// Sets only the display name; nothing else is initialized here.
			this.APP_NAME_STR= "Array Designer";
	}
}
