/*
 * Pairs a sense and an antisense primer, each an Oligo with its bases and 1-based 5' start,
 * exactly as the constructor receives them.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.Oligo;

public class PrimerPair {

	private Oligo itsSensePrimer;

	private Oligo itsAntiSensePrimer;

	public PrimerPair(Oligo sensePrimer, Oligo antiSensePrimer) {
		itsSensePrimer = sensePrimer;
		itsAntiSensePrimer = antiSensePrimer;
	}

	public Oligo getSensePrimer() {
		return itsSensePrimer;
	}

	public Oligo getAntiSensePrimer() {
		return itsAntiSensePrimer;
	}
}
