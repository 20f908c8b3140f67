package com.braderen.oligoproject.primer.database;

/**
 * The primer pairs designed for the experiment (EXPPRIMERRESULT, EXPPRIMERERROR).
 */
public class ExpPrimerModule extends AbstractPrimerModule {

	public ExpPrimerModule() {
		super("EXPPRIMER");
	}
}
