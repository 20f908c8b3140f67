package com.braderen.common.general.data;

/**
 * Values shared by the application.
 */
public interface IAppParameters {

	/**
	 * Search status texts, in ascending order: [0] not performed, [1] very good, [2] good (for BLAST:
	 * a result is present), [3] error, [4] poor.
	 */
	String[] SEARCH_STATUS = {" ", "Best", "Good", "Not Found", "Poor"};
}
