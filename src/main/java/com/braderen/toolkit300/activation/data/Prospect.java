package com.braderen.toolkit300.activation.data;

/**
 * A person who has tried the product and is not a registered customer yet; the launcher reads
 * one from the prospect file.
 */
public class Prospect extends Customer {

	private static final long serialVersionUID = 1L;
}
