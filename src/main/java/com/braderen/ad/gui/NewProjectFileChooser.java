/*
 * File chooser that opens in a given directory and always shows the new-project label on its
 * approve button.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;

	class NewProjectFileChooser extends PFileChooser {

		private final ADTopFrame topFrame;

		NewProjectFileChooser(ADTopFrame tFrame, File directory) {
			super(directory);
			topFrame = tFrame;
		}

		/**
		 * The argument is ignored, so every caller gets the same label.
		 */
		public void setApproveButtonText(String s) {
			super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
		}

	}
