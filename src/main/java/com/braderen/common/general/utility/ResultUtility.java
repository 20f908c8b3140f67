package com.braderen.common.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the result views: number formats, the shortest selected sequence, screen
 * positions, the status text of a rating level and the clipboard.
 */
public class ResultUtility {

	/**
	 * returns the value with one decimal, as the result tables show ratings, Tm, GC% and dG
	 */
	public static String formatValue(float aValue) {
		return String.format(Locale.ENGLISH, "%.1f", aValue);
	}

	/**
	 * returns the length of the shortest sequence of a list of SelectedSeqInfo, 0 for none
	 */
	public static int getMinSeqLength(List aSeqInfoList) {
		int min = 0;
		for (Iterator i = aSeqInfoList.iterator(); i.hasNext();) {
			int length = ((SelectedSeqInfo) i.next()).getSeqLength();
			if (min == 0 || length < min)
				min = length;
		}
		return min;
	}

	/**
	 * returns the given fraction of the screen height (isHeight) or width, in pixels
	 */
	public static int getScreenFraction(double aFraction, boolean isHeight) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		return (int) (aFraction * (isHeight ? screen.height : screen.width));
	}

	/**
	 * returns the search status of a rating level: 1 very good, 2 good, any other poor
	 */
	public static String getSearchStatus(int aRatingLvl) {
		return IAppParameters.SEARCH_STATUS[aRatingLvl == 1 || aRatingLvl == 2 ? aRatingLvl : 4];
	}

	/**
	 * Puts the text on the system clipboard.
	 */
	public static void copyToClipboard(String aText) {
		StringSelection text = new StringSelection(aText);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
	}
}
