package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * this class is used for editing any
 * format document. It is simple text
 * RTF .htm files
 * This class provide pop up menu
 * and all the editing operations.
 * <br><br>
 * After creating this class in your
 * class please append it to the frame.
 *
 */
public class PEditorPane
    extends JEditorPane
{
    /**
     * this is the kit which give the editor
     * kit of the pane.
     */
    private StyledEditorKit itsEditorKit =
        new StyledEditorKit();

    /**
     * this maintains the action table.
     */
    private Hashtable itsActions =
        new Hashtable();

    /**
     * this is undo manager class
     * which undoes all the editing
     * operations .
     */
    private UndoManager itsUndo =
        new UndoManager();

    /**
     * this is the pop up menu for
     * this editor pane it has edit
     * menu items
     */
    private JPopupMenu itsPopupMenu;

    /**
     * this is the undo listener
     */
    private TextPaneUndoableEditListener itsUndoableListener
    = new TextPaneUndoableEditListener();

    /**
     * this is the undo action listener
     */
    private UndoAction itsUndoAction;

    /**
     * this is the redo action listener
     */
    private RedoAction itsRedoAction;

    /**
     * THis is the mouse listner which will do the popups
     */
    private TextPaneMouseAdapter itsTextPaneMouseAdapter
    = new TextPaneMouseAdapter(this);

    /**
     * this constructs a editor pane whose text
     * is empty and format is plain text
     */
    public PEditorPane()
    {
        super();
        // createActionTable must run before createPopupMenu, which looks up the cut, copy, paste,
        // delete and select-all actions in that table by name.
        createActionTable();
        createPopupMenu();
        setFont(new Font("Courier New",Font.PLAIN,13));
        addMouseListener(itsTextPaneMouseAdapter);
        // Field initializers such as itsUndoableListener run only after super() returns. Any
        // setDocument call made during super() therefore could not attach it, so the listener is
        // attached to the current document here.
        getDocument().addUndoableEditListener(itsUndoableListener);
        setCaretColor(Color.black);
    }

    /**
     * this constructor creates the pbject with the
     * content of a URL
     *
     * @param theInitialPage theURL the contents of which
     *  have to be loaded
     *
     * @exception IOException if anyerror occuerd
     *            while loading the contents.
     *
     */
    public PEditorPane(URL theInitialPage) throws IOException
    {
        this();
        // If loading the page installs a new document, the setDocument override attaches the undo
        // listener to it again.
        super.setPage(theInitialPage);
    }

    /**
     * this constructor creates the object with the
     * content of the URL given as a string.
     *
     * @param theInitialPage the URL of the page to load,
     *  as a string.
     * @exception IOException if the page could not
     *                        be loaded.
     */
    public PEditorPane(String theInitialPage) throws IOException
    {
        this();
        super.setPage(theInitialPage);
    }

    /**
     * this constructor creates the object with appropriate
     * initializations.
     *
     * @param theType is the format of the content in this
     *  editor pane.
     *
     * @param theText is the string content of this
     *                editor pane.
     */
    public PEditorPane(String theType, String theText)
    {
        this();
        // The content type is set before the text so that theText is parsed by the editor kit for
        // that type. Switching kits can install a new document, which setDocument hooks to the
        // undo listener. Loading theText is not an edit the user can undo.
        setContentType(theType);
        setText(theText);
        itsUndo.discardAllEdits();
        itsUndoAction.updateUndoState();
    }

    /**
     * this function creates the pop up menu object
     * and appends the menu items to it.
     */
    public void createPopupMenu()
    {
        // Items are addressed by position: 0 undo, 1 redo, 2 separator, 3 cut, 4 copy, 5 paste, 6
        // delete, 7 separator, 8 select all. The set...ActionEnabled methods and
        // TextPaneMouseAdapter use these indices, so adding, removing or reordering items here
        // breaks them.
        itsPopupMenu = new JPopupMenu();
        itsPopupMenu.setInvoker(this);

        // The undo and redo actions are created with an empty name, so their visible labels come
        // only from the resource bundle text set on the menu items.
        itsUndoAction = new UndoAction(this);
        JMenuItem aMenuItem = itsPopupMenu.add(itsUndoAction);
        aMenuItem.setText(IApplication.RES_LABEL.getString("UNDO"));

        itsRedoAction = new RedoAction(this);
        aMenuItem = itsPopupMenu.add(itsRedoAction);
        aMenuItem.setText(IApplication.RES_LABEL.getString("REDO"));

        itsPopupMenu.addSeparator();

        aMenuItem = itsPopupMenu.add(
        getActionByName(DefaultEditorKit.cutAction));
        aMenuItem.setText(IApplication.RES_LABEL.getString("CUT"));

        aMenuItem = itsPopupMenu.add(
        getActionByName(DefaultEditorKit.copyAction));
        aMenuItem.setText(IApplication.RES_LABEL.getString("COPY"));

        aMenuItem = itsPopupMenu.add
        (getActionByName(DefaultEditorKit.pasteAction));

        aMenuItem.setText(IApplication.RES_LABEL.getString("PASTE"));

        // The DELETE item is bound to deletePrevCharAction, which removes the selection when there
        // is one. The mouse adapter enables this item only while text is selected.
        aMenuItem = itsPopupMenu.add(
        getActionByName(DefaultEditorKit.deletePrevCharAction));
        aMenuItem.setText(IApplication.RES_LABEL.getString("DELETE"));

        itsPopupMenu.addSeparator();

        aMenuItem = itsPopupMenu.add(
        getActionByName(DefaultEditorKit.selectAllAction));
        aMenuItem.setText(IApplication.RES_LABEL.getString("SELECT_ALL"));
    }

    /**
     * setDocument  Sets a new document model to the component.
     *
     * @param theDocument the document to be edited
     */
    public void setDocument(Document theDocument)
    {
        // Edits are recorded only for documents this listener is registered with, so every newly
        // set document is hooked here. Edits of the previous document can no longer be undone.
        // The undo manager is still unset while the superclass constructor sets the first one.
        super.setDocument(theDocument);
        getDocument().addUndoableEditListener(itsUndoableListener);
        if (itsUndo != null)
        {
            itsUndo.discardAllEdits();
            itsUndoAction.updateUndoState();
            itsRedoAction.updateRedoState();
        }
    }

    /**
     *  This creates the action tabel.
     */
    private void createActionTable()
    {
        // Keys are the actions' NAME values, such as DefaultEditorKit.cutAction, and an action
        // whose name repeats an earlier one replaces it. The table holds the actions of the kit
        // installed at construction and is not rebuilt when the kit changes.
        Action[] aActionsArray = getActions();
        int aCount = aActionsArray.length;
        for (int i = 0; i < aCount; i++)
        {
            Action anAction = aActionsArray[i];
            itsActions.put(anAction.getValue(Action.NAME), anAction);
        }

    }

    /**
     * this function returns the undo action object
     *
     * @return the undo action handler
     */
    public Action getUndoAction()
    {
        return itsUndoAction;
    }

    /**
     * This method returns the redo action object.
     *
     * @return the redo action handler.
     */
    public Action getRedoAction()
    {
        return itsRedoAction;
    }

    /**
     * this function gets the action whose name is
     * given as input
     *
     * @param theName the name of the action we need
     * to begot.
     *
     * @return the action
     */
    private Action getActionByName(String theName)
    {
        // Returns null when the table holds no action with that name.
        return (Action)itsActions.get(theName);
    }

    /**
     * this function enables the undo action
     *
     * @param theEnabled true if we need to enable
     */
    public void setUndoActionEnabled(boolean theEnabled)
    {
        // Index 0 is the undo item. These setters change only the menu item; a later change in the
        // bound action's enabled state is passed on to the item and overrides this.
        itsPopupMenu.getComponent(0).setEnabled(theEnabled);
    }

    /**
     * this function enables the redo action
     *
     * @param theEnabled true if we need to enable
     */
    public void setRedoActionEnabled(boolean theEnabled)
    {
        // Index 1 is the redo item.
        itsPopupMenu.getComponent(1).setEnabled(theEnabled);
    }

    /**
     * this function enables the cut action
     *
     * @param theEnabled true if we need to enable
     */
    public void setCutActionEnabled(boolean theEnabled)
    {
        // Index 3 is the cut item.
        itsPopupMenu.getComponent(3).setEnabled(theEnabled);
    }

    /**
     * this function enables the paste action
     *
     * @param theEnabled true if we need to enable
     */
    public void setPasteActionEnabled(boolean theEnabled)
    {
        // Index 5 is the paste item.
        itsPopupMenu.getComponent(5).setEnabled(theEnabled);
    }

    /**
     * this function enables the delete action
     *
     * @param theEnabled true if we need to enable
     */
    public void setDeleteActionEnabled(boolean theEnabled)
    {
        // Index 6 is the delete item.
        itsPopupMenu.getComponent(6).setEnabled(theEnabled);
    }
    /**
     * this function removes the undo listener.
     */
    public void removeUndoableEditListener()
    {
        // remove the text listener of the textpane
        getDocument().removeUndoableEditListener(itsUndoableListener);
    }

    /////////////////////////////////////////////////////////////////////////

    /**
     * This represends thelistener for undo listener
     *
     */
    private class TextPaneUndoableEditListener implements UndoableEditListener
    {
        /**
         * this function executes when any undoable thing happens;
         * the edit is recorded so it can be undone later on.
         *
         * @param theEvent which represents the event object.
         */
        public void undoableEditHappened(UndoableEditEvent theEvent)
        {
            // UndoManager.addEdit also drops any edits that had been undone, so redo must be
            // refreshed as well as undo.
            itsUndo.addEdit(theEvent.getEdit());
            itsUndoAction.updateUndoState();
            itsRedoAction.updateRedoState();
        }
    }
    /////////////////////////////////////////////////////////////////////////

    /**
     * This class represends the undo actions
     */
    static class UndoAction extends AbstractAction
    {
        private final PEditorPane editorPane;

        /**
         * this is the constructor of the undo action class
         *
         * @param editorPane the component to which the undo
         * has to be done.
         */
        public UndoAction(PEditorPane editorPane)
        {
            // The empty name is replaced on the menu item by the UNDO label in createPopupMenu.
            super("");
            this.editorPane = editorPane;
            setEnabled(false);
        }

        /**
         * this function performs the udo action as it is
         * a listner,once undo button is clicked then it wil come
         * to this method
         *
         * @param theEvent is the event occured.
         */
        public void actionPerformed(ActionEvent theEvent)
        {
            // A failed undo is only printed. Both states are refreshed either way, so the menu
            // keeps matching the manager.
            try
            {
                editorPane.itsUndo.undo();
            }
            catch (CannotUndoException ex)
            {
                ex.printStackTrace();
            }
            updateUndoState();
            // Undoing makes a redo available, so the redo action is refreshed too.
            editorPane.itsRedoAction.updateRedoState();
        }

        /**
         * this function updates the undo states
         */
        protected void updateUndoState()
        {
            if (editorPane.itsUndo.canUndo())
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////

    /**
     * This class represents the redo action.
     */
    static class RedoAction extends AbstractAction
    {
        private final PEditorPane editorPane;

        /**
         * this is the constructor of redo action class
         *
         * @param editorPane this is the component to which
         *  the redo has to be done.
         */
        public RedoAction(PEditorPane editorPane)
        {
            super("");
            this.editorPane = editorPane;

            setEnabled(false);
        }

        /**
         * this function is a listener to the redo operations
         *
         * @param theEvent which represents an event happened
         */
        public void actionPerformed(ActionEvent theEvent)
        {
            try
            {
                editorPane.itsUndo.redo();
            }
            catch (CannotRedoException ex)
            {
                ex.printStackTrace();
            }
            updateRedoState();
            // Redoing makes an undo available again, so the undo action is refreshed too.
            editorPane.itsUndoAction.updateUndoState();
        }

        /**
         * This function updates the redo state.
         */
        protected void updateRedoState()
        {
            if (editorPane.itsUndo.canRedo())
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
        }
    }
    /////////////////////////////////////////////////////////////////////////

    /**
     * this represents the mouse listner for th editorpane.
     */
    private static class TextPaneMouseAdapter extends MouseAdapter
    {
        private final PEditorPane editorPane;

        private TextPaneMouseAdapter(PEditorPane editorPane)
        {
            this.editorPane = editorPane;
        }

        /**
         * This function executes when there is a mouse released event
         * This is used for pop up showing.
         *
         * @param theEvent which is an mosue event.
         */
        public void mouseReleased(MouseEvent theEvent)
        {
            // Platforms report the popup trigger on either press or release, so all three handlers
            // check it. Item enablement is refreshed only on this path.
            if (theEvent.isPopupTrigger())
            {
                // Focus is taken first because the editor-kit text actions act on the focused text
                // component, not on the menu item that fires them.
                editorPane.grabFocus();
                // Select all (index 8) is disabled while the document is empty.
                if (editorPane.getText().equals(""))
                {
                    //select all
                    editorPane.itsPopupMenu.getComponent(8).setEnabled(false);
                }
                else
                {
                    editorPane.itsPopupMenu.getComponent(8).setEnabled(true);
                }

                // In an editable pane, cut, copy and delete follow the selection while undo, redo
                // and paste keep their current state. A read-only pane disables undo, redo, cut,
                // paste and delete.
                if (editorPane.isEditable())
                {
                    if (editorPane.getSelectedText() == null)
                    {
                        // if no portion is selected
                        editorPane.itsPopupMenu.getComponent(3)
                                .setEnabled(false); //cut
                        editorPane.itsPopupMenu.getComponent(4)
                                .setEnabled(false); //copy
                        editorPane.itsPopupMenu.getComponent(6)
                                .setEnabled(false); //delete
                    }
                    else
                    {
                        // if portion is selected
                        editorPane.itsPopupMenu.getComponent(3)
                                .setEnabled(true); // cut
                        editorPane.itsPopupMenu.getComponent(4)
                                .setEnabled(true); // copy
                        editorPane.itsPopupMenu.getComponent(6)
                                .setEnabled(true); //delete
                    }
                }
                else
                {
                    // if the textpane is not edeitable
                    editorPane.itsPopupMenu.getComponent(0)
                            .setEnabled(false); //undo
                    editorPane.itsPopupMenu.getComponent(1)
                            .setEnabled(false); //redo
                    editorPane.itsPopupMenu.getComponent(3)
                            .setEnabled(false); //cut
                    editorPane.itsPopupMenu.getComponent(5)
                            .setEnabled(false); //paste
                    editorPane.itsPopupMenu.getComponent(6)
                            .setEnabled(false); //delete
                }
                // copy is enabled only when text is selected
                if(editorPane.getSelectedText() == null)
                {
                    // This check runs for read-only panes too, so a selection can still be copied
                    // there.
                    editorPane.itsPopupMenu.getComponent(4).setEnabled(false);
                    // copy
                }
                else
                {
                    editorPane.itsPopupMenu.getComponent(4).setEnabled(true);
                    // copy
                }

                editorPane.showPopup(theEvent);
            }
        }

        /**
         * This function executes when there is a mouse pressed
         * event This is used for pop up showing.
         *
         * @param theEvent which is an mosue event.
         */
        public void mousePressed(MouseEvent theEvent)
        {
            // Item states are not refreshed here; they keep the values set by the last
            // mouseReleased or by the enable setters.
            if (theEvent.isPopupTrigger())
            {
                editorPane.showPopup(theEvent);
            }
        }

        /**
         * This function executes when there is a mouse clicked
         * event This is used for pop up showing.
         *
         * @param theEvent which is an mosue event.
         */
        public void mouseClicked(MouseEvent theEvent)
        {
            if (theEvent.isPopupTrigger())
            {
                editorPane.showPopup(theEvent);
            }
        }
    }

    /**
     * this method shows the pop up on the etxtpane
     * this is used for pop up showing.
     *
     * @param theME which is an mosue event.
     */
    private void showPopup(MouseEvent theME)
    {
        // getPoint is relative to this pane. It is converted because the popup's setLocation takes
        // screen coordinates.
        Point aPoint = theME.getPoint();
        javax.swing.SwingUtilities.convertPointToScreen(aPoint, this);
        Dimension aScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aPopUpDm = itsPopupMenu.getPreferredSize();

        int aNewXPos = aPoint.x;
        int aNewYPos = aPoint.y;
        // The right and bottom edges the menu would have are checked only against the default
        // screen size, measured from the origin.
        int aPopupRight = aNewXPos + aPopUpDm.width;
        int aPopupBottom = aNewYPos + aPopUpDm.height;

        // Example: screen 1920x1080, menu 120x200, click at screen point (1850, 950). The right
        // edge 1970 exceeds 1920, so x becomes 1730. The bottom edge 1150 exceeds 1080, so y
        // becomes 750, placing the menu above and to the left of the pointer.
        if (aPopupBottom <= aScreenSize.height)
        {
            // No change in Y Position
            if (aPopupRight <= aScreenSize.width)
            {
                // No change in X Position
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);
                itsPopupMenu.setVisible(true);
            }
            else
            {
                // Popup on left of mouse
                aNewXPos -= aPopUpDm.width;
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);
                itsPopupMenu.setVisible(true);
            }
        }
        else
        {
            // Popup on top of mouse
            aNewYPos -= aPopUpDm.height;
            if (aPopupRight <= aScreenSize.width)
            {
                // No change in X Position
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);
                itsPopupMenu.setVisible(true);
            }
            else
            {
                // Popup on left of mouse
                aNewXPos -= aPopUpDm.width;
                itsPopupMenu.setLocation(aNewXPos, aNewYPos);
                itsPopupMenu.setVisible(true);
            }
        }
    }

    /**
     * this returns the pop up menu only
     * this is used if you want to add something
     * to the popup.
     *
     * @return the pop up menu object to be used
     */
    public JPopupMenu getPopupMenu()
    {
        // Items that callers append come after index 8 and leave the fixed indices intact;
        // inserting items earlier shifts them.
        return itsPopupMenu;
    }
}
