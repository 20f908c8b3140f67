package com.braderen.oligoproject;

import com.braderen.ad.app.ArrayDesignerApp;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives ArrayDesignerApp from a test thread while the event thread shows its windows, modal
 * dialogs included.
 */
final class Gui {

	static TopFrame frame;

	/** Starts the program in that working folder, behind the registration wizard's Demo choice. */
	static TopFrame start(File aDir) throws Exception {
		System.setProperty("user.dir", aDir.getPath());
		new Thread(() -> ArrayDesignerApp.main(new String[0])).start();
		click(find(window("Array Designer"), AbstractButton.class, "Demo"));
		frame = null;
		for (int i = 0; i < 100 && frame == null; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				frame = w instanceof TopFrame && w.isShowing() ? (TopFrame) w : frame;
			}
		}
		return frame;
	}

	/** the shown dialog or frame of that title */
	static Window window(String aTitle) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				String title = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && aTitle.equals(title)) {
					return w;
				}
			}
		}
		throw new AssertionError("no window " + aTitle);
	}

	/** the first component of that class, and of that button text if given */
	static <T extends Component> T find(Container aParent, Class<T> aClass, String aText) {
		for (Component c : aParent.getComponents()) {
			if (aClass.isInstance(c) && (aText == null || aText.equals(((AbstractButton) c).getText()))) {
				return aClass.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, aClass, aText) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void click(AbstractButton aButton) {
		SwingUtilities.invokeLater(aButton::doClick);
	}

	static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Waits until no dialog is shown for a while, as after a search or an export. */
	static void idle() throws Exception {
		for (int quiet = 0, i = 0; quiet < 3 && i < 600; i++, Thread.sleep(100)) {
			quiet++;
			for (Window w : Window.getWindows()) {
				quiet = w instanceof Dialog && w.isShowing() ? 0 : quiet;
			}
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

	/** Presses the first button of the option pane of that title. */
	static void answer(String aTitle) throws Exception {
		Window w = window(aTitle);
		SwingUtilities.invokeAndWait(() -> find(w, JOptionPane.class, null).setValue(Integer.valueOf(0)));
		while (w.isShowing()) {
			Thread.sleep(50);
		}
	}

	/** Chooses the files, as the file name field takes them, in that folder. */
	static void choose(String aTitle, File aDir, String aNames) throws Exception {
		JFileChooser chooser = find(window(aTitle), JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setCurrentDirectory(aDir);
			find(chooser, JTextField.class, null).setText(aNames);
			find(chooser, AbstractButton.class, chooser.getUI().getApproveButtonText(chooser)).doClick();
		});
		flush();
	}
}
