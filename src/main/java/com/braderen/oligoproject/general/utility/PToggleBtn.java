package com.braderen.oligoproject.general.utility;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button with three states, each with its own icon: 0 selected (shown pressed), 1 not
 * selected, 2 intermediate. A click moves to the next state before the button's action runs.
 */
public class PToggleBtn extends JToggleButton {

	private Icon[] itsImageArr = new Icon[3];

	private int itsState = 1;

	public void setImageArr(Icon[] aImageArr) {
		itsImageArr = aImageArr;
		setState(itsState);
	}

	public void setState(int aState) {
		itsState = aState;
		setSelected(aState == 0);
		setBorderPainted(aState == 0);
		setIcon(itsImageArr[aState]);
	}

	public int getState() {
		return itsState;
	}

	/**
	 * A click selects from the not-selected and the intermediate states, and unselects from the
	 * selected state.
	 */
	public int getNextState() {
		return itsState == 0 ? 1 : 0;
	}

	protected void fireActionPerformed(ActionEvent aEvent) {
		setState(getNextState());
		super.fireActionPerformed(aEvent);
	}
}
