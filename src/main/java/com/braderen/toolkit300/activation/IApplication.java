package com.braderen.toolkit300.activation;

import java.util.ResourceBundle;

/**
 * The toolkit's shared resource bundles: file names, resources and addresses (RES_FILES), user
 * interface labels (RES_LABEL) and messages (RES_MSG).
 */
public interface IApplication {

	ResourceBundle RES_FILES = ResourceBundle.getBundle("com.braderen.toolkit300.activation.FileResources");

	ResourceBundle RES_LABEL = ResourceBundle.getBundle("com.braderen.toolkit300.activation.LabelResources");

	ResourceBundle RES_MSG = ResourceBundle.getBundle("com.braderen.toolkit300.activation.MsgResources");
}
