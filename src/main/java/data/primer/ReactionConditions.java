package data.primer;

import java.io.Serializable;

/**
 * The reaction conditions stored by projects of versions before 3.0, read when they are upgraded.
 */
public class ReactionConditions implements Serializable {

	private float beaconTemperature;

	private float mgConc;

	private float saltConc;

	private float primerConc;

	private float temperature;

	public float getBeaconTemperature() {
		return beaconTemperature;
	}

	public float getMgConc() {
		return mgConc;
	}

	public float getSaltConc() {
		return saltConc;
	}

	public float getPrimerConc() {
		return primerConc;
	}

	public float getTemperature() {
		return temperature;
	}
}
