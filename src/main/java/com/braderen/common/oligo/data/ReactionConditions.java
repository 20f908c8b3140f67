package com.braderen.common.oligo.data;

import java.io.Serializable;

/**
 * The reaction conditions of a search: concentrations of nucleic acid (nM), monovalent ions and
 * free Mg++ (mM), and the temperatures (C) for free energies and beacon free energies.
 */
public class ReactionConditions implements Serializable {

	private static final long serialVersionUID = 1L;

	private int itsType;

	private float itsNucleicAcidConc = 50f;

	private float itsMonovalentConc = 50f;

	private float itsMgConc = 1.5f;

	private float itsTemperature = 25f;

	private float itsBeaconTemperature = 25f;

	public ReactionConditions(int type) {
		itsType = type;
	}

	public int getType() {
		return itsType;
	}

	public float getNucleicAcidConc() {
		return itsNucleicAcidConc;
	}

	public void setNucleicAcidConc(float nucleicAcidConc) {
		itsNucleicAcidConc = nucleicAcidConc;
	}

	public float getMonovalentConc() {
		return itsMonovalentConc;
	}

	public void setMonovalentConc(float monovalentConc) {
		itsMonovalentConc = monovalentConc;
	}

	public float getMgConc() {
		return itsMgConc;
	}

	public void setMgConc(float mgConc) {
		itsMgConc = mgConc;
	}

	public float getTemperature() {
		return itsTemperature;
	}

	public void setTemperature(float temperature) {
		itsTemperature = temperature;
	}

	public float getBeaconTemperature() {
		return itsBeaconTemperature;
	}

	public void setBeaconTemperature(float beaconTemperature) {
		itsBeaconTemperature = beaconTemperature;
	}
}
