/*
 * Keeps a task's progress between a minimum and a maximum (0 to 100 by default), its message and
 * its done and interrupted flags in volatile fields, so one thread can set them while another
 * reads them.
 */
package com.braderen.toolkit300.data;

/**
 * A progress model that a worker thread updates while a ProgressDlg shows it.
 */
public class DefaultProgressBarModel implements IProgressBarModel {

	private final int itsMinimum;

	private final int itsMaximum;

	private volatile int itsValue;

	private volatile String itsMessage = "";

	private volatile boolean isDone;

	private volatile boolean isIntrupted;

	public DefaultProgressBarModel() {
		this(0, 100);
	}

	public DefaultProgressBarModel(int theMinimum, int theMaximum) {
		itsMinimum = theMinimum;
		itsMaximum = theMaximum;
		// Progress starts at the minimum, so a new model reports done only when the minimum is at
		// least the maximum.
		itsValue = theMinimum;
	}

	public int getMinimum() {
		return itsMinimum;
	}

	public int getMaximum() {
		return itsMaximum;
	}

	public int getProgressValue() {
		return itsValue;
	}

	public void setProgressValue(int theValue) {
		itsValue = theValue;
	}

	public String getMessage() {
		return itsMessage;
	}

	public void setMessage(String theMessage) {
		itsMessage = theMessage;
	}

	public boolean isDone() {
		// Reaching the maximum counts as done even without setDone; with the default range, a
		// value of 100 or more gives true.
		return isDone || itsValue >= itsMaximum;
	}

	public void setDone() {
		isDone = true;
	}

	public boolean isIntrupted() {
		return isIntrupted;
	}

	public void setIntrupted() {
		isIntrupted = true;
	}
}
