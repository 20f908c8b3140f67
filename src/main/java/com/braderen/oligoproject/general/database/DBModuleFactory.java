/*
 * Creates one instance of each database module when the class is first initialized and hands that
 * same instance to every caller of its static getter, so all callers share one module per kind.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.oligoproject.blast.database.BlastModule;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.snp.database.SnpModule;

/**
 * The one instance of each database module.
 */
public class DBModuleFactory {

	/**
	 * Static final fields are set once during class initialization, so every thread gets this same
	 * instance without locking.
	 */
	private static final BlastModule BLAST = new BlastModule();

	private static final SnpModule SNP = new SnpModule();

	private static final RCondModule RCOND = new RCondModule();

	private static final ExpPrimerModule EXPPRIMER = new ExpPrimerModule();

	private static final ExpProbeModule EXPPROBE = new ExpProbeModule();

	/**
	 * Reads and writes the PROJECTINFO section's queries, such as the stored version.
	 */
	private static final ProjectModule PROJECT = new ProjectModule();

	/**
	 * LoadManager stores each BLAST report and its hits through this instance, and BlastManager
	 * reads the reports back from it.
	 */
	public static BlastModule getBlastModuleInstance() {
		return BLAST;
	}

	public static SnpModule getSnpModuleInstance() {
		return SNP;
	}

	public static RCondModule getRCondModuleInstance() {
		return RCOND;
	}

	public static ExpPrimerModule getExpPrimerModule() {
		return EXPPRIMER;
	}

	public static ExpProbeModule getExpProbeModuleInstance() {
		return EXPPROBE;
	}

	public static ProjectModule getProjectModule() {
		return PROJECT;
	}
}
