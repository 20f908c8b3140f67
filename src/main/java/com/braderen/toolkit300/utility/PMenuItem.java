package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * This is the <code>MenuItem</code> class of the PoliPad application. It sets the
 * mnemonic and the accelerator key of the menu item depending on the current
 * operating system.
 */

public class PMenuItem extends JMenuItem
{
    public PMenuItem()
    {
        super();
    }

    public PMenuItem(Action theAction)
    {
        super(theAction);
    }

    public PMenuItem(Icon theIcon)
    {
        super(theIcon);
    }

    public PMenuItem(String theStr)
    {
        super(theStr);
    }

    public PMenuItem(String theStr, Icon theIcon)
    {
        super(theStr, theIcon);
    }

    public PMenuItem(String theStr, int theMnemonic)
    {
        super(theStr);
        setMnemonic(theMnemonic);
    }

    /**
     * Creates a <code>PMenuItem</code> object
     *
     * @param theStr Text of the menu item
     * @param theIcon Icon of the menu item
     * @param theMnemonic Mnemonic of the menu item
     * @param theKeyStroke Accelerator of the menu item
     */

    public PMenuItem(String theStr, Icon theIcon, int theMnemonic, KeyStroke theKeyStroke)
    {
        super(theStr, theIcon);
        setMnemonic(theMnemonic);
        setAccelerator(theKeyStroke);
    }

    /**
     * Creates a <code>PMenuItem</code> object
     *
     * @param theStr Text of the menu item
     * @param theIcon Icon of the menu item
     * @param theMnemonic Mnemonic of the menu item
     * @param theKeyStroke Accelerator of the menu item
     * @param theAction Action of the menu item
     */

    public PMenuItem(String theStr, Icon theIcon, int theMnemonic, KeyStroke theKeyStroke, Action theAction)
    {
        this(theStr, theIcon, theMnemonic, theKeyStroke);
        // setAction runs after the mnemonic and accelerator are set, so values held by the action
        // can replace them.
        setAction(theAction);
    }

    /**
     * Creates a <code>PMenuItem</code> object
     *
     * @param theStr Text of the menu item
     * @param theIcon Icon of the menu item
     * @param theMnemonic Mnemonic of the menu item
     * @param theAction Action of the menu item
     */

    public PMenuItem(String theStr, Icon theIcon, int theMnemonic, Action theAction)
    {
        super(theStr, theIcon);
        setMnemonic(theMnemonic);
        // setAction runs last, so the action's own properties can replace the mnemonic set just
        // before.
        setAction(theAction);
    }

    /**
     * Overrides <code>setMnemonic(char)</code> method of the <code>JMenuItem</code>.
     * Sets the mnemonic which is used for only compatible plaforms.
     *
     * @param theMnemonic The mnemonic to assign to the menuItem/label
     */

    public void setMnemonic(char theMnemonic)
    {
        // When OS_NAME is 1, mnemonics are dropped. The constructors route through these
        // overrides, so none of them sets one there either.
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
            // Keeps the key code and swaps Ctrl (both of its mask bits) for Meta in the modifiers;
            // a stroke without Ctrl keeps its modifiers. The rebuilt stroke is always a key-press
            // stroke. A null stroke throws here, while on other platforms it is passed on unchanged.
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
