package com.braderen.common.general.data;

import com.braderen.toolkit300.data.DefaultProgressBarModel;

/**
 * Progress of an export, from min to max.
 */
public class ProgressBarModel extends DefaultProgressBarModel {

	public ProgressBarModel(int min, int max) {
		super(min, max);
	}
}
