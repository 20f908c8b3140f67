package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;

import java.util.HashMap;

/**
 * What the user enters on the registration page: the registration number, whether the user is
 * the principal investigator (PI) of the licence, the e-mail addresses and the relationship with
 * the PI; and the computer's name.
 */
public class AppRegParam {

	private String itsRegNum = "";

	private boolean isPI = true;

	private String itsEMailID = "";

	private String itsPIEMailID = "";

	private String itsRelationWithPI = "";

	private String itsComputerName = "";

	/**
	 * The fields of an activation query. RegReqType is 1 for the PI and 2 for another user.
	 */
	public HashMap getQueryParam() {
		HashMap aMap = new HashMap();
		aMap.put("RegNo", itsRegNum);
		aMap.put("RegReqType", isPI ? "1" : "2");
		aMap.put("ComputerName", itsComputerName);
		aMap.put("PIEmail", itsPIEMailID);
		aMap.put("STEmail", itsEMailID);
		aMap.put("BatchNo", String.valueOf(Application.PROD_INFO_HASHMAP.get("batchNo")));
		return aMap;
	}

	public String getRegNum() { return itsRegNum; }
	public void setRegNum(String theRegNum) { itsRegNum = theRegNum; }
	public boolean isPI() { return isPI; }
	public void setPI(boolean theIsPI) { isPI = theIsPI; }
	public String getEMailID() { return itsEMailID; }
	public void setEMailID(String theEMailID) { itsEMailID = theEMailID; }
	public String getPIEMailID() { return itsPIEMailID; }
	public void setPIEMailID(String theEMailID) { itsPIEMailID = theEMailID; }
	public String getRelationWithPI() { return itsRelationWithPI; }
	public void setRelationWithPI(String theRelation) { itsRelationWithPI = theRelation; }
	public void setComputerName(String theName) { itsComputerName = theName; }
}
