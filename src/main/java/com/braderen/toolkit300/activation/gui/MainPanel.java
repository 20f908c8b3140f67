/*
 * Holds the wizard's current step panel and replaces it by panel number. update asks the current
 * panel to run doAction and, on success, shows its nextPanel; backAction shows its prevPanelToShow
 * if the panel allows going back. Each switch removes the old panel, builds a new instance, sets
 * the wizard's button states, labels and mnemonics, and puts focus on the new panel.
 */
package com.braderen.toolkit300.activation.gui;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class MainPanel extends JPanel
{

	private AbstractPanel itsCurrentPanel;

	private RegistrationWizardDlg itsWizard;

	/**
	 * Number of the panel on screen; it starts at 1 because the constructor shows the registration
	 * panel.
	 */
	private int itsSelectedPanel = 1;

	public MainPanel(RegistrationWizardDlg theWizard)
	{

		itsWizard = theWizard;

		itsCurrentPanel = new RegistrationPanel(itsWizard);

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		add(itsCurrentPanel);

	}

	public int update()
	{
		// Returns 1 when the current panel refuses to proceed, so it stays on screen; otherwise
		// returns showPanel's result, which is 1 after a switch and 3 for an unknown number.
		if (itsCurrentPanel.doAction())
		{
			int aPanelToShow = itsCurrentPanel.nextPanel();

			return (showPanel(aPanelToShow));
		}
		return 1;
	}

	public boolean backAction()
	{
		// Returns true from panel 1 and changes nothing; from any other panel it returns false,
		// switching only if the panel's backAction allows it.
		if (itsSelectedPanel == 1)
			return true;

		if (itsCurrentPanel.backAction())
			showPanel(itsCurrentPanel.prevPanelToShow());

		return false;
	}

	/**
	 * Goes straight back to panel 1 without asking the current panel.
	 */
	public void showPrevPanel()
	{
		this.itsCurrentPanel.removeAll();

		this.removeAll();

		itsSelectedPanel = 1;

		itsWizard.setEnabledBtn(false, true);

		itsCurrentPanel = new RegistrationPanel(itsWizard);

		add(itsCurrentPanel);

		updateUI();

		itsWizard.updateBtn(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());
		itsWizard.updateBtnMnemonic(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());

	}

	private int showPanel(int thePanelToShow)
	{
		itsCurrentPanel.removeAll();

		this.removeAll();

		// 0 shows the agreement panel, 1 registration, 2 deregistration, 5 and 7 EditInfoPanel,
		// and 6 and 8 EditInfoPanel2; each case sets its own pair of setEnabledBtn flags.
		switch (thePanelToShow)
		{
			case 0:
			{
				itsSelectedPanel = 0;

				itsWizard.setEnabledBtn(false, false);

				itsCurrentPanel = new AgreementPanel(itsWizard.getRegistrationManager());

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 1:
			{
				itsSelectedPanel = 1;

				itsWizard.setEnabledBtn(false, true);

				itsCurrentPanel = new RegistrationPanel(itsWizard);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 2:
			{
				itsSelectedPanel = 2;

				itsWizard.setEnabledBtn(true, true);

				itsCurrentPanel = new DeregistrationPanel(itsWizard.getRegistrationManager(), itsWizard);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 5:
			{
				itsSelectedPanel = 5;

				if (itsWizard.getRegistrationManager().getAppRegParam().isPI())
					itsWizard.setEnabledBtn(false, false);

				else
					itsWizard.setEnabledBtn(false, true);

				itsCurrentPanel = new EditInfoPanel(itsWizard.getRegistrationManager(), itsWizard, 5);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 6:
			{
				itsSelectedPanel = 6;

				itsWizard.setEnabledBtn(false, true);

				itsCurrentPanel = new EditInfoPanel2(itsWizard.getRegistrationManager(), itsWizard, 6);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 7:
			{
				itsSelectedPanel = 7;

				itsWizard.setEnabledBtn(false, false);

				itsCurrentPanel = new EditInfoPanel(itsWizard.getRegistrationManager(), itsWizard, 7);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			case 8:
			{
				itsSelectedPanel = 8;

				itsWizard.setEnabledBtn(false, true);

				itsCurrentPanel.getFocusableComp().requestFocus();

				itsCurrentPanel = new EditInfoPanel2(itsWizard.getRegistrationManager(), itsWizard, 8);

				add(itsCurrentPanel);

				itsCurrentPanel.getFocusableComp().requestFocus();

				break;
			}

			default:
				// For an unknown number the old panel is already removed and nothing is added or
				// refreshed; the field still points to the old panel.
				return 3;
		}

		// Refreshes the container after the switch so the new panel is laid out and painted.
		updateUI();

		itsCurrentPanel.getFocusableComp().requestFocus();

		itsWizard.updateBtn(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());
		itsWizard.updateBtnMnemonic(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());

		return 1;
	}

	public JPanel getCurrentPanel()
	{
		return itsCurrentPanel;
	}
}
