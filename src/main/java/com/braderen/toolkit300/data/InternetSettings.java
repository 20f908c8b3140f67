package com.braderen.toolkit300.data;

/**
 * How the program reaches the internet: directly, or through the proxy server at host:port with
 * a login.
 */
public class InternetSettings {

	private boolean isProxySet;

	private String itsHost = "";

	private int itsPort = 8080;

	private LoginInfo itsLoginInfo = new LoginInfo();

	public boolean isProxySet() { return isProxySet; }
	public void setProxySet(boolean theProxySet) { isProxySet = theProxySet; }
	public String getHost() { return itsHost; }
	public void setHost(String theHost) { itsHost = theHost; }
	public int getPort() { return itsPort; }
	public void setPort(int thePort) { itsPort = thePort; }
	public LoginInfo getLoginInfo() { return itsLoginInfo; }
}
