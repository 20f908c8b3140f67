/*
 * Manages activation state for one machine through an ActivationModel built from the machine ID
 * and the given ICrypt. Registration, update and upgrade checks each build a query of name=value
 * pairs after the server address and replace spaces with %20. Each query is sent through
 * ActQueryProcessor with a ResponseVerifier, every response segment is decrypted in order, and the
 * joined text is parsed into a map. processQuery stores that map and the encrypted segments in the
 * model and saves them. Results are then recorded as StatusNetCRM and StatusValidation entries.
 * Permanent activation never queries the server: it validates the key through ProxyFullActivation
 * and stores fixed fields locally.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.ProxyFullActivation;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.activation.utility.IResponseVerifier;
import com.braderen.toolkit300.activation.utility.ResponseVerifier;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;

public class InstallationSecurityManager implements ISequrityManager{
	private ICrypt itsCryptor;
	protected ActivationModel itsActivationModel;
	protected ProxyFullActivation itsActivation;

	/**
	 * itsActivation must be created before the model, because getMachineID delegates to it and its
	 * value becomes the model's key.
	 */
	public InstallationSecurityManager(ICrypt theCryptor){
		itsCryptor = theCryptor;
 		itsActivation = new ProxyFullActivation();
		itsActivationModel = new ActivationModel(getMachineID() + "", itsCryptor);
	}

	/**
	 * Returns 202 when the model reports a registration and 201 otherwise, without contacting the
	 * server.
	 */
	public int startup(){
		if(itsActivationModel.isRegistered())
			return 202;			

		return 201;
	}

	public int registerActivation(AppRegParam theRegParam){
		// Every entry of the map becomes a parameter. HashMap iteration order is unspecified, so
		// the parameter order can vary, and each value is cast to String.
		HashMap aRegParamMap = theRegParam.getQueryParam();
		Set aKeySet = aRegParamMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		
		StringBuffer aParamsBuf = new StringBuffer();
		while(aKeyIterator.hasNext()) {
			Object aKey = aKeyIterator.next();
			String aValue = (String)aRegParamMap.get(aKey);
			aParamsBuf.append(aKey + "=" + aValue + "&");
		}
		aParamsBuf.append("MachineID" + "=" + getMachineID() + "&");
		aParamsBuf.append("ReqDate" + "=" + new Date().getTime());
		
		String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("SERVER_ADDRESS");
		String aQuery = aServerAdd + aParamsBuf.toString();
		// Only spaces are escaped; for example, RegNo=A B becomes RegNo=A%20B, and no other
		// characters are encoded.
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");
		
		int aRegStatus = processQuery(aQuery);
		Debug.println("registerActivation Query " +aQuery + "\nResponse\n" + itsActivationModel.getActivationInfoMap() + "\nRegStatus = " + aRegStatus);
		// After a successful query the model already holds the server's reply, so getRegisStatus
		// reflects it: 100 or 108 maps to 100, 104 is passed through, and anything else maps to
		// 101.
		if(aRegStatus == 100){
			setValidationStatus(114, itsActivationModel.getRegisStatus());
			if(itsActivationModel.getRegisStatus() == 100|| itsActivationModel.getRegisStatus() == 108)
				return 100; 
			else if(itsActivationModel.getRegisStatus() == 104)
				return 104;
			else
				return 101;
		}else{
			// When the query fails, StatusNetCRM becomes 115 or 116 if the query returned that
			// code and 114 otherwise. StatusValidation becomes 113, and the method returns 101.
			int aNetCrmStatus = 114;
			if(aRegStatus == 115)
				aNetCrmStatus = 115;
			else if(aRegStatus == 116)
				aNetCrmStatus = 116;

			setValidationStatus(aNetCrmStatus, 113);
		}
		return 101;
	}

	public int updateActivation(){
		if(itsActivationModel.needActivationUpdate()) {
			int aVStatus = itsActivationModel.getValidationStatus();
			// A stored validation status of 118 returns at once, without a query and without
			// touching the stored statuses.
			if(aVStatus == 118) return 118;

			String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("SERVER_ADDRESS");
			String aQuery = aServerAdd + "RegNo"                   + "=" + itsActivationModel.getValue("RegNo")                  + "&" +
											"RegReqType"    + "=" + itsActivationModel.getValue("RegReqType")      + "&" +
											"ComputerName"                      + "=" + itsActivationModel.getValue("ComputerName")                         + "&" +											
											"PIEmail"    + "=" + itsActivationModel.getValue("PIEmail") + "&" +
											"STEmail"    + "=" + itsActivationModel.getValue("STEmail") + "&" +
											"BatchNo"            + "=" + itsActivationModel.getValue("BatchNo")                 + "&" +
											"MachineID"                + "=" + getMachineID()                                                                                    + "&" +
											"ReqDate"              + "=" + new Date().getTime();

			aQuery = SiteLauncher.replace(aQuery, " ", "%20");

			// If the connection check fails, the statuses are set to 114/115, but the query is
			// still sent, and the statuses written after it replace these.
			boolean isNetAvailable =  InternetSettingMng.getISettingMgr().verifyConnection();
			if(isNetAvailable == false)
				setValidationStatus(114, 115);	
		
			int aUpdateStatus = processQuery(aQuery);
			
			Debug.println("updateActivation Query: " + aQuery + "\nResponse:\n" + itsActivationModel.getActivationInfoMap() + "\naUpdateStatus = " + aUpdateStatus);
			if(aUpdateStatus == 100){
				setValidationStatus(114, itsActivationModel.getRegisStatus());
				// Unlike registerActivation, a registration status of 104 counts as success here.
				if(itsActivationModel.getRegisStatus() == 100 || itsActivationModel.getRegisStatus() == 108 || itsActivationModel.getRegisStatus() == 104)
					return 100;
				else
					return 101;
			}else{
				// The return value is derived from the stored validation status: 109 or 110 gives
				// 101, 111 gives 102, 112 gives 100, and any other value is returned as is. For
				// example, a stored 111 returns 102 and StatusNetCRM becomes the query's failure
				// code, while StatusValidation stays 111.
				int aStatus = itsActivationModel.getValidationStatus();

				switch(itsActivationModel.getValidationStatus()){
					case 109: 
					case 110: {
						aStatus = 101;
						break;
					}
					case 111: {
						aStatus = 102;
						break;
					}
					case 112: {
						aStatus = 100;
						break;
					}
					default:
						break;
				}
				setValidationStatus(aUpdateStatus,itsActivationModel.getValidationStatus());
				return aStatus;
			}
		}
		// When no update is needed, StatusNetCRM is set to 114, the validation status is kept, and
		// the method returns 100.
		setValidationStatus(114, itsActivationModel.getValidationStatus());
		return 100;
	}

	public HashMap getResponse() { 
		return itsActivationModel.getActivationInfoMap();
	}
	
	
	/**
	 * The model is changed only when the processor returns 100. In that case the decrypted
	 * segments are joined in array order, DateChange is reset to false, and both the raw encrypted
	 * segments and the parsed map are stored and saved. The processor's status is returned
	 * unchanged in every case.
	 */
	protected int processQuery(String theQuery){
		IResponseVerifier aRespVerifier = new ResponseVerifier();
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
		
		int aProcessStatus = aQueryProcessor.processQuery(theQuery, aRespVerifier);
		if(aProcessStatus == 100){
			StringBuffer aRespBuff = new StringBuffer();
			String[] anEncryptedRespArr = aQueryProcessor.getResponse();
			for(int i=0; i<anEncryptedRespArr.length; i++){
				String aDecryptedStr = itsCryptor.decrypt(anEncryptedRespArr[i]);
				aRespBuff.append(aDecryptedStr);
			}
			String aResponse = aRespBuff.toString();
			
			ActivationInfoParser aParser = new ActivationInfoParser();
			HashMap aActInfoMap = aParser.parse(aResponse);
			itsActivationModel.setValueInAppInfoMap("DateChange", new Boolean(false));
			itsActivationModel.setValues(anEncryptedRespArr, aActInfoMap);
			itsActivationModel.saveActInfo();
			return aProcessStatus;
		}
		return aProcessStatus;
	}
	
	public int activatePermanent(String theReqKey, JDialog theParent) {
		// The parent dialog is set before validation so the proxy has it during the key check.
		itsActivation.setParent(theParent);
		if(itsActivation.isValidKeyIDPair(theReqKey)){
			// For a valid key, the batch number, machine ID, Status "108" and the current time in
			// milliseconds are stored. The encrypted info is set to an empty array before saving,
			// and the method returns 100; a rejected key returns 101 and changes nothing.
			itsActivationModel.setValueInAppInfoMap("BatchNo",Application.PROD_INFO_HASHMAP.get("batchNo"));
			itsActivationModel.setValueInAppInfoMap("MachineID", getMachineID() + "");
			itsActivationModel.setValueInAppInfoMap("Status","108");
			itsActivationModel.setValueInAppInfoMap("ReqDate", new Date().getTime() + "");

			String[] aEncInfoArr = new String[0];
			itsActivationModel.setActivationInfo(aEncInfoArr);
			itsActivationModel.saveActInfo();
			return 100;
		}
		return 101;
	}

	public long getMachineID(){			
		return itsActivation.getMachineID();
	}
	
	/**
	 * Sends the same query as updateActivation but does not store the response in the model. It
	 * returns true only when UpgradeInter parses to a positive integer; for example, "30" gives
	 * true, while "" or "0" records UpgradeInter and StatusNetCRM "100" and returns false.
	 */
	public boolean canUpgrade() {
		try{
			String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("SERVER_ADDRESS");
			String aQuery = aServerAdd + "RegNo"                   + "=" + itsActivationModel.getValue("RegNo") + "&" +
											"RegReqType"    + "=" + itsActivationModel.getValue("RegReqType") + "&" +
											"ComputerName"                      + "=" + itsActivationModel.getValue("ComputerName")                 + "&" +											
											"PIEmail"    + "=" + itsActivationModel.getValue("PIEmail") + "&" +
											"STEmail"    + "=" + itsActivationModel.getValue("STEmail") + "&" +
											"BatchNo"            + "=" + itsActivationModel.getValue("BatchNo")                 + "&" +
											"MachineID"                + "=" + getMachineID()                                                                                    + "&" +
											"ReqDate"              + "=" + new Date().getTime();

			aQuery = SiteLauncher.replace(aQuery, " ", "%20");
			
			IResponseVerifier aRespVerifier = new ResponseVerifier();
			ActQueryProcessor aQueryProcessor = new ActQueryProcessor();	
			int aProcessStatus = aQueryProcessor.processQuery(aQuery, aRespVerifier);
			if(aProcessStatus == 100){
				StringBuffer aRespBuff = new StringBuffer();
				String[] anEncryptedRespArr = aQueryProcessor.getResponse();
				for(int i=0; i<anEncryptedRespArr.length; i++){
					String aDecryptedStr = itsCryptor.decrypt(anEncryptedRespArr[i]);
					aRespBuff.append(aDecryptedStr);
				}
				String aResponse = aRespBuff.toString();
				ActivationInfoParser aParser = new ActivationInfoParser();
				HashMap aResponseMap = aParser.parse(aResponse);

				int anUpgradeInterval = 0;
				String anUpgradeIntervalStr = "";
				if(aResponseMap != null && aResponseMap.containsKey("UpgradeInter")){
					anUpgradeIntervalStr = (String)aResponseMap.get("UpgradeInter");
					if(anUpgradeIntervalStr.trim().length()>0)
						anUpgradeInterval = Integer.parseInt(anUpgradeIntervalStr.trim());
				}
				if(anUpgradeInterval > 0)
					return true;
				else {
					itsActivationModel.setValueInAppInfoMap("UpgradeInter", anUpgradeIntervalStr);
					itsActivationModel.setValueInAppInfoMap("StatusNetCRM", aProcessStatus + "");
				}
			}else{
				itsActivationModel.setValueInAppInfoMap("StatusNetCRM", aProcessStatus + "");	
			}
		}catch(Exception theExcp){
			// A non-numeric UpgradeInter throws NumberFormatException, which lands here and leads
			// to false, with nothing recorded in the model.
			theExcp.printStackTrace();
		}
		return false;
	}

	/**
	 * Both values are stored as Integer objects in the model's app info map; saveActInfo is not
	 * called here.
	 */
	private void setValidationStatus(int theNetCrmStatus, int theValidationStatus) {
		itsActivationModel.setValueInAppInfoMap("StatusNetCRM", new Integer(theNetCrmStatus));
		itsActivationModel.setValueInAppInfoMap("StatusValidation", new Integer(theValidationStatus));
	}

	public boolean isPermanentActivation() {
		try {
			// True only when the validation status is 108; any exception from the model yields
			// false.
			int aRegStatus = itsActivationModel.getValidationStatus();
			if(aRegStatus == 108)
				return true;
			else return false;
		}catch(Exception theExcp){
			return false;
		}
	}
}
