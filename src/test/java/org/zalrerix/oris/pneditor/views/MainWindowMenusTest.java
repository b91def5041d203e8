/*
 * Drives the running program from the test thread through the main window's menus, file choosers
 * and dialogs. A menu item that may open a modal dialog is clicked with invokeLater, so the test
 * thread is not blocked. While such a dialog is open, Swing keeps dispatching events, so waitFor
 * can poll on the EDT until a chooser, an option pane, a dialog or a result appears and then act
 * on it. The tests cover saving with a close prompt and reopening, SVG export, repainting after
 * the options are applied, and switching views from the Window menu.
 */
package org.zalrerix.oris.pneditor.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.widgets.JOkCancelDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.actions.AddPlaceControllerAction;

/**
 * Through the main window's menus: save, close and open a net, export it
 * as SVG, apply the options, switch views from the Window menu.
 */
class MainWindowMenusTest extends EditorTestSupport {

	@Test
	void saveAsCloseAskingToSaveAndOpenAgain(@TempDir Path dir) throws Exception {
		// Created on the EDT; the rest of this test runs on the test thread so that it can wait
		// for the modal dialogs.
		PNEditorView view = onEdt(() -> netWithPlace());
		PNEditorDocument document = view.getDocument();
		File file = dir.resolve("net.xpn").toFile();

		// The name is given as "net" with no extension; the test expects the saved file to be
		// net.xpn.
		clickLater("File", "Save As...");
		chooseFile(new File(dir.toFile(), "net"));
		// Saving is finished once the file exists and the document is no longer marked modified.
		waitFor(() -> file.exists() && !document.isModified() ? file : null);
		assertTrue(Files.readString(file.toPath()).contains("name=\"p0\""));

		// A second place, which would be named p1, makes the document modified so that Close asks
		// whether to save.
		onEdt(() -> {
			perform(AddPlaceControllerAction.class);
			click(view.getPNEditor(), toEditor(view.getPNEditor(), 200, 60));
			return null;
		});
		assertTrue(document.isModified());
		clickLater("File", "Close");
		// "No" discards the new place, so the reopened net must hold p0 but no p1.
		answer("No");
		waitFor(() -> application.getDocuments().contains(document) ? null : document);

		clickLater("File", "Open...");
		chooseFile(file);
		// Waits for an editor view that is active and differs from the closed one; that is the
		// view of the opened file.
		PNEditorView reopened = waitFor(() -> application.getActiveView() instanceof PNEditorView
				&& application.getActiveView() != view ? (PNEditorView) application.getActiveView() : null);
		assertNotSame(document, reopened.getDocument());
		assertFalse(reopened.getDocument().isModified());
		onEdt(() -> {
			assertTrue(named(reopened.getDocument(), "p0") != null);
			assertTrue(named(reopened.getDocument(), "p1") == null);
			return null;
		});
	}

	@Test
	void exportAsSvgDrawsTheNet(@TempDir Path dir) throws Exception {
		onEdt(() -> netWithPlace());
		File file = dir.resolve("net.svg").toFile();

		// Export as SVG sits in the Export submenu, so the path has two levels.
		clickLater("File", "Export...", "Export as SVG...");
		chooseFile(file);
		// The file exists before it is written completely, so the test also waits for a non-empty
		// file before reading it.
		String svg = waitFor(() -> file.exists() && Files.size(file.toPath()) > 0 ? Files.readString(file.toPath()) : null);
		assertTrue(svg.contains("<svg"));
		assertTrue(svg.contains("<circle") && svg.contains(">p0</text"), "the place is drawn with its name");
	}

	@Test
	void appliedOptionsRepaintTheEditorView() throws Exception {
		PNEditorView view = onEdt(() -> newNet());
		// Synchronized because the EDT adds to it while the test thread clears it.
		Set<Component> repainted = Collections.synchronizedSet(new HashSet<Component>());
		// Kept so that the finally block can restore it and later tests repaint with the usual
		// manager.
		RepaintManager original = RepaintManager.currentManager(view);
		onEdt(() -> {
			// Records every component marked dirty, then repaints it as usual.
			RepaintManager.setCurrentManager(new RepaintManager() {
				@Override
				public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
					repainted.add(c);
					super.addDirtyRegion(c, x, y, w, h);
				}
			});
			return null;
		});
		try {
			clickLater("Tools", "Options...");
			JOkCancelDialog dialog = waitFor(() -> showing(JOkCancelDialog.class));
			// Cleared while the dialog is open, so only repaints caused by OK are counted.
			repainted.clear();
			onEdt(() -> {
				dialog.getOkButton().doClick();
				return null;
			});
			waitFor(() -> repainted.contains(view) ? view : null);
		} finally {
			onEdt(() -> {
				RepaintManager.setCurrentManager(original);
				return null;
			});
		}
	}

	@Test
	void windowMenuListsTheViewsAndSwitchesToTheChosenOne() {
		onEdt(() -> {
			PNEditorView first = newNet();
			PNEditorView second = newNet();
			assertSame(second, application.getActiveView());
			// Selected and then deselected, as opening and closing the menu does, before its items
			// are read.
			JMenu window = menu("Window");
			window.setSelected(true);
			window.setSelected(false);
			JMenuItem firstItem = null;
			int views = 0;
			for (int i = 0; i < window.getItemCount(); i++) {
				String text = window.getItem(i).getText();
				// Counts the items whose text is the name of either new document; each view must
				// be listed once.
				views += text.equals(first.getDocument().getName()) || text.equals(second.getDocument().getName()) ? 1 : 0;
				if (text.equals(first.getDocument().getName())) {
					firstItem = window.getItem(i);
				}
			}
			assertEquals(2, views);
			firstItem.doClick();
			assertSame(first, application.getActiveView());
			assertTrue(first.isShowing());
			assertFalse(second.isShowing());
			return null;
		});
	}

	/** A new net holding the place p0, with its editor view active (on the EDT). */
	private static PNEditorView netWithPlace() {
		// With the place tool chosen, a click at logical (100, 60) adds the place, which the tests
		// expect to be named p0.
		PNEditorView view = newNet();
		perform(AddPlaceControllerAction.class);
		click(view.getPNEditor(), toEditor(view.getPNEditor(), 100, 60));
		return view;
	}

	/**
	 * Returns the menu bar menu with that text, or fails the test if there is none.
	 */
	private static JMenu menu(String text) {
		JFrame frame = (JFrame) application.getMainWindow().getWindow();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			if (text.equals(frame.getJMenuBar().getMenu(i).getText())) {
				return frame.getJMenuBar().getMenu(i);
			}
		}
		throw new AssertionError("no menu " + text);
	}

	/** Clicks the menu item at the path later on the EDT, since it may open a modal dialog. */
	private static void clickLater(String menu, String... path) {
		// The lambda runs on the EDT; doClick may not return until a modal dialog closes, while
		// the test thread goes on.
		SwingUtilities.invokeLater(() -> {
			JMenuItem item = menu(menu);
			for (String text : path) {
				// Each step treats the current item as a menu and moves to its child with the next
				// text; when more than one child matches, the last one is kept.
				JMenu parent = (JMenu) item;
				item = null;
				for (int i = 0; i < parent.getItemCount(); i++) {
					if (parent.getItem(i) != null && text.equals(parent.getItem(i).getText())) {
						item = parent.getItem(i);
					}
				}
			}
			item.doClick();
		});
	}

	private static void chooseFile(File file) throws Exception {
		// Polls every showing window until one contains a file chooser.
		JFileChooser chooser = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				JFileChooser c = w.isShowing() ? find(w, JFileChooser.class) : null;
				if (c != null) {
					return c;
				}
			}
			return null;
		});
		// Same as typing the file name and pressing the approve button.
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	private static void answer(String button) throws Exception {
		JOptionPane pane = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w.isShowing() ? find(w, JOptionPane.class) : null;
				if (p != null) {
					return p;
				}
			}
			return null;
		});
		onEdt(() -> {
			// Clicks every button in the option pane whose text matches.
			for (AbstractButton b : findAll(pane)) {
				if (button.equals(b.getText())) {
					b.doClick();
				}
			}
			return null;
		});
	}

	/**
	 * The first showing window of the given type, or null, which makes waitFor try again.
	 */
	private static <T> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Every button anywhere inside c, found by descending through all nested containers.
	 */
	private static Set<AbstractButton> findAll(Container c) {
		Set<AbstractButton> buttons = new HashSet<AbstractButton>();
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				buttons.add((AbstractButton) child);
			}
			if (child instanceof Container) {
				buttons.addAll(findAll((Container) child));
			}
		}
		return buttons;
	}

	/**
	 * Checks the condition on the EDT up to 100 times, 100 ms apart (about 10 s in all). The first
	 * non-null value is returned; if none comes, the test fails.
	 */
	private static <T> T waitFor(Callable<T> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			T value = onEdt(condition);
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
