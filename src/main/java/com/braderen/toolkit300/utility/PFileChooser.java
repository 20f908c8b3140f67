package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A JFileChooser with an accessory panel of shortcut buttons (Desktop, Home and any passed to
 * addButton) that change the current directory. Each button draws its border only while the mouse
 * is over it.
 */
public class PFileChooser
    extends JFileChooser
{
    
    /** to store the file system path of Home. */
    private String itsHomePath;

    /**
     * Directory opened by the button most recently passed to addButton; null until
     * setPathForNewButton is called.
     */
    private String itsNewPath;

    /** to store the button which points to the desktop
     * of the machine.
     */
    private JButton itsDesktopBtn;

    /** to store the button which points to home path of
     * directory file system it may the current woring directory.
     */
    private JButton itsHomeBtn;

    /** new button object added
     * to the file chooser in
     * accessory panel.
     */
    private JButton itsNewButton;

    /** to store the file chooser accessory panel.
     */
    private JPanel itsAccessoryPanel;

    /** for handling action events on the fileChooser buttons,
     * including any new button added by the user.
     */
    protected ButtonListener itsButtonActionListener;
    /** for handling the mouse events on the fileChooser buttons.
     */
    protected BtnMouseListener itsButtonMouseListener;

    /** constructor with out any parameters.
     */
    public PFileChooser()
    {
        // A null directory makes JFileChooser start in the user's default directory.
        this(null);
    }

    /** constructor which constucts the fileChooser
     * with all the components.
     * @param	theFile is the current directory of the filechooser.
     */
    public PFileChooser(File theFile)
    {
        super(theFile);
        // initComp creates the Desktop and Home buttons that createAccessoryPanel adds, so it must
        // run first.
        initComp();
        createAccessoryPanel();
        setAccessory(itsAccessoryPanel);
        Dimension aSize = new Dimension();
        // The height grows by two Desktop button heights less 48 pixels. For example, a preferred
        // height of 326 and a button height of 40 give 326 + 80 - 48 = 358. The width is kept, and
        // since the size is fixed here, buttons added later do not change it.
        aSize.height = getPreferredSize().height +
            itsDesktopBtn.getPreferredSize().height * 2 - 48;
        aSize.width = getPreferredSize().width;
        setPreferredSize(aSize);
    } // End of constructor

    private void initComp()
    {
        // Home points to the process working directory until setHomePath is called.
        itsHomePath = System.getProperty("user.dir");
        itsButtonActionListener = new ButtonListener();
        itsButtonMouseListener = new BtnMouseListener(this);
        ClassLoader aIconLoader = 	this.getClass().getClassLoader();
        ImageIcon aIcon;

        // Image name from the resource files
        try
        {
            // Any failure, such as a missing resource key or an image that cannot be found, falls
            // back to a button without an icon.
            aIcon = new ImageIcon(aIconLoader.getResource(
                IApplication.RES_FILES.getString("DESKTOP_IMAGE")));
            itsDesktopBtn = new JButton(aIcon);
        }
        catch (Exception e)
        {
            itsDesktopBtn = new JButton();
        }

        // ButtonListener matches on the action commands "Desktop" and "Home", so they must stay in
        // step.
        itsDesktopBtn.setActionCommand("Desktop");
        itsDesktopBtn.setToolTipText("Desktop");
        itsDesktopBtn.setBorderPainted(false);
        itsDesktopBtn.addActionListener(itsButtonActionListener);
        itsDesktopBtn.addMouseListener(itsButtonMouseListener);

        try
        {
            aIcon = new ImageIcon(aIconLoader.getResource("HomePage.gif"));
            itsHomeBtn = new JButton(aIcon);
        }
        catch (Exception e)
        {
            itsHomeBtn = new JButton();
        }

        itsHomeBtn.setBorderPainted(false);
        itsHomeBtn.setActionCommand("Home");
        itsHomeBtn.setToolTipText("Home");
        itsHomeBtn.addActionListener(itsButtonActionListener);
        itsHomeBtn.addMouseListener(itsButtonMouseListener);
    }

    /** This fun. create a panel which has buttons like deskyop,home.etc
     * and the basic idea behind this panel is to put some added buttons
     * by user as accessory.
     */
    protected void createAccessoryPanel()
    {
        // Three rows leave room for Desktop, Home and one added button; GridLayout adds a column
        // when more are added.
        itsAccessoryPanel = new JPanel(new GridLayout(3, 1));
        itsAccessoryPanel.setBorder(BorderFactory.createBevelBorder(
            BevelBorder.LOWERED));
        itsAccessoryPanel.add(itsDesktopBtn);
        itsAccessoryPanel.add(itsHomeBtn);
        Dimension aSize = itsAccessoryPanel.getPreferredSize();
        // the desktop button has no icon when its image could not be loaded
        int aWidth = (itsDesktopBtn.getIcon() != null)
            ? itsDesktopBtn.getIcon().getIconWidth() : aSize.width;
        // The panel is narrowed to the Desktop icon's width and keeps its preferred height.
        itsAccessoryPanel.setPreferredSize(new Dimension
            (aWidth, aSize.height));
    } // End of createAccessoryPanel fun.

    /** To set image for Home button in the FileChooser.
     *
     *  @param	theImageName is the string parameter which contains
     *  the path to the image for the button in the fileChooser.
     */
    public void setHomeButtonIcon(String theImageName)
    {
        ClassLoader aIconLoader = this.getClass().getClassLoader();
        // Unlike initComp, nothing is caught here, so a resource name that cannot be found ends in
        // an exception from the ImageIcon constructor.
        ImageIcon aIcon = new ImageIcon(aIconLoader.getResource(theImageName));
        itsHomeBtn.setIcon(aIcon);
    } // End of setHomeButtonIcon fun.

    /** To set ToolTip for Home button.
     *
     *  @param	theToolTip is the string parameter which contains tool
     * tip for the button in the fileChooser.
     */
    public void setHomeButtonToolTip(String theToolTip)
    {
        itsHomeBtn.setToolTipText(theToolTip);
    } // End of setHomeButtonToolTip fun.

    /** To set Homepath for Home button.
     *
     *  @param	theHomePath is the string parameter which contains
     * path associated with the button in the fileChooser.
     */
    public void setHomePath(String theHomePath)
    {
        itsHomePath = theHomePath;
    } // End of if setHomePath fun.

    /** To set path for new button added by the user
     *
     * @param theNewPath is the string parameter which contains
     * the path to be associated
     * with the new button added by the user.
     */
    public void setPathForNewButton(String theNewPath)
    {
        // The path is read on each click of the added button. A null path makes new File throw,
        // which ButtonListener catches and prints.
        itsNewPath = theNewPath;
    }  // End of setPathForNewButton

    /** To set image for Desktop button.
     *
     *  @param	theImagePath is the string parameter which contains
     * path to the image for the button in the fileChooser.
     */
    public void setDesktopButtonIcon(String theImagePath)
    {
        ClassLoader aIconLoader = this.getClass().getClassLoader();
        // As in setHomeButtonIcon, a resource that cannot be found is not caught and ends in an
        // exception.
        ImageIcon aIcon = new ImageIcon(
        aIconLoader.getResource(theImagePath));
        itsDesktopBtn.setIcon(aIcon);
    }  // End of if  setDesktopButtonIcon fun.

    /** method for adding new buttons to the fileChooser
     * one can add new as many as buttons he wants to.
     *
     * @param	theButton The JButton which has to be added to the
     *  fileChooser this button has to be associated with action
     *  somehow before putting it to the fileChooser.
     */
    public void addButton(JButton theButton)
    {
        // Only the latest button is kept, so only it reaches the itsNewPath branch. An earlier
        // added button still gets both listeners but navigates only if its action command is
        // "Home" or "Desktop".
        itsNewButton = theButton;
        itsNewButton.setBorderPainted(false);
        itsAccessoryPanel.add(itsNewButton);
        itsNewButton.addActionListener(itsButtonActionListener);
        itsNewButton.addMouseListener(itsButtonMouseListener);
    } // End of addButton fun.

    /** setting the text for the APPROVE button in the
     *  FileChooser this approce button is to tell that
     *  the element in the FileChooser selected
     *  is used for whether opening or saving.
     *
     * @param	theText denotes the text to be given for
     * the approve button.
     */
    public void setApproveButtonText(String theText)
    {
        super.setApproveButtonText(theText);
    } // End of setApproveButtonText fun.

    /**To handle action event on each button which
     * is in the fileChooser accessi panel.
     */

    private class ButtonListener
        implements ActionListener
    {
        /**
         * perform the respective action
         * based on the event occured.
         * @param theEvent event genereted for
         * the one of the file chooser buttons.
         */
        public void actionPerformed(ActionEvent theEvent)
        {
            // The action command is tested first, so any button whose command is "Home" or
            // "Desktop" behaves like those buttons.
            if (theEvent.getActionCommand().equals("Home"))
            {
                File aDefaultPath = new File(itsHomePath);
                setCurrentDirectory(aDefaultPath);
            }
            else if (theEvent.getActionCommand().equals("Desktop"))
            {
                // The desktop is taken to be a folder named Desktop under the file system view's
                // home directory; for example, /home/u gives /home/u/Desktop.
                String aCurDir = getFileSystemView().
                getHomeDirectory().getAbsolutePath();
                setCurrentDirectory(
                    new File(aCurDir +
                    System.getProperty("file.separator") + "Desktop"));
            }
            else if (theEvent.getSource() == itsNewButton)
            {
                try
                {
                    File aDefaultPath = new File(itsNewPath);
                    setCurrentDirectory(aDefaultPath);
                }
                catch (Exception theEx)
                {
                    System.out.println(
                        "Set the path for the button which you added"
                            + " in the PFileChooser." + theEx);
                }
            }
        } // End of actionPerformed fun.
    }

    /**To handle mouse event on each button which
     * is in the fileChooser accessi panel.
     */

    private static class BtnMouseListener
        extends MouseAdapter
    {
        private final PFileChooser fileChooser;

        private BtnMouseListener(PFileChooser fileChooser)
        {
            this.fileChooser = fileChooser;
        }

        public void mouseEntered(MouseEvent theMouseEvent)
        {
            // The cast holds because this class adds the listener only to JButtons.
            JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
            aFocusedBtn.setBorderPainted(true);
        } // End of mouseEntered fun.

        public void mouseExited(MouseEvent theMouseEvent)
        {
            JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
            aFocusedBtn.setBorderPainted(false);
        } // End of mouseExited fun.
    }
}
