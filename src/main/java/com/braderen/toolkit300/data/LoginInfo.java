package com.braderen.toolkit300.data;

/**
 * The proxy server's login; saved with the internet settings only when isPersist is true.
 */
public class LoginInfo {

	private String itsUserName = "";

	private String itsPassWord = "";

	private boolean isPersist;

	public String getUserName() { return itsUserName; }
	public void setUserName(String theUserName) { itsUserName = theUserName; }
	public String getPassWord() { return itsPassWord; }
	public void setPassWord(String thePassWord) { itsPassWord = thePassWord; }
	public boolean isPersist() { return isPersist; }
	public void setPersist(boolean thePersist) { isPersist = thePersist; }
}
