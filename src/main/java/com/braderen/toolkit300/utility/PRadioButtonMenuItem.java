package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * This is the <code>RadioButtonMenuItem</code> class of the PoliPad.
 */

public class PRadioButtonMenuItem extends JRadioButtonMenuItem
{

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem()
    {
        super();
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(Action theAction)
    {
        super(theAction);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(Icon theIcon)
    {
        super(theIcon);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(Icon theIcon, boolean theBooean)
    {
        super(theIcon, theBooean);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr)
    {
        super(theStr);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr, boolean theBooean)
    {
        super(theStr, theBooean);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr, Icon theIcon)
    {
        super(theStr, theIcon);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr, Icon theIcon, boolean theBoolean)
    {
        super(theStr, theIcon, theBoolean);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr, Icon theIcon, boolean theBoolean, int theMnemonic)
    {
        super(theStr, theIcon, theBoolean);
        // Goes through the override below, so the mnemonic is ignored when OS_NAME is 1.
        setMnemonic(theMnemonic);
    }

    /** Creates a <code>JRadioButtonMenuItem</code> object */

    public PRadioButtonMenuItem(String theStr, Icon theIcon, int theMnemonic, Action theAction)
    {
        super(theStr, theIcon);
        setMnemonic(theMnemonic);
        // setAction runs after the mnemonic, so values held by the action can replace it and the
        // text and icon.
        setAction(theAction);
    }

    /**
     * Overrides <code>setMnemonic(char)</code> method of the <code>JMenuItem</code>.
     * Sets the mnemonic which is used for only compatible plaforms.
     *
     * @param theMnemonic the mnemonic to assign to the menuItem/label
     */

    public void setMnemonic(char theMnemonic)
    {
        // When OS_NAME is 1, mnemonics are dropped, including those passed to the constructors.
        if (Application.OS_NAME == 1)
            return;

        super.setMnemonic(theMnemonic);
    }

    /**
     * Overrides <code>setMnemonic(int)</code> method of the <code>JMenuItem</code>.
     * Sets the mnemonic which is used for only compatible plaforms.
     *
     * @param theMnemonic <code>KeyEvent</code> constant
     */

    public void setMnemonic(int theMnemonic)
    {
        if (Application.OS_NAME == 1)
            return;

        super.setMnemonic(theMnemonic);
    }

    /**
     * Sets the accelerator which is used for the MAC OS X platform.
     *
     * @param theKeyStroke - <code>KeyStroke</code> constant
     */

    public void setAccelerator(KeyStroke theKeyStroke)
    {
        KeyStroke aKeyStroke;

        if (Application.OS_NAME == 1)
        {
            // Same Ctrl-to-Meta rewrite as PMenuItem. The key code is kept, the result is a
            // key-press stroke, and a null stroke throws on this platform only.
            int aModifiers = theKeyStroke.getModifiers();
            aKeyStroke = KeyStroke.getKeyStroke(theKeyStroke.getKeyCode(), (aModifiers & InputEvent.CTRL_DOWN_MASK) == 0 ? aModifiers
                    : aModifiers & ~(InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK) | InputEvent.META_DOWN_MASK);
        }

        else
        {
            aKeyStroke = theKeyStroke;
        }

        super.setAccelerator(aKeyStroke);

    }
}
