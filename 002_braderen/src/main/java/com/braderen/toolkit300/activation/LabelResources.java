package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;

/**
 * English labels of the toolkit's menus, dialogs and the registration wizard
 * (IApplication.RES_LABEL).
 */
public class LabelResources extends ListResourceBundle {

	public Object[][] getContents() {
		return itsGenralContents;
	}

	static final Object[][] itsGenralContents = {
			{"HELP_TITLE", "Help"},
			{"Contents", "Contents"},
			{"REGISTER_MENUITEM", "Register..."},
			{"CHECK_UPDATE_MENUITEM", "Check for Update..."},
			{"PBI_Homepage", "Home Page"},
			{"Request_Feature", "Request a Feature"},
			{"About", "About"},
			{"UNDO", "Undo"},
			{"REDO", "Redo"},
			{"CUT", "Cut"},
			{"COPY", "Copy"},
			{"PASTE", "Paste"},
			{"DELETE", "Delete"},
			{"SELECT_ALL", "Select All"},
			{"ACTIVATE_BTN_TXT", "Activate"},
			{"EVALUATE_BTN_TXT", "Evaluate"},
			{"DEMO_BTN_TXT", "Demo"},
			{"CANCEL_BTN_TXT", "Cancel"},
			{"BACK_BTN_TXT", "< Back"},
			{"NEXT_BTN_TXT", "Next >"},
			{"SUBMIT_BTN_TXT", "Submit"},
			{"ACTI_DESC", "<b>Activate</b> the product with your registration number. The activation is checked by the registration server."},
			{"EVAL_DESC", "<b>Evaluate</b> the full product for a limited time with an evaluation key."},
			{"DEMO_DESC", "<b>Demo</b> runs the product in demo mode without registration."},
			{"ADD_BTN", "Add"},
			{"REPLACE_BTN", "Replace"},
			{"REACTIVATE_BTN", "Reactivate"},
			{"NAME_TH", "Name"},
			{"COMPUTER_NAME_TH", "Computer Name"},
			{"MACHINE_ID_TH", "Machine ID"},
			{"DEREGISTRATION_PANEL_NOTE1", "This registration number is already activated on the computers listed below. Select a computer to replace it with this one, or add this computer."},
			{"DEREGISTRATION_BORDER_TITLE", "Registered Computers"},
			{"PURCHASE_BTN_TXT", "Purchase"},
			{"LATER_BTN_TXT", "Later"},
			{"TITLE", "Title:"},
			{"TITLE_DR", "Dr."},
			{"TITLE_PROF", "Prof."},
			{"TITLE_MR", "Mr."},
			{"TITLE_MS", "Ms."},
			{"FIRST_NAME_LBL", "First Name:"},
			{"LAST_NAME_LBL", "Last Name:"},
			{"INSTITUTE_LBL", "Institute:"},
			{"DEPARTMENT_LBL", "Department:"},
			{"CITY_LBL", "City:"},
			{"STATE_LBL", "State:"},
			{"COUNTRY_LBL", "Country:"},
			{"COUNTRY2_LBL", "Country"},
			{"EMAIL_1_LBL", "E-mail:"},
			{"EMAIL_2_LBL", "Alternate E-mail:"},
			{"EMAILID_LBL", "E-mail:"},
			{"NAME_LBL", "Name:"},
			{"PHONE_1_LBL", "Phone 1:"},
			{"PHONE_2_LBL", "Phone 2:"},
			{"AREA_LBL", "Area"},
			{"PHONE_LBL", "Phone"},
			{"EXTENSION_LBL", "Extension"},
			{"HOW_APPLIED_LBL", "How Applied:"},
			{"TECHNOLOGY_USED_LBL", "Technology Used:"},
			{"OTHER_TECH", "Other Technology:"},
			{"SELECT_ONE", "Select One"},
			{"OTHER_OPTION", "Other"},
			{"SERIAL_NUMBER_LBL", "Serial Number:"},
			{"SR_NO_FORMAT_LABEL", "(as printed on the product package)"},
			{"COMPUTER_NAME_LBL", "Computer Name:"},
			{"EDIT_BORDER_TITLE1", "Personal Information"},
			{"EDIT_BORDER_TITLE2", "Contact Information"},
			{"EDIT_PANEL_NOTE2", "Please check your information below and correct it where needed."},
			{"EDIT_PANEL_NOTE4", "Fields marked * are required."},
			{"EDIT_PANEL_NOTE5", "Your information is used for registration only."},
			{"INSTRUCTION_LBL", "Fields marked * are required."},
			{"TIME_ACTIVATION_INS1", "Enter the evaluation key you received to evaluate the product."},
			{"TIME_ACTIVATION_INS2", "<html><u>Contact us</u></html>"},
			{"TIME_ACTIVATION_INS3", " to get an evaluation key."},
			{"TIME_ACTIVATION_LBL", "Evaluation Key:"}
	};
}
