/*
 * Abstract single-line text field that records every document edit in an undo manager and, unless
 * Application.OS_NAME is 1, offers a right-click menu of Undo, Redo, Cut, Copy, Paste, Delete and
 * Select All. The constructor builds the undo and redo actions first, then a table of the field's
 * built-in editing actions keyed by name, then the menu that draws on both. Mouse events reach
 * showPopup through the adapter, which sets each item's enabled state, and setPopupLocation then
 * places the menu on screen. The edit listener and both actions share the undo manager, and they
 * refresh each other's enabled state after every change. Subclasses supply validateText.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.StyledEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * This is the abstract class of the PoliPad text field.
 * The user must implement the validateText() method.
 */

public abstract class PJTextField extends JTextField
{
    private StyledEditorKit itsEditorKit = new StyledEditorKit();
    /**
     * Maps each action's Action.NAME value to the action, filled once from getActions(); a
     * repeated name keeps the last action seen.
     */
    private HashMap itsActions = new HashMap();
    private JPopupMenu itsPopupMenu;
    private UndoAction itsUndoAction;
    private RedoAction itsRedoAction;
    /**
     * Holds every recorded edit; the edit listener adds to it and the undo and redo actions step
     * through it.
     */
    private UndoManager itsUndo = new UndoManager();

    /**
     * Registered on the document in the constructor; removeUndoableEditListener detaches this same
     * instance.
     */
    protected PJTextField.TextFieldUndoableEditListener itsUndoableListener;

    /**
     * Stays null when the popup menu is not created, so getPopupMouseListener then returns null.
     */
    private TextFieldMouseAdapter itsTextFieldMouseAdapter;

    public PJTextField()
    {
        // The actions must exist before the edit listener can fire, since each recorded edit calls
        // their update methods.
        itsUndoAction = new UndoAction(this);
        itsRedoAction = new RedoAction(this);
        itsUndoableListener = new TextFieldUndoableEditListener();

        // Must run before createPopupMenu, which looks the clipboard and selection actions up in
        // this table.
        createActionTable();

        // When OS_NAME is 1 no menu is built, so itsPopupMenu stays null and getPopupMenu returns
        // null.
        if (Application.OS_NAME != 1)
            createPopupMenu();

        getDocument().addUndoableEditListener(itsUndoableListener);
    }


    /**
     * Item order fixes the child indexes that showPopup relies on: 0 Undo, 1 Redo, 2 separator, 3
     * Cut, 4 Copy, 5 Paste, 6 Delete, 7 separator, 8 Select All. Adding or moving an item shifts
     * these indexes.
     */
    public void createPopupMenu()
    {
        itsPopupMenu = new JPopupMenu();
        itsPopupMenu.setInvoker(this);

        JMenuItem aMenuItem = itsPopupMenu.add(itsUndoAction);
        aMenuItem.setText(IApplication.RES_LABEL.getString("UNDO"));

        aMenuItem = itsPopupMenu.add(itsRedoAction);
        aMenuItem.setText(IApplication.RES_LABEL.getString("REDO"));

        itsPopupMenu.addSeparator();

        aMenuItem = itsPopupMenu.add(getActionByName("cut-to-clipboard"));
        aMenuItem.setText(IApplication.RES_LABEL.getString("CUT"));

        aMenuItem = itsPopupMenu.add(getActionByName("copy-to-clipboard"));
        aMenuItem.setText(IApplication.RES_LABEL.getString("COPY"));

        aMenuItem = itsPopupMenu.add(getActionByName("paste-from-clipboard"));
        aMenuItem.setText(IApplication.RES_LABEL.getString("PASTE"));

        aMenuItem = itsPopupMenu.add(getActionByName("delete-previous"));
        aMenuItem.setText(IApplication.RES_LABEL.getString("DELETE"));

        itsPopupMenu.addSeparator();

        aMenuItem = itsPopupMenu.add(getActionByName("select-all"));
        aMenuItem.setText(IApplication.RES_LABEL.getString("SELECT_ALL"));

        itsPopupMenu.addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }

            // Whenever the menu closes, whether an item was chosen or not, the
            // VALIDATE_ON_FOCUSLOST flag is set back to true on all four field classes; the flags
            // are static, so this affects every field of those classes.
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                IntegerField.VALIDATE_ON_FOCUSLOST = true;
                FloatField.VALIDATE_ON_FOCUSLOST = true;
                StringField.VALIDATE_ON_FOCUSLOST = true;
                URLTextField.VALIDATE_ON_FOCUSLOST = true;
            }
        });

        // Every child, separators included, gets its own TKFldMouseListener.
        Component[] aMenuElements = itsPopupMenu.getComponents();

        for (int i = 0; i < aMenuElements.length; i++)
        {
            aMenuElements[i].addMouseListener(new TKFldMouseListener());
        }

        // The adapter is only created and attached here, so a field built without a menu gets no
        // popup handling.
        itsTextFieldMouseAdapter = new TextFieldMouseAdapter(this);
        this.addMouseListener(itsTextFieldMouseAdapter);
    }


    private void createActionTable()
    {
        Action[] aActionsArray = this.getActions();

        for (int i = 0; i < aActionsArray.length; i++)
        {
            Action anAction = aActionsArray[i];
            itsActions.put(anAction.getValue(Action.NAME), anAction);
        }
    }

    public Action getUndoAction()
    {
        return itsUndoAction;
    }

    public Action getRedoAction()
    {
        return itsRedoAction;
    }

    /**
     * Returns null when no built-in action carries the name.
     */
    private Action getActionByName(String theName)
    {
        return (Action) (itsActions.get(theName));
    }

    public JPopupMenu getPopupMenu()
    {
        return itsPopupMenu;
    }

    /**
     * Stops recording new edits; edits already in the undo manager stay undoable.
     */
    public void removeUndoableEditListener()
    {
        getDocument().removeUndoableEditListener(itsUndoableListener);
    }

    public abstract boolean validateText();

    /**
     * Undo manager - listener class. Used for adding undoable edits to the undo manager.
     * Usage:
     * <p/>
     * getDocument().addUndoableEditListener(new TextFieldUndoableEditListener());
     */

    private class TextFieldUndoableEditListener implements UndoableEditListener
    {
        public void undoableEditHappened(UndoableEditEvent theEvent)
        {
            // Each insert or removal becomes one undoable step. Both actions are refreshed
            // afterwards, so a new edit enables Undo and disables Redo, because the manager drops
            // any redoable edits once a new one arrives.
            itsUndo.addEdit(theEvent.getEdit());

            itsUndoAction.updateUndoState();
            itsRedoAction.updateRedoState();
        }
    }

    /**
     * Called for press, release and click because which of these counts as the popup trigger
     * varies by platform; every other event falls through without effect.
     */
    protected void showPopup(MouseEvent theEvent)
    {
        if (this.isEnabled() == false)
            return;

        if (theEvent.isPopupTrigger())
        {
            // Takes focus so the clipboard and selection actions act on this field.
            grabFocus();

            // Select All (index 8) is offered only when there is text; an empty field shows it
            // greyed out.
            if (this.getText().equals(""))
                itsPopupMenu.getComponent(8).setEnabled(false); //TODO: get menu element better ways
            else
                itsPopupMenu.getComponent(8).setEnabled(true);

            if (this.isEditable())
            {
                // Undo and Redo follow their actions and Paste is enabled again, as the read-only
                // branch below may have disabled them. Cut, Copy and Delete need a selection.
                itsPopupMenu.getComponent(0).setEnabled(itsUndoAction.isEnabled());
                itsPopupMenu.getComponent(1).setEnabled(itsRedoAction.isEnabled());
                itsPopupMenu.getComponent(5).setEnabled(true);
                if (getSelectedText() == null) //CUT,COPY,DELETE
                {
                    itsPopupMenu.getComponent(3).setEnabled(false);
                    itsPopupMenu.getComponent(4).setEnabled(false);
                    itsPopupMenu.getComponent(6).setEnabled(false);
                } else
                {
                    itsPopupMenu.getComponent(3).setEnabled(true);
                    itsPopupMenu.getComponent(4).setEnabled(true);
                    itsPopupMenu.getComponent(6).setEnabled(true);
                }
            } else
            {
                // A read-only field disables Undo, Redo, Cut, Paste and Delete; Copy is left to
                // the check below.
                itsPopupMenu.getComponent(0).setEnabled(false);
                itsPopupMenu.getComponent(1).setEnabled(false);
                itsPopupMenu.getComponent(3).setEnabled(false);
                itsPopupMenu.getComponent(5).setEnabled(false);
                itsPopupMenu.getComponent(6).setEnabled(false);
            }

            // Runs after both branches, so a read-only field with a selection can still copy.
            if (this.getSelectedText() == null)
                itsPopupMenu.getComponent(4).setEnabled(false); //COPY
            else
                itsPopupMenu.getComponent(4).setEnabled(true);

            setPopupLocation(theEvent);
        }
    }

    /**
     * Opens the menu at the click point in screen coordinates. It shifts the menu left by its
     * width when it would pass the right screen edge, and up by its height when it would pass the
     * bottom. For example, on a 1920x1080 screen a 150x200 menu clicked at 1850,1000 would reach
     * right 2000 and bottom 1200, so it opens at 1700,800.
     */
    private void setPopupLocation(MouseEvent theME)
    {
        itsPopupMenu.setInvoker(PJTextField.this);

        Point aPoint = theME.getPoint();

        SwingUtilities.convertPointToScreen(aPoint, this);

        Dimension aScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aPopUpDm = itsPopupMenu.getPreferredSize();

        int aNewXPos = aPoint.x;
        int aNewYPos = aPoint.y;

        int aPopupRight = aNewXPos + aPopUpDm.width;
        int aPopupBottom = aNewYPos + aPopUpDm.height;

        if (aPopupBottom <= aScreenSize.height)
        {
            if (aPopupRight <= aScreenSize.width)
            {
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);

                itsPopupMenu.setVisible(true);
            } else //==>(aPopupRight > aScreenSize.width)
            {
                aNewXPos -= aPopUpDm.width;
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);

                itsPopupMenu.setVisible(true);
            }
        } else //==>(aPopupBottom > aScreenSize.height)
        {
            aNewYPos -= aPopUpDm.height;

            if (aPopupRight <= aScreenSize.width)
            {
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);

                itsPopupMenu.setVisible(true);
            } else //==>(aPopupRight > aScreenSize.width)
            {
                aNewXPos -= aPopUpDm.width;

                itsPopupMenu.setLocation(aNewXPos, aNewYPos);

                itsPopupMenu.setVisible(true);
            }
        }
    }

    public MouseAdapter getPopupMouseListener()
    {
        return itsTextFieldMouseAdapter;

    }

    /**
     * Forwards press, release and click to showPopup of the field it was made for, holding that
     * field in an explicit owner reference.
     */
    private static class TextFieldMouseAdapter extends MouseAdapter
    {
        private final PJTextField owner;

        private TextFieldMouseAdapter(PJTextField owner)
        {
            this.owner = owner;
        }

        public void mouseReleased(MouseEvent theEvent)
        {
            owner.showPopup(theEvent);
        }

        public void mousePressed(MouseEvent theEvent)
        {
            owner.showPopup(theEvent);
        }

        public void mouseClicked(MouseEvent theEvent)
        {
            owner.showPopup(theEvent);
        }
    }


    /**
     * Starts disabled with an empty name; createPopupMenu sets the visible text. After each undo
     * it refreshes itself and the redo action from the shared manager.
     */
    private static class UndoAction extends AbstractAction
    {
        private final PJTextField owner;


        public UndoAction(PJTextField owner)
        {
            super("");

            this.owner = owner;

            setEnabled(false);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            try
            {
                // If nothing can be undone, the exception is printed and both states are still
                // refreshed below.
                owner.itsUndo.undo();
            } catch (CannotUndoException ex)
            {
                ex.printStackTrace();
            }

            updateUndoState();

            owner.itsRedoAction.updateRedoState();
        }

        protected void updateUndoState()
        {
            if (owner.itsUndo.canUndo())
            {
                setEnabled(true);
            } else
            {
                setEnabled(false);
            }
        }
    }

    /**
     * Works like UndoAction but steps forward through the same manager; after a redo it refreshes
     * itself and the undo action.
     */
    private static class RedoAction extends AbstractAction
    {
        private final PJTextField owner;

        public RedoAction(PJTextField owner)
        {
            super("");

            this.owner = owner;

            setEnabled(false);
        }

        public void actionPerformed(ActionEvent theEvent)
        {

            try
            {
                owner.itsUndo.redo();
            } catch (CannotRedoException ex)
            {
                ex.printStackTrace();
            }

            updateRedoState();

            owner.itsUndoAction.updateUndoState();
        }

        /**
         * Enabled exactly when the manager has an edit to redo.
         */
        protected void updateRedoState()
        {
            if (owner.itsUndo.canRedo())
            {
                setEnabled(true);
            } else
            {
                setEnabled(false);
            }
        }
    }
}
