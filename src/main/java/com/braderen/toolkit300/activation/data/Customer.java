/*
 * Keeps one person's registration record as a map from server field names to values. Each typed
 * getter reads through get, which turns a missing or null value into "", so callers never receive
 * null, and each setter writes through setValue. The keys from Fax through ActiveID have no typed
 * setter and are filled only by setValue with the matching key. getCountry parses its value into a
 * number, and getPhone1 and getPhone2 build a full number from four stored parts through phone.
 */
package com.braderen.toolkit300.activation.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One person's registration record as the registration server keeps it: identity, address,
 * phones, technology, and the computer and activation it is registered with. Every field is text
 * (blank when unknown), keyed by its server name.
 */
public class Customer implements Serializable {

	/**
	 * Java serialization checks this value when reading a stored record, so changing it stops
	 * earlier serialized Customer and Prospect records from loading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds every field. The key names are the literal strings used by the accessors below, so a
	 * typo in a key creates a separate field.
	 */
	private HashMap itsValues = new HashMap();

	public void setValue(String theKey, String theValue) {
		itsValues.put(theKey, theValue);
	}

	/**
	 * Uses toString, so a non-string value put in by setValue comes back as its text, and null
	 * becomes "".
	 */
	private String get(String theKey) {
		Object aValue = itsValues.get(theKey);
		return aValue == null ? "" : aValue.toString();
	}

	public String getTitle() { return get("Title"); }
	public void setTitle(String theValue) { setValue("Title", theValue); }
	public String getFirstName() { return get("FirstName"); }
	public void setFirstName(String theValue) { setValue("FirstName", theValue); }
	public String getLastName() { return get("LastName"); }
	public void setLastName(String theValue) { setValue("LastName", theValue); }
	public String getEMailID1() { return get("EMailID1"); }
	public void setEMailID1(String theValue) { setValue("EMailID1", theValue); }
	public String getEMailID2() { return get("EMailID2"); }
	public void setEMailID2(String theValue) { setValue("EMailID2", theValue); }
	public String getInstitution() { return get("Institution"); }
	public void setInstitution(String theValue) { setValue("Institution", theValue); }
	public String getDepartment() { return get("Department"); }
	public void setDepartment(String theValue) { setValue("Department", theValue); }
	public String getCity() { return get("City"); }
	public void setCity(String theValue) { setValue("City", theValue); }
	public String getState() { return get("State"); }
	public void setState(String theValue) { setValue("State", theValue); }
	public String getTechnology() { return get("Technology"); }
	public void setTechnology(String theValue) { setValue("Technology", theValue); }
	public String getPhoneNum1() { return get("PhoneNum1"); }
	public void setPhoneNum1(String theValue) { setValue("PhoneNum1", theValue); }
	public String getPhoneNum2() { return get("PhoneNum2"); }
	public void setPhoneNum2(String theValue) { setValue("PhoneNum2", theValue); }
	public String getCountryCode1() { return get("CountryCode1"); }
	public void setCountryCode1(String theValue) { setValue("CountryCode1", theValue); }
	public String getCountryCode2() { return get("CountryCode2"); }
	public void setCountryCode2(String theValue) { setValue("CountryCode2", theValue); }
	public String getSTDCode1() { return get("STDCode1"); }
	public void setSTDCode1(String theValue) { setValue("STDCode1", theValue); }
	public String getSTDCode2() { return get("STDCode2"); }
	public void setSTDCode2(String theValue) { setValue("STDCode2", theValue); }
	public String getExtension1() { return get("Extension1"); }
	public void setExtension1(String theValue) { setValue("Extension1", theValue); }
	public String getExtension2() { return get("Extension2"); }
	public void setExtension2(String theValue) { setValue("Extension2", theValue); }
	public String getComputerName() { return get("ComputerName"); }
	public void setComputerName(String theValue) { setValue("ComputerName", theValue); }
	public String getSerialNum() { return get("SerialNum"); }
	public void setSerialNum(String theValue) { setValue("SerialNum", theValue); }
	public String getFax() { return get("Fax"); }
	public String getZip() { return get("Zip"); }
	public String getActivationType() { return get("ActivationType"); }
	public String getMachineID() { return get("MachineID"); }
	public String getActivationKey() { return get("ActivationKey"); }
	public String getActiveID() { return get("ActiveID"); }

	/**
	 * The country code, 0 when unknown.
	 */
	public int getCountry() {
		// Leading and trailing blanks are trimmed before parsing, so " 44 " gives 44, while "",
		// "UK" or "4a" throw NumberFormatException and give 0.
		try {
			return Integer.parseInt(get("Country").trim());
		} catch (NumberFormatException theExcep) {
			return 0;
		}
	}

	public void setCountry(int theCode) {
		// Stored as text, so setCountry(0) stores "0", which getCountry reads back as 0.
		setValue("Country", theCode + "");
	}

	/**
	 * True when the server lets the person change the record.
	 */
	public boolean isEditable() {
		// Case is ignored, so "TRUE" gives true, while a missing key (read as "") or "yes" gives
		// false.
		return "true".equalsIgnoreCase(get("Editable"));
	}

	/**
	 * The whole phone number: country code, area code, number and extension, the known parts
	 * joined by "-".
	 */
	public String getPhone1() {
		return phone(getCountryCode1(), getSTDCode1(), getPhoneNum1(), getExtension1());
	}

	public String getPhone2() {
		return phone(getCountryCode2(), getSTDCode2(), getPhoneNum2(), getExtension2());
	}

	/**
	 * Each part is trimmed, blank parts are skipped, and "-" goes only between kept parts. For
	 * example, country "91", area "", number "5551234" and extension " 12 " give "91-5551234-12",
	 * and four blank parts give "".
	 */
	private static String phone(String theCountry, String theArea, String theNumber, String theExtension) {
		StringBuffer aPhone = new StringBuffer();
		String[] aParts = { theCountry, theArea, theNumber, theExtension };
		for (int i = 0; i < aParts.length; i++)
			if (aParts[i].trim().length() > 0)
				aPhone.append(aPhone.length() > 0 ? "-" : "").append(aParts[i].trim());
		return aPhone.toString();
	}
}
