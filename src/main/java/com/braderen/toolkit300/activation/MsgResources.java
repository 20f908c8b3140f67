/*
 * Supplies the toolkit's message texts through ListResourceBundle. ListResourceBundle builds its
 * lookup from the array returned by getContents, so adding or changing a message means editing
 * only that table. Most entries are user-facing texts and titles that other code passes to
 * dialogs. VER_KEY and REJECTED_VERKEY hold key names rather than texts, so changing their values
 * changes which version-file lines are matched.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;

/**
 * English messages of the toolkit (IApplication.RES_MSG). VER_KEY and REJECTED_VERKEY are the
 * key names of the lines in the version file.
 */
public class MsgResources extends ListResourceBundle {

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it to build the
	 * key lookup.
	 */
	public Object[][] getContents() {
		return itsGenralContents;
	}

	/**
	 * Each row is {key, text}. The constraint messages state length ranges such as "1 to 30
	 * characters", but nothing in this class enforces them, so the texts must be kept in step with
	 * whatever code performs the checks. The STATUS_ entries are named by status numbers, and
	 * STATUS_ERROR is a general failure message.
	 */
	static final Object[][] itsGenralContents = {
			{"UPDATE_AVA_RESTARTAPP", "The update will be installed the next time you start the program."},
			{"UPDATE_AVAILABLE_TITLE", "Update Available"},
			{"NO_UPDATE_AVAILABLE", "You have the latest version."},
			{"NO_UPDATE_AVAILABLE_TITLE", "No Update Available"},
			{"CON_REFUSED", "Could not connect to the update server. Please check your internet settings."},
			{"CON_REFUSED_TITLE", "Connection Refused"},
			{"VER_KEY", "FORCE_UPDATE"},
			{"REJECTED_VERKEY", "REJECTED_VERSION"},
			{"PROXY_VERIFYING_TITLE", "Verifying Internet Settings..."},
			{"REGISTRATION_PROCESS_MSG", "Processing registration..."},
			{"LICENSE_PURCHASE_MSG1", "All licences of this registration number are in use."},
			{"LICENSE_PURCHASE_MSG2", "Would you like to purchase another licence?"},
			{"MAX_LIMIT_EXCEED", "The maximum number of replacements for this registration number has been reached."},
			{"MAX_LIMIT_TITLE", "Limit Reached"},
			{"FIRST_NAME_CONSTRAINT", "The first name must have 1 to 30 characters."},
			{"LAST_NAME_CONSTRAINT", "The last name must have 1 to 30 characters."},
			{"INSTITUTE_CONSTRAINT", "The institute must have 1 to 70 characters."},
			{"DEPARTMENT_CONSTRAINT", "The department must have 1 to 70 characters."},
			{"CITY_CONSTRAINT", "The city must have 1 to 45 characters."},
			{"COUNTRYCODE_CONSTRAINT", "The country code must have 1 to 15 characters."},
			{"STD_CONSTRAINT", "The area code must have 1 to 15 characters."},
			{"EXTENSION_CONSTRAINT", "The extension must have 1 to 15 characters."},
			{"PHONE_CONSTRAINT", "The phone number must have 1 to 25 characters."},
			{"TECHNOLOGY_CONSTRAINT", "Please select or enter the technology you use."},
			{"COMPUTER_NAME_CONSTRAINT", "The computer name must have 1 to 30 characters."},
			{"INFORMATION_PROCESS_MSG", "Updating your information..."},
			{"PRODUCT_ACTIVATED_MSG", "Thank you for activating"},
			{"FULL_ACT_RELAUNCH", "Please restart the program to use the full version."},
			{"INFORMATION_UPDATED_TITLE", "Information Updated"},
			{"EMAIL_ID_ALREADY_EXISTS", "The alternate e-mail must differ from the primary e-mail."},
			{"TITLE_INVALID_EMAIL_ID", "Invalid E-mail"},
			{"INVALID_EMAIL_ID", "Please enter a valid e-mail address."},
			{"OUT_RANGE_TITLE", "Invalid Entry"},
			{"TIME_ACT_TITLE", "Evaluate"},
			{"TIME_ACTIVATION_CONSTRAINT", "The evaluation key must have 7 characters."},
			{"STATUS_101", "The registration server did not accept the request. Please check the registration number and the e-mail addresses."},
			{"STATUS_115", "Could not connect to the registration server. Please check your internet settings."},
			{"STATUS_116", "The registration server reported an error. Please try again later."},
			{"STATUS_117", "The registration server did not confirm the activation."},
			{"STATUS_ERROR", "The registration could not be completed."},
			{"REGISTRATION_FAILED_TITLE", "Registration Failed"},
			{"INVALID_KEY", "The activation key is not valid for this computer."},
			{"INVALID_KEY_TITLE", "Invalid Key"},
			{"REG_NUM_CONSTRAINT", "The registration number must have 1 to 30 characters."},
			{"SERIAL_NUM_CONSTRAINT", "The serial number must have 1 to 30 characters."},
			{"SERIAL_NO_HELP", "The serial number is printed on the product package or on your distributor's invoice."},
			{"AGREEMENT_NOT_ACCEPTED", "Please accept the licence agreement to continue."},
			{"PROXY_CONSTRAINT", "Please enter the proxy server's address and port."},
			{"UPDATE_QUESTION", "Do you want to update now?"},
			{"CONNECTION_FAILED", "Could not connect to the internet. Please check the internet settings."}
	};
}
