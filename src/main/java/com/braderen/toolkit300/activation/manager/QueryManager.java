/*
 * Builds activation requests to a server as key=value pairs joined by '&', sends each through an
 * ActQueryProcessor and turns the reply into a map or a customer list with ActivationInfoParser.
 * The request methods keep their parsed result in two shared fields, itsResponseMap for key/value
 * replies and itsCustomerList for XML customer replies, and callers read them through
 * getResponseMap and getCustomerList. A caller must read those getters after the matching request
 * and before the next request replaces the field. Most methods return the processor's status
 * unless the reply carries its own "Status" entry, which then wins.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.utility.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QueryManager
{
    /**
     * Holds the parsed key/value reply of the latest request that sets it. It is null before any
     * such request or when the parser yields null.
     */
    private HashMap itsResponseMap;
	/**
	 * Holds the customers parsed from the XML reply of fetchRegisteredUsers or fetchUserInfo,
	 * whichever ran last.
	 */
	private ArrayList itsCustomerList;	
		
	/**
	 * Checks a registration number together with the PI email, the batch number, the student email
	 * and the JVM and OS details from getProperties. A non-numeric "Status" in the reply makes
	 * Integer.parseInt throw, and this method does not catch it.
	 */
	public int verifyRegistrationNum(AppRegParam theRegParam)
	{
		String aServerAdd = new StringBuffer().append(HostInfo.HOST_NAME).
												append(ActResources.getValue("VERIFY_REG_NUM_QUERY")).toString();
		
		//there are two entry screens PI or Student, differentiate
		String aReqType = "RegReqType=2&";	//Student
		// The PI screen sends RegReqType=1 and the student screen keeps 2. The trailing '&' lets
		// the next pair follow directly.
		if(theRegParam.isPI()) 
			aReqType = "RegReqType=1&";
		
		String aQuery = new StringBuffer().append(aServerAdd).append("RegNo").append("=").append(theRegParam.getRegNum()).append("&")
										.append(aReqType)										
										.append("PIEmail").append("=").append(theRegParam.getPIEMailID()).append("&")
										.append("BatchNo").append("=").append(Application.PROD_INFO_HASHMAP.get("batchNo")).append("&")
										.append("STEmail").append("=").append(theRegParam.getEMailID()).append("&").toString();
		
        aQuery = new StringBuffer().append(aQuery).append(getProperties()).toString();
		// Only spaces are rewritten here, after the properties are appended, so values such as a
		// user name with a space also become %20.
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");	
		
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
		// This status is only a fallback for when the reply has no "Status" entry.
		int aStatus = aQueryProcessor.processQuery(aQuery);		
		
		ActivationInfoParser aParser = new ActivationInfoParser();
		// The shared map is replaced on every call, even when the reply is empty or failed.
		itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());

		Debug.println("verifyRegistrationNum aQuery "+aQuery+"\nResponse:\n"+itsResponseMap+"\naStatus = "+aStatus);
		
		if(itsResponseMap  != null && itsResponseMap.get("Status") != null)
			aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
		
		return aStatus;
	}
	
	/**
	 * On the first run it writes all system properties plus the class path to Log.txt in the
	 * working directory. Any exception is swallowed so that the query can still be built. It then
	 * returns a fixed set of properties as pairs joined by '&', with no trailing '&'.
	 */
	private String getProperties()
	{
		try
		{
			File aFile = new File(new StringBuffer().append(System.getProperty("user.dir"))
								 .append(System.getProperty("file.separator"))
								 .append("Log.txt").toString());
			// The log is written only when Log.txt does not yet exist, so later calls leave an
			// existing file untouched.
			if(!aFile.exists())
			{
				aFile.createNewFile();
				FileOutputStream aFileOut = new FileOutputStream(aFile);
				// Auto-flush is on, but println flushes only for the class-path line, and the
				// close below flushes the rest.
				PrintWriter aOut = new PrintWriter(aFileOut,true);
				System.getProperties().list(aOut);
				aOut.println(new StringBuffer().append("java.class.path=")
									 .append(System.getProperty("java.class.path")).toString());
				aOut.close();
				aFileOut.close();
			}
		}
		catch (Exception theExcp){/*Cannot write in local dir*/}
		
		// A property that is not set comes back from System.getProperty as null, and StringBuffer
		// appends it as "null".
		String aProperties = new StringBuffer().append("java.version=")
												 .append(System.getProperty("java.version")).append("&")
											     .append("java.vm.version").append("=")
											     .append(System.getProperty("java.vm.version")).append("&")
											     .append("java.runtime.version").append("=")
											     .append(System.getProperty("java.runtime.version")).append("&")
											     .append("java.vendor").append("=")
											     .append(System.getProperty("java.vendor")).append("&")
											     .append("java.home").append("=")
											     .append(System.getProperty("java.home")).append("&")
												 .append("user.dir").append("=")
											     .append(System.getProperty("user.dir")).append("&")
											     .append("os.arch").append("=")
											     .append(System.getProperty("os.arch")).append("&")
											     .append("os.name").append("=")
											     .append(System.getProperty("os.name")).append("&")
											     .append("os.version").append("=")
											     .append(System.getProperty("os.version")).append("&")
											     .append("user.home").append("=")
											     .append(System.getProperty("user.home")).append("&")
											     .append("user.name").append("=")
											     .append(System.getProperty("user.name")).append("&")
											     .append("user.language").append("=")
											     .append(System.getProperty("user.language")).append("&")
											     .append("user.region").append("=")
											     .append(System.getProperty("user.region")).append("&")
											     .append("sun.cpu.isalist").append("=")
											     .append(System.getProperty("sun.cpu.isalist")).append("&")
											     .append("java.io.tmpdir").append("=")
											     .append(System.getProperty("java.io.tmpdir")).toString();
		
		// For example, an os.name of "Windows XP" is sent as Windows%20XP.
		aProperties = SiteLauncher.replace(aProperties, " ", "%20");		
		com.braderen.toolkit300.utility.Debug.println("Properties:\n"+aProperties);
		return aProperties;		
	}
	
	/**
	 * Sends the full PI and user profile, along with the computers to drop and the machine ID.
	 * theCurrentUserMap is keyed by Integer 1 for the PI and 2 for the user. Any exception is
	 * printed and 101 is returned.
	 */
	public int updateCustomer(AppRegParam theParam, HashMap theCurrentUserMap, long theMachineID, List theDeregisterUsrList)
	{
		try
		{
			// A missing entry is replaced below by an empty Customer. Its getters then supply
			// whatever defaults Customer has, instead of throwing a NullPointerException.
			Customer aUser = (Customer) theCurrentUserMap.get(new Integer(2));
			Customer aPI = (Customer) theCurrentUserMap.get(new Integer(1));
			
			//to stop null pointer
			if(aUser == null) aUser = new Customer();
			if(aPI == null) aPI = new Customer();
			
			// Both the serial number and the computer name come from the PI record, not from the
			// user record.
			String aSerialNumStr = new StringBuffer().append("SerialNo=")
									 .append(aPI.getSerialNum()).toString();
			String aCompStr = new StringBuffer().append("ComputerName=")
										.append(aPI.getComputerName()).toString();		
			
			int aUserCategory = 2;
			if(theParam.isPI()) aUserCategory = 1;
			
			String aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
										.append(ActResources.getValue("UPDATE_CUST_QUERY")).toString();
			
			//if there are old users that need to be de-registered, add them
			if(theDeregisterUsrList != null && theDeregisterUsrList.size() > 0)
			{
				for(int i=0;i<theDeregisterUsrList.size();i++)
				{
					Customer aCust = (Customer) theDeregisterUsrList.get(i);					
					aQuery = new StringBuffer().append(aQuery).append("OldComp=").append(aCust.getComputerName()).append("&").toString();								                                                                                    
				}
			}
			else aQuery = new StringBuffer().append(aQuery).append("OldComp=").append("&").toString();
			
			// MachineID is the last pair and has no trailing '&'.
			aQuery =  new StringBuffer().append(aQuery).append("RegNo=").append(theParam.getRegNum()).append("&")
										.append("Relationship").append("=").append(theParam.getRelationWithPI()).append("&")
										.append("RegReqType").append("=").append(aUserCategory).append("&")
                        				.append("PITitle").append("=").append(aPI.getTitle()).append("&")
                        				.append("PIFirstName").append("=").append(aPI.getFirstName()).append("&")
                        				.append("PILastName").append("=").append(aPI.getLastName()).append("&")
                        				.append("PIEmail").append("=").append(aPI.getEMailID1()).append("&")
                        				.append("PIEmail2").append("=").append(aPI.getEMailID2()).append("&")
                        				.append("PIPhone").append("=").append(aPI.getPhone1()).append("&")
                        				.append("PIPhone2").append("=").append(aPI.getPhone2()).append("&")
                        				.append("PICity").append("=").append(aPI.getCity()).append("&")
                        				.append("PICountry").append("=").append(aPI.getCountry()).append("&")
                        				.append("PIDeparment").append("=").append(aPI.getDepartment()).append("&")
                        				.append("PIInstitution").append("=").append(aPI.getInstitution()).append("&")
                        				.append("PIState").append("=").append(aPI.getState()).append("&")
                        				.append("PITechUsed").append("=").append(aPI.getTechnology()).append("&")
                        				.append("PIFax").append("=").append(aPI.getFax()).append("&")
                        				.append("PIZip").append("=").append(aPI.getZip()).append("&")
                        				.append("STTitle").append("=").append(aUser.getTitle()).append("&") 					 
										.append("STFirstName").append("=").append(aUser.getFirstName()).append("&") 					
										.append("STLastName").append("=").append(aUser.getLastName()).append("&") 					 
										.append("STEmail").append("=").append(aUser.getEMailID1()).append("&") 					 
										.append("STEmail2").append("=").append(aUser.getEMailID2()).append("&") 					
										.append("STPhone").append("=").append(aUser.getPhone1()).append("&") 					
										.append("STPhone2").append("=").append(aUser.getPhone2()).append("&") 					 
										.append("STCountry").append("=").append(aUser.getCountry()).append("&") 					 
										.append("STCity").append("=").append(aUser.getCity()).append("&") 					
										.append("STDeparment").append("=").append(aUser.getDepartment()).append("&") 					
										.append("STFax").append("=").append(aUser.getFax()).append("&") 					
										.append("STState").append("=").append(aUser.getState()).append("&") 					 
										.append("STTechUsed").append("=").append(aUser.getTechnology()).append("&") 					
										.append("STInstitution").append("=").append(aUser.getInstitution()).append("&")
										.append("STZip").append("=").append(aUser.getZip()).append("&")
										.append("BatchNo").append("=").append(Application.PROD_INFO_HASHMAP.get("batchNo")).append("&")
										.append(aSerialNumStr).append("&")
										.append(aCompStr).append("&")
										.append("MachineID").append("=").append(theMachineID).toString();
			
			aQuery = SiteLauncher.replace(aQuery, " ", "%20");	
			
			
			ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
			int aStatus = aQueryProcessor.processQuery(aQuery);		
			
			ActivationInfoParser aParser = new ActivationInfoParser();
			itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());

			Debug.println("updateCustomer aQuery: "+aQuery+"\nResponse:\n"+itsResponseMap+"\nStatus ="+aStatus);
			
			// The server's own Status, when present, replaces the processor status.
			if(itsResponseMap  != null && itsResponseMap.get("Status") != null)
				aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
			
			return aStatus;
		}
		catch(Exception theExcep){theExcep.printStackTrace();}
		// Reached only after an exception in the block above.
		return 101;
	}
    
    /**
     * Returns the field itself, so the caller sees the map from the latest request that set it.
     */
    public HashMap getResponseMap()
    {
        return itsResponseMap;
    }
	
	public ArrayList getCustomerList()
	{
		return itsCustomerList;
	}
	
	/**
	 * Uses the constructor form with the query and the no-argument processQuery. It then parses
	 * the reply as an XML stream into itsCustomerList.
	 */
	public int fetchRegisteredUsers(String theRegNum)
	{
		int aStatus = 115;
		String aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
							.append(ActResources.getValue("FETCH_ACTIVE_USERS_QUERY"))
							.append("RegNo").append("=").append(theRegNum).toString();
		
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");		
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor(aQuery);
		
		aStatus = aQueryProcessor.processQuery();
		
		ActivationInfoParser aParser = new ActivationInfoParser();
		itsCustomerList = aParser.parseDOMXML(aQueryProcessor.getInputStream());
		
		Debug.println("fetchRegisteredUsers query: "+aQuery+"\nCustomerList:\n"+itsCustomerList+"\n"+aStatus);

		// Any non-null list turns the result into 100, whatever processQuery returned. With a null
		// list the processor's status is returned instead.
		if(itsCustomerList != null) aStatus = 100; 		
		return aStatus;		
	}
	
	/**
	 * Removes each listed customer's activation. theCustomerList must not be null, because its
	 * iterator is taken directly.
	 */
	public int deregister(List theCustomerList, AppRegParam theParam, long theMachineID)
	{
		String aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
							.append(ActResources.getValue("DEREGISTER_QUERY"))
							.append("RegNo").append("=").append(theParam.getRegNum()).append("&").toString();
		
		// Pairs follow list order, e.g. two customers give
		// "ComputerName=A&ActivationID=1&ComputerName=B&ActivationID=2&". An empty list adds
		// nothing.
		Iterator aIt = theCustomerList.iterator();
		while(aIt.hasNext())
		{ 
			Customer aCust = (Customer) aIt.next();
			aQuery = new StringBuffer().append(aQuery).append("ComputerName=").append(aCust.getComputerName()).append("&")
									  .append("ActivationID").append("=").append(aCust.getActiveID()).append("&").toString();

		}		
		int aUserCategory = 2;
		if(theParam.isPI()) aUserCategory = 1;
		
		// RegReqType is 1 for a PI and 2 otherwise, the same split as in the other requests.
		aQuery = new StringBuffer().append(aQuery).append("RegReqType=").append(aUserCategory).append("&")
										.append("PIEmail").append("=").append(theParam.getPIEMailID()).append("&")
										.append("STEmail").append("=").append(theParam.getEMailID()).append("&")										
										.append("MachineID").append("=").append(theMachineID).toString();		
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");		
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
		int aStatus = aQueryProcessor.processQuery(aQuery);
						
		ActivationInfoParser aParser = new ActivationInfoParser();
		this.itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
		
		Debug.println("Query ValidateReplacementActKeyServlet:\n"+aQuery+"\nResponseMap:\n"+itsResponseMap+"\nStatus: "+aStatus);
		
		// The reply's Status overrides the processor status, as in verifyRegistrationNum.
		if(this.itsResponseMap != null && this.itsResponseMap.get("Status") != null)		
			aStatus = Integer.parseInt(this.itsResponseMap.get("Status").toString());

		return aStatus;
	}
	
	/**
	 * Makes two requests on one processor. The first loads the user's details as XML into
	 * itsCustomerList, and the second loads the country list into itsResponseMap. Only the second
	 * request's status is returned.
	 */
	public int fetchUserInfo(AppRegParam theParam)
	{
		String aPIStr = "RegReqType=2";
		if(theParam.isPI()) aPIStr = "RegReqType=1";
		
		String aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
							.append(ActResources.getValue("FETCHUSER_INFO_URL"))
							.append("RegNo").append("=").append(theParam.getRegNum())
							.append("&")
							.append(aPIStr)
							.append("&")
							.append("PIEmail").append("=").append(theParam.getPIEMailID())
							.append("&")	
							.append("STEmail").append("=").append(theParam.getEMailID()).toString();						
		
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor(aQuery);
		
		// This status is only logged, because the country request below overwrites it.
		int aStatus = aQueryProcessor.processQuery();
		
		Debug.println("fetchUserInfo aQuery "+aQuery+"\nStatus= "+aStatus);
		
		ActivationInfoParser aParser = new ActivationInfoParser();
		itsCustomerList = aParser.parseDOMXML(aQueryProcessor.getInputStream());
		
		aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
										 .append(ActResources.getValue("COUNTRY_LIST_QUERY")).toString();

		// Reuses the processor and the parser. getInputStream is read above, before this call
		// replaces the response.
		aStatus = aQueryProcessor.processQuery(aQuery);
		this.itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
				
		if(this.itsResponseMap != null && this.itsResponseMap.get("Status") != null)
		{
			aStatus = Integer.parseInt(this.itsResponseMap.get("Status").toString());
			// "TotalCountry" and "Status" are dropped, so the map keeps only the other entries of
			// the country reply.
			this.itsResponseMap.remove("TotalCountry");
			this.itsResponseMap.remove("Status");
		}
				
		return aStatus;
	}
	
	/**
	 * Loads the technology list into itsResponseMap.
	 */
	public int fetchTechnologyList()
	{
		String aQuery = new StringBuffer().append(HostInfo.HOST_NAME)
							.append(ActResources.getValue("FETCH_TECHNOLOGY")).toString();
		
		 //call the servlet and parse response
		ActQueryProcessor aQProcessor = new ActQueryProcessor();
		int aStatus = aQProcessor.processQuery(aQuery);
		
		ActivationInfoParser aParser = new ActivationInfoParser();
		this.itsResponseMap = aParser.parse(aQProcessor.getResponseStr());
		Debug.println("Query FetchTechUsedServlet: "+aQuery+"\nResponseMap:\n"+itsResponseMap+"\nStatus: "+aStatus);
		
		// "Status" is removed after it is read, so the map keeps only the other entries of the
		// reply.
		if(this.itsResponseMap != null && this.itsResponseMap.containsKey("Status"))
		{
			aStatus = Integer.parseInt(this.itsResponseMap.get("Status").toString());
			this.itsResponseMap.remove("Status"); 
		}
		return aStatus;
    }	
}
