package com.braderen.oligoproject;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives ArrayDesignerApp, or a dialog of its own, from a test thread while the event thread shows
 * its windows, modal dialogs included.
 */
public final class Gui {

	/** the folder the tests run in, which start changes and stop gives back */
	static final String USER_DIR = System.getProperty("user.dir");

	static TopFrame frame;

	/** the program's working folder */
	static File dir;

	/** Starts the program in a new working folder, behind the registration wizard's Demo choice. */
	static void start() throws Exception {
		dir = Files.createTempDirectory("ad").toFile();
		System.setProperty("user.dir", dir.getPath());
		new Thread(() -> ArrayDesignerApp.main(new String[0])).start();
		click(find(window("Array Designer"), AbstractButton.class, "Demo"));
		frame = null;
		for (int i = 0; i < 100 && frame == null; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				frame = w instanceof TopFrame && w.isShowing() ? (TopFrame) w : frame;
			}
		}
	}

	/** Closes the project and the main window, and gives the folder back. */
	static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getProjectManager().closeProject());
		frame.dispose();
		System.setProperty("user.dir", USER_DIR);
	}

	/** the shown dialog, or frame other than the main window, of that title */
	public static Window window(String aTitle) throws Exception {
		for (int i = 0; i < 600; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				String title = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame && w != frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && aTitle.equals(title)) {
					modalLoops();
					return w;
				}
			}
		}
		throw new AssertionError("no window " + aTitle);
	}

	/**
	 * Waits until each modal dialog that a thread other than the event thread shows has started its
	 * event loop: a click handled before that, on the event thread's outer loop, is lost or holds
	 * that loop.
	 */
	private static void modalLoops() throws Exception {
		for (int i = 0; i < 600 && isStarting(); i++) {
			Thread.sleep(10);
		}
	}

	private static boolean isStarting() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			String stack = Arrays.toString(t.getValue());
			if (!t.getKey().getName().startsWith("AWT-EventQueue") && stack.contains("java.awt.Dialog.show(")
					&& !(t.getValue()[0].getMethodName().startsWith("wait") && stack.contains("WaitDispatchSupport.enter("))) {
				return true;
			}
		}
		return false;
	}

	/** the components of that class within the container, in tree order */
	public static <T> List<T> all(Container aParent, Class<T> aClass) {
		List<T> found = new ArrayList<T>();
		for (Component c : aParent.getComponents()) {
			if (aClass.isInstance(c)) {
				found.add(aClass.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, aClass));
			}
		}
		return found;
	}

	/** the first component of that class, and of that button text if given */
	public static <T extends Component> T find(Container aParent, Class<T> aClass, String aText) {
		for (T c : all(aParent, aClass)) {
			if (aText == null || aText.equals(((AbstractButton) c).getText())) {
				return c;
			}
		}
		return null;
	}

	public static void click(AbstractButton aButton) {
		SwingUtilities.invokeLater(aButton::doClick);
	}

	/** Clicks that cell, as a link in it is clicked. */
	static void link(JTable aTable, int aRow, int aColumn) {
		Rectangle r = aTable.getCellRect(aRow, aColumn, false);
		SwingUtilities.invokeLater(() -> aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2,
				r.y + 2, 1, false)));
	}

	/** Waits until the event thread has done what was queued before. */
	static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** returns true while a dialog is shown */
	static boolean busy() {
		boolean shown = false;
		for (Window w : Window.getWindows()) {
			shown |= w instanceof Dialog && w.isShowing();
		}
		return shown;
	}

	/** Waits until no dialog is shown for a while, as after a search or an export. */
	static void idle() throws Exception {
		for (int quiet = 0, i = 0; quiet < 3 && i < 600; i++, Thread.sleep(100)) {
			quiet = busy() ? 0 : quiet + 1;
		}
		flush();
	}

	static JMenuItem menu(String... aPath) {
		JMenuItem item = null;
		for (int i = 0; i < aPath.length; i++) {
			Component[] items = i == 0 ? frame.getJMenuBar().getComponents() : ((JMenu) item).getMenuComponents();
			item = null;
			for (Component c : items) {
				item = c instanceof JMenuItem && aPath[i].equals(((JMenuItem) c).getText()) ? (JMenuItem) c : item;
			}
		}
		return item;
	}

	/**
	 * Answers the option pane of that title: types the text into its text field, if given, then
	 * presses its first button; returns the text it showed (its field's, else its message).
	 */
	static String answer(String aTitle, String aText) throws Exception {
		Window w = window(aTitle);
		JTextComponent field = find(w, JTextComponent.class, null);
		String shown = field == null ? String.valueOf(find(w, JOptionPane.class, null).getMessage()) : field.getText();
		SwingUtilities.invokeAndWait(() -> {
			if (aText != null) {
				field.setText(aText);
			}
			find(w, JOptionPane.class, null).setValue(Integer.valueOf(0));
		});
		while (w.isShowing()) {
			Thread.sleep(50);
		}
		return shown;
	}

	/** Chooses the files, as the file name field takes them, in the working folder. */
	static void choose(String aTitle, String aNames) throws Exception {
		JFileChooser chooser = find(window(aTitle), JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setCurrentDirectory(dir);
			find(chooser, JTextField.class, null).setText(aNames);
			find(chooser, AbstractButton.class, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		flush();
	}
}
