package org.zalrerix.oris.pneditor.views;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.IAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.zalrerix.oris.OrisApplication;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;

/**
 * Runs the program for a test class (started as the user starts it, closed at the end) and
 * drives its editor with mouse events as Swing delivers them.
 */
public abstract class EditorTestSupport {

	protected static Application application;

	@BeforeAll
	static void startProgram() {
		OrisApplication.main(new String[0]);
		application = Application.getRunning();
	}

	@AfterAll
	static void exitProgram() {
		onEdt(() -> {
			for (IDocument d : application.getDocuments()) {
				d.setModified(false);
			}
			assertTrue(application.exit());
			return null;
		});
	}

	/** Runs a task on the event dispatch thread and returns its result. */
	protected static <T> T onEdt(Callable<T> task) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(task.call());
				} catch (Exception e) {
					failure.set(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (failure.get() instanceof RuntimeException) {
			throw (RuntimeException) failure.get();
		} else if (failure.get() != null) {
			throw new IllegalStateException(failure.get());
		}
		return result.get();
	}

	/** A new document of the PN Editor template, with its editor view active (on the EDT). */
	protected static PNEditorView newNet() {
		for (AbstractDocumentTemplate template : application.getTemplates()) {
			if ("PN Editor".equals(template.getName())) {
				application.newDocument(template);
			}
		}
		return (PNEditorView) application.getActiveView();
	}

	/** Runs an action as its menu item or button does (on the EDT). */
	protected static void perform(Class<? extends IAction> actionClass) {
		ActionFactory.getAction(actionClass).actionPerformed(new ActionEvent(application.getMainWindow().getWindow(), ActionEvent.ACTION_PERFORMED, null));
		ActionFactory.updateStates();
	}

	/** @return the editor point showing the logical point (x, y) */
	protected static Point toEditor(PNEditor editor, int x, int y) {
		Dimension t = editor.getTranslation();
		return new Point((int) Math.round(x * editor.getZoom()) + t.width, (int) Math.round(y * editor.getZoom()) + t.height);
	}

	/** Dispatches a left-button mouse event at p, in c's coordinates. */
	protected static void mouse(Component c, int id, Point p, int clickCount) {
		int modifiers = id == MouseEvent.MOUSE_CLICKED || id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, p.x, p.y, clickCount, false, MouseEvent.BUTTON1));
	}

	/** Press, release and click at p, in c's coordinates. */
	protected static void click(Component c, Point p) {
		mouse(c, MouseEvent.MOUSE_PRESSED, p, 1);
		mouse(c, MouseEvent.MOUSE_RELEASED, p, 1);
		mouse(c, MouseEvent.MOUSE_CLICKED, p, 1);
	}

	/**
	 * Presses on c at from, drags to the editor point to and releases there, as Swing delivers a
	 * drag: every event goes to c, in c's coordinates at the time.
	 */
	protected static void drag(PNEditor editor, Component c, Point from, Point to) {
		mouse(c, MouseEvent.MOUSE_PRESSED, from, 1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, SwingUtilities.convertPoint(editor, to, c), 0);
		mouse(c, MouseEvent.MOUSE_RELEASED, SwingUtilities.convertPoint(editor, to, c), 1);
	}

	/** @return the entity of the document with that name, or null */
	protected static PNEntity named(PNEditorDocument document, String name) {
		for (PNEntity e : document.getEntities()) {
			NameProperty p = (NameProperty) e.getProperty(NameProperty.PROPERTY_ID);
			if (p != null && name.equals(p.getName())) {
				return e;
			}
		}
		return null;
	}

	/** @return the first component of that type inside c, or null */
	protected static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container && find((Container) child, type) != null) {
				return find((Container) child, type);
			}
		}
		return null;
	}
}
