/*
 * Holds the activation strings as a list resource bundle: file names, server-relative servlet
 * paths with query prefixes, and server error texts. The static field loads the bundle once by
 * this class's own name. getValue therefore resolves keys through standard ResourceBundle lookup,
 * which throws MissingResourceException for an unknown key.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ActResources extends ListResourceBundle
{
	/**
	 * getBundle uses the default locale, so it may return a locale-specific subclass before
	 * falling back to this class.
	 */
	private static ResourceBundle itsResourceBundle  =  ResourceBundle.getBundle("com.braderen.toolkit300.activation.ActResources");

	public static  ResourceBundle  getRBInstance()
	{
		return itsResourceBundle;
	}

	public static String getValue(String theKey)
	{
		return itsResourceBundle.getString(theKey);
	}

	public Object[][] getContents()
	{
		return itsGenralContents;
	}

	/**
	 * Each row is a key and its value. Values ending in ? or = stop right before a parameter list
	 * or value, such as VERIFY_EMAIL_QUERY ending in Email=. ANNUAL_MAINTENANCE_ORDER2 begins with
	 * &, so it carries a further parameter.
	 */
	final static Object[][] itsGenralContents = {

		{"PUBLIC_KEY_FILE","PublicKey"},

		{"ACTIVATION_FILE","ActivationFile"},

		{"SERVER_ADDRESS","/servlet/com.pbi.crm.clientside.clientproduct.ValidateActivationKeyServlet?"},

		{"PERSONAL_INFO_URL","/servlet/DataServlet"},

		{"FETCHUSER_INFO_URL" , "/servlet/com.pbi.crm.clientside.clientproduct.FetchResearcherInfoServlet?"},

		{"UPDATE_CUST_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.UpdateResearcherInfoServlet?"},

		{"VERIFY_REG_NUM_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.ValidateRegNoEmailServlet?"},

		{"FETCH_ACTIVE_USERS_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.ListActivationServlet?"},

		{"DEREGISTER_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.ValidateReplacementActKeyServlet?"},

		{"COUNTRY_LIST_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.FetchCountryListServlet"},

		{"FETCH_TECHNOLOGY" , "/servlet/com.pbi.crm.clientside.clientproduct.FetchTechUsedServlet"},

		{"ANNUAL_MAINTENANCE_ORDER1","/servlet/com.pbi.crm.clientside.ValidateLoginInfoServlet?Email="},

		{"ANNUAL_MAINTENANCE_ORDER2","&done=/jsp/customer/ordering/AMForm.jsp"},

		{"MAIN_ORDER_PAGE_URL","/jsp/customer/ordering/ordering_AM.jsp"},

		{"INTERNAL_SERVER_ERROR","Internal Server Error"},

		{"SERVLET_NOT_FOUND", "HTTP Status 404"},

		{"VALIDATE_FOR_UPGRADE_SERVLET","/servlet/com.pbi.crm.clientside.clientproduct.ValidateUpgradeForRegServlet?"},

		{"VERIFY_EMAIL_QUERY" , "/servlet/com.pbi.crm.clientside.clientproduct.CheckValidEmailServlet?Email="},

		{"ADD_PROSPECT_QUERY_DEMO" , "/servlet/com.pbi.crm.clientside.clientproduct.JoinProspectServletFromDemo?"},

		{"ADD_PROSPECT_QUERY_EVALUATE","/servlet/com.pbi.crm.clientside.clientproduct.JoinProspectServletFromEvaluate?"},

		{"REQUEST_EVAL_QUERY","/servlet/com.pbi.crm.clientside.clientproduct.RequestEvaluationServlet?EMAIL="}
	};
} // end of class
