/*
 * Boots the whole application through its main method once for the class, then checks the main
 * window and runs items of the Help menu. Components are read through onEdt, which runs a call on
 * the event dispatch thread and rethrows its exception on the test thread. Windows that open later
 * are awaited with waitFor, which repeats such a call until it returns non-null. After all tests
 * the running application must report a successful exit.
 */
package org.zalrerix.oris.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalrerix.oris.OrisApplication;
import org.zalrerix.oris.ui.components.Splash;
import org.zalrerix.oris.ui.components.WhatsNewDialog;

import com.jaewa.jtf.app.run.Application;

/**
 * Starts the program as its main does and runs the Help menu's items.
 */
class OrisApplicationTest {

	@BeforeAll
	static void start() {
		OrisApplication.main(new String[0]);
	}

	@AfterAll
	static void stop() {
		// Fails the run when the application's exit returns false.
		assertTrue(Application.getRunning().exit());
	}

	@Test
	void startOpensTheMainWindowWithItsMenuBarToolbarAndStatusBar() throws Exception {
		JFrame frame = onEdt(() -> (JFrame) Application.getRunning().getMainWindow().getWindow());
		assertTrue(frame instanceof MainFrame);
		assertTrue(frame.isShowing());
		assertNotNull(onEdt(() -> helpItem("About...")));
		assertNotNull(onEdt(() -> find(frame.getContentPane(), com.jaewa.jtf.app.predefmt.DocumentToolBar.class)));
		assertNotNull(onEdt(((MainFrame) frame)::getStatusBar));
	}

	@Test
	void whatsNewShowsThePageFromTheWorkingDirectory() throws Exception {
		// Queued instead of waited on, so the test thread stays free to poll for the dialog.
		SwingUtilities.invokeLater(() -> helpItem("What's new...").doClick());
		WhatsNewDialog dialog = waitFor(() -> visibleWindow(WhatsNewDialog.class));
		JEditorPane pane = waitFor(() -> find(dialog, JEditorPane.class));
		// Polls until the pane holds text containing the heading; the condition yields the pane or
		// null to fit waitFor.
		assertNotNull(waitFor(() -> pane.getDocument().getLength() > 0 && pane.getText().contains("What's new") ? pane : null));
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
	}

	@Test
	void aboutShowsTheSplashWithTheVersionAndAClickClosesIt() throws Exception {
		SwingUtilities.invokeLater(() -> helpItem("About...").doClick());
		// The splash is a component inside some window, so every showing window is searched for
		// it.
		Splash splash = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, Splash.class) != null)
					return find(w, Splash.class);
			return null;
		});
		Window dialog = SwingUtilities.getWindowAncestor(splash);
		assertEquals("2.0", org.zalrerix.oris.utils.Version.getVersion());
		BufferedImage image = onEdt(() -> {
			BufferedImage img = new BufferedImage(splash.getWidth(), splash.getHeight(), BufferedImage.TYPE_INT_RGB);
			splash.paint(img.getGraphics());
			return img;
		});
		// Scans from the middle column and 40 pixels above the bottom toward the bottom-right
		// corner.
		assertTrue(hasDarkPixel(image, image.getWidth() / 2, image.getHeight() - 40), "the version is drawn bottom right");
		SwingUtilities.invokeAndWait(() -> splash.dispatchEvent(
				new MouseEvent(splash, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false)));
		assertFalse(onEdt(dialog::isDisplayable));
	}

	/**
	 * Tests only the low byte (blue) against 0x80: black 0x000000 gives 0 and counts as dark,
	 * white 0xFFFFFF gives 0xFF and does not. The last column and row are never read.
	 */
	private static boolean hasDarkPixel(BufferedImage image, int fromX, int fromY) {
		for (int x = fromX; x < image.getWidth() - 1; x++)
			for (int y = fromY; y < image.getHeight() - 1; y++)
				if ((image.getRGB(x, y) & 0xff) < 0x80)
					return true;
		return false;
	}

	/**
	 * Returns null when no menu titled Help holds an item with exactly this text; null menus and
	 * items are skipped.
	 */
	private static JMenuItem helpItem(String text) {
		JMenuBar bar = ((JFrame) Application.getRunning().getMainWindow().getWindow()).getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			if (menu != null && "Help".equals(menu.getText()))
				for (int j = 0; j < menu.getItemCount(); j++)
					if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
						return menu.getItem(j);
		}
		return null;
	}

	private static <T> T visibleWindow(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/**
	 * Depth-first: returns c itself when it matches, otherwise the first match among its
	 * descendants in component order.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * invokeAndWait would wrap a failure in InvocationTargetException, so the exception is
	 * captured and rethrown unwrapped.
	 */
	private static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/**
	 * Waits at most about ten seconds (100 tries, 100 ms apart). An exception from the condition
	 * ends the wait at once instead of being retried.
	 */
	private static <T> T waitFor(Callable<T> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			T value = onEdt(condition);
			if (value != null)
				return value;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
