/*
 * Launches the product: main records product details in the shared Application map, decides
 * whether to show the registration wizard, then starts the native program and exits. The wizard
 * appears only when a platform-specific license-file check reports demo and the saved prospect
 * file is missing or yields the sentinel email. Each check first calls initHost to set the shared
 * HostInfo.HOST_NAME. When the license file holds a paid marker but no registered email can be
 * read, the check rewrites the file to demo before reporting demo. Any exception in main is
 * printed, and the launch and exit are skipped.
 */
package com.braderen.primerpremier;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.RegistrationWizardDlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class PrimerPremierApp{

	/**
	 * Building an instance has one effect: it shows the registration wizard over a new
	 * GeneralParentFrame. main discards the object.
	 */
	public  PrimerPremierApp()
	{
	  RegistrationWizardDlg aDlg = new RegistrationWizardDlg(new GeneralParentFrame(), false);
	  aDlg.showDialog();
	}

	public static void main(String[] argvs)
	{
		try
		{
			// The map is replaced and filled before any check, so the shared Application code sees
			// this product's title, batch number and icons.
			Application.PROD_INFO_HASHMAP = new HashMap<String,String>();
			Application.PROD_INFO_HASHMAP.put("batchNo","WPP500");
			Application.PROD_INFO_HASHMAP.put("appTitle","Primer Premier");
			Application.PROD_INFO_HASHMAP.put("winIcon",IApplication.RES_FILES.getString("PP_ICON_WIN"));
			Application.PROD_INFO_HASHMAP.put("macIcon",IApplication.RES_FILES.getString("PP_ICON_MAC"));

			File aFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("DATA_FOLDER")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("PROS_INFO_FILE"));

			// OS_NAME 0 selects isProductInDemo and 1 selects isProductInDemoOnMac; any other
			// value skips the wizard but still launches below.
			if (Application.OS_NAME==0)
			{
				// The && short-circuits, so the prospect file is read only in demo.
				// getEmailFromFile also returns the sentinel on any read failure, which counts the
				// same as no file.
				if(isProductInDemo() && (!aFile.exists() || getEmailFromFile().equalsIgnoreCase("error@error.com")))
					new PrimerPremierApp();
			}
			else if (Application.OS_NAME==1)
			{
				if(isProductInDemoOnMac() && (!aFile.exists() || getEmailFromFile().equalsIgnoreCase("error@error.com")))
					new PrimerPremierApp();
			}

			File aCurrentDirectoryFile = new File(System.getProperty("user.dir")+
				System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("RESOURCE_FOLDER"));
			// With a non-null environment array, exec gives the child only this one path entry
			// instead of the JVM's environment.
			String[] aEnvironment = new String[1];
			aEnvironment[0] = "path="+System.getProperty("user.dir")+
				System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("RESOURCE_FOLDER");
			if(Application.OS_NAME==0)
			{

				String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("RESOURCE_FOLDER")+
				System.getProperty("file.separator")+"Primer Premier 5.exe";
				// exec does not wait for the child, so main goes straight on to exit.
				Runtime.getRuntime().exec(aPath,aEnvironment,aCurrentDirectoryFile);
			}
			else
			{
				String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("RESOURCE_FOLDER")+
				System.getProperty("file.separator")+"Primer Premier 5";
				SiteLauncher.displaySite("file://"+aPath);
			}
			// Ending the JVM here also closes any wizard windows still open.
			System.exit(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Tries FILE_PATH_PP, then FILE_PATH_PP_NT. It returns false only when a Rendering line's
	 * value is c3p4x or c3a4x and a registered email can be read. It returns true for no file, no
	 * matching value or an exception. The first line whose value is one of the three checked
	 * values decides the result.
	 */
	public static boolean isProductInDemo()
	{
		try
		{
			initHost();
			File aFile = new File(IApplication.RES_FILES.getString("FILE_PATH_PP"));
			if(!aFile.exists())
				aFile = new File(IApplication.RES_FILES.getString("FILE_PATH_PP_NT"));
			if(aFile.exists())
			{
				String aTempStr = "";
				String aIsDemoStr = null;
				BufferedReader aBR = new BufferedReader(new FileReader(aFile));
				aTempStr = aBR.readLine();
				while(aTempStr!=null)
				{
					if(aTempStr.indexOf("Rendering")!=-1)
					{
						// The value is the text after the first =; with no =, indexOf gives -1 and
						// the whole line is compared. For example, "Rendering=C3P4X" gives
						// "C3P4X", which matches ignoring case.
						aIsDemoStr = aTempStr.substring((aTempStr.indexOf("=")+1));
						if(aIsDemoStr.equalsIgnoreCase("c3d4x"))
							return true;
						else if(aIsDemoStr.equalsIgnoreCase("c3p4x") || aIsDemoStr.equalsIgnoreCase("c3a4x"))
						{
							if(getEmailFromFile().equalsIgnoreCase("error@error.com"))
							{
								convertToDemo();
								return true;
							}
							else
								return false;
						}
					}
					aTempStr = aBR.readLine();
				}
				return true;
			}
			else
				return true;
		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Keeps the trimmed last line of HostInfo.txt in the working directory. An empty file leaves
	 * HOST_NAME unchanged. If the file is missing or unreadable, it falls back to
	 * HostInfo.getFinalHost().
	 */
	private static void initHost()
	{
		try
		{
			String aHostInfoFile = System.getProperty("user.dir")+System.getProperty("file.separator")+"HostInfo.txt";
			BufferedReader aBr = new BufferedReader(new FileReader(aHostInfoFile));
			String s=null;
			while((s=aBr.readLine()) != null)
				HostInfo.HOST_NAME =(s.trim());
		}
		catch(Exception theExcp)
		{
			HostInfo.HOST_NAME  = HostInfo.getFinalHost();
		}
	}

	/**
	 * Scans left to right and resumes after each inserted text, so replacements never overlap and
	 * inserted text is not searched again. Example: replace("aaa","aa","b") matches at 0, giving
	 * "ba", then resumes at 1, finds nothing and returns "ba".
	 */
	public static String replace(String theStr, String theStrTo, String theStrBy)
	{
		int aLen = theStrTo.length();
		StringBuffer aBuff = new StringBuffer(theStr);
		int aStartIndex = 0;
		while (true)
		{
			aStartIndex = aBuff.indexOf(theStrTo, aStartIndex);
			if (aStartIndex == -1)
				break;
			aBuff.replace(aStartIndex, aStartIndex + aLen, theStrBy);
			// continue searching after the inserted text
			aStartIndex += theStrBy.length();
		}
		return aBuff.toString();
	}

	/**
	 * Same outcomes as isProductInDemo, but the markers are matched case-sensitively anywhere in a
	 * line. On a given line, C3D4X is checked before the paid markers.
	 */
	public static boolean isProductInDemoOnMac()
	{
		try
		{
			initHost();
			File aFile = new File(IApplication.RES_FILES.getString("FILE_MAC_PP_PATH"));
			if(aFile.exists())
			{
				String aTempStr = "";
				BufferedReader aBR = new BufferedReader(new FileReader(aFile));
				aTempStr = aBR.readLine();
				while(aTempStr!=null)
				{
					if(aTempStr.indexOf("C3D4X")!=-1)
						return true;
					else if(aTempStr.indexOf("C3P4X")!=-1 || aTempStr.indexOf("C3A4X")!=-1)
					{
						if(getEmailFromFile().equalsIgnoreCase("error@error.com"))
						{
							convertToDemoOnMac();
							return true;
						}
						else
							return false;
					}
					aTempStr = aBR.readLine();
				}
				return true;
			}
			else
				return true;
		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Deserializes a Prospect from the data folder and returns its first email. The sentinel is
	 * returned when the file is absent or anything fails, including a rejected class.
	 */
	public static String getEmailFromFile()
	{
		try
		{
			String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("DATA_FOLDER")+System.getProperty("file.separator")+
				IApplication.RES_FILES.getString("PROS_INFO_FILE");
			String aEmail = "error@error.com";

			File aFile = new File(aPath);
			if (aFile.exists())
			{
				ObjectInputStream aOIS = new ObjectInputStream(new FileInputStream(aFile))
				{
					// Every class descriptor in the stream, including those of nested field
					// objects, passes this check before loading. A disallowed name throws
					// InvalidClassException, which the outer catch turns into the sentinel.
					protected Class<?> resolveClass(ObjectStreamClass theDesc) throws IOException, ClassNotFoundException
					{
						if (!isProspectDataClass(theDesc.getName()))
							throw new InvalidClassException(theDesc.getName(), "Unexpected class in prospect file");
						return super.resolveClass(theDesc);
					}
				};
				Prospect aInfo = (Prospect)aOIS.readObject();
				aEmail = aInfo.getEMailID1();
			}
			return aEmail;
		}
		catch (Exception e)
		{
			return "error@error.com";
		}
	}

	/**
	 * After array brackets are stripped, primitive arrays pass, and so do names under Prospect's
	 * package, java.lang. or java.util. Example: "[[Ljava.lang.String;" becomes
	 * "Ljava.lang.String;", then "java.lang.String", which passes. The prefix keeps its trailing
	 * dot, so a sibling package with a longer name does not match.
	 */
	private static boolean isProspectDataClass(String theName)
	{
		String aName = theName;
		boolean aIsArray = false;
		while (aName.startsWith("["))
		{
			aName = aName.substring(1);
			aIsArray = true;
		}
		if (aIsArray)
		{
			if (aName.length() == 1)
				return true;
			if (aName.startsWith("L") && aName.endsWith(";"))
				aName = aName.substring(1, aName.length() - 1);
		}
		String aProspectName = Prospect.class.getName();
		String aProspectPkg = aProspectName.substring(0, aProspectName.lastIndexOf('.') + 1);
		return aName.startsWith(aProspectPkg) || aName.startsWith("java.lang.") || aName.startsWith("java.util.");
	}

	/**
	 * Walks the same file that isProductInDemo chose. The replacement is as long as the five bytes
	 * it overwrites, so the file length and later lines stay put, and reading resumes after the
	 * written bytes.
	 */
	private static void convertToDemo()
	{
		try
		{
			File aFile = new File(IApplication.RES_FILES.getString("FILE_PATH_PP"));
			if(!aFile.exists())
				aFile = new File(IApplication.RES_FILES.getString("FILE_PATH_PP_NT"));
			if(aFile.exists())
			{
				String aTempStr = "";
				String aIsDemoStr = null;
				RandomAccessFile aRandFile = new RandomAccessFile(aFile,"rw");
				aTempStr = aRandFile.readLine();
				while(aTempStr!=null)
				{
					if(aTempStr.indexOf("Rendering")!=-1)
					{
						aIsDemoStr = aTempStr.substring((aTempStr.indexOf("=")+1));
						if(aIsDemoStr.equalsIgnoreCase("c3p4x") || aIsDemoStr.equalsIgnoreCase("c3a4x"))
						{
							aRandFile.seek(aRandFile.getFilePointer()-5);
							aRandFile.writeBytes("C34X\n");
						}
					}
					aTempStr = aRandFile.readLine();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
   	}
   	private static void convertToDemoOnMac()
	{
		try
		{
			File aFile = new File(IApplication.RES_FILES.getString("FILE_MAC_PP_PATH"));
			if(aFile.exists())
			{
				RandomAccessFile aRandFile = new RandomAccessFile(aFile,"rw");
				// A newly opened RandomAccessFile starts at offset 0, so this overwrites the first
				// five bytes without truncating the file.
				aRandFile.writeBytes("C3D4X");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
   	}

} // end of class
