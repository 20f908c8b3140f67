package com.braderen.toolkit300.data;

/**
 * The state of a task that a ProgressDlg shows: its progress, its message, and whether it is
 * done or was interrupted by the user.
 */
public interface IProgressBarModel {

	int getMinimum();

	int getMaximum();

	int getProgressValue();

	String getMessage();

	/**
	 * True once setDone was called or the progress reached the maximum.
	 */
	boolean isDone();

	void setDone();

	boolean isIntrupted();

	/**
	 * Marks the task as interrupted by the user; the task checks isIntrupted and stops.
	 */
	void setIntrupted();
}
