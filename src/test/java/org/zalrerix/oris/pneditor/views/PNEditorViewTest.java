/*
 * Drives the net editor through its Swing components as a user would: each test opens a new net
 * view, acts on it with menu clicks, tool actions and synthesized mouse events, then checks the
 * document model and what the view shows. The helpers application, onEdt, newNet, perform, click,
 * toEditor, drag, mouse, find and named are inherited from EditorTestSupport. Every test body runs
 * inside onEdt and returns null to it. showingPopup searches all open windows for the context menu
 * that a right press has opened.
 */
package org.zalrerix.oris.pneditor.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.actions.EditUndoAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.actions.AddArcControllerAction;
import org.zalrerix.oris.pneditor.actions.AddPlaceControllerAction;
import org.zalrerix.oris.pneditor.actions.AddTransitionControllerAction;
import org.zalrerix.oris.pneditor.components.menu.PNToolbar;
import org.zalrerix.oris.pneditor.components.pn.JointComponent;
import org.zalrerix.oris.pneditor.components.pn.NoteComponent;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;

/**
 * A new net opens in its editor view; places, transitions and arcs are drawn with
 * the tools; edits in the view are undone.
 */
class PNEditorViewTest extends EditorTestSupport {

	@Test
	void fileNewOpensTheEditorViewWithItsMenusAndToolbars() {
		onEdt(() -> {
			JFrame frame = (JFrame) application.getMainWindow().getWindow();
			// The first entry of the first menu is used as a submenu, and its first item as the
			// command that creates a net; the asserts below check that this made a view of a net
			// named "New PN..." active.
			JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getMenuComponent(0);
			newMenu.setSelected(true);
			newMenu.getItem(0).doClick();
			newMenu.setSelected(false);

			// The cast fails with ClassCastException if the click activated any other kind of
			// view.
			PNEditorView view = (PNEditorView) application.getActiveView();
			assertTrue(view.getDocument().getName().startsWith("New PN"));
			assertTrue(view.isShowing());
			List<String> menus = new ArrayList<String>();
			JMenuBar bar = frame.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				menus.add(bar.getMenu(i).getText());
			}
			// The list is compared in order, so an added, removed or reordered top-level menu
			// fails the test.
			assertEquals(List.of("File", "Edit", "View", "Features", "Tools", "Window", "Help"), menus);
			assertNotNull(find(view, PNToolbar.class));
			// Being found is not enough: isShowing also requires the toolbar to be part of a
			// displayed hierarchy.
			assertTrue(find(view, PNToolbar.class).isShowing());
			return null;
		});
	}

	@Test
	void toolsDrawPlacesTransitionsAndArcs() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			PNEditor editor = view.getPNEditor();

			// Each tool stays active after a click, so the transition tool places two transitions.
			// The names p0, t0 and t1 follow creation order, counting from zero within each kind.
			perform(AddPlaceControllerAction.class);
			click(editor, toEditor(editor, 100, 100));
			perform(AddTransitionControllerAction.class);
			click(editor, toEditor(editor, 250, 100));
			click(editor, toEditor(editor, 400, 100));

			Place p0 = (Place) named(doc, "p0");
			Transition t0 = (Transition) named(doc, "t0");
			assertNotNull(p0);
			assertNotNull(t0);
			assertNotNull(named(doc, "t1"));
			// The model keeps the point given to toEditor, so the place sits exactly where it was
			// clicked.
			assertEquals(new Point(100, 100), new Point(p0.getX(), p0.getY()));

			perform(AddArcControllerAction.class);
			PNComponent from = editor.findComponent(p0);
			PNComponent to = editor.findComponent(t0);
			// getMiddlePoint is relative to the component, so adding the component's location
			// turns it into a target in editor coordinates. The start point stays relative because
			// drag also receives the source component.
			Point target = to.getMiddlePoint();
			target.translate(to.getX(), to.getY());
			drag(editor, from, from.getMiddlePoint(), target);

			// The document holds places, transitions and arcs in one collection, so the arcs are
			// picked out by type.
			List<Arc> arcs = new ArrayList<Arc>();
			for (PNEntity e : doc.getEntities()) {
				if (e instanceof Arc) {
					arcs.add((Arc) e);
				}
			}
			assertEquals(1, arcs.size());
			assertSame(p0, arcs.get(0).getFromNode());
			assertSame(t0, arcs.get(0).getToNode());
			// The view shows the arc; a double click on it inserts a joint, one on the joint removes it
			PNConnectorComponent arc = (PNConnectorComponent) editor.findComponent(arcs.get(0));
			// Both nodes are at y 100, so the arc is horizontal and the start point's y lies on
			// the line; x is halfway between the two ends.
			Point middle = new Point((arc.getLineStartPoint().x + arc.getLineEndPoint().x) / 2, arc.getLineStartPoint().y);
			// A click count of 2 makes this a double click.
			mouse(arc, MouseEvent.MOUSE_CLICKED, middle, 2);
			assertEquals(1, doc.getEntities().stream().filter(e -> e instanceof Joint).count());
			assertSame(t0, arcs.get(0).getRealToNode());
			// The joint inserted by the double click is the selected component, so the first
			// selected component is taken as that joint.
			JointComponent joint = (JointComponent) editor.getSelectionModel().getSelectedComponents().iterator().next();
			mouse(joint, MouseEvent.MOUSE_CLICKED, joint.getMiddlePoint(), 2);
			assertEquals(0, doc.getEntities().stream().filter(e -> e instanceof Joint).count());
			assertSame(t0, arcs.get(0).getToNode());

			// The context menu of a place offers the editing actions
			PNComponent place = editor.findComponent(p0);
			// A button-3 press at (5, 5) inside the place, with click count 1 and the
			// popup-trigger flag set, both selects the place and asks for its context menu.
			place.dispatchEvent(new MouseEvent(place, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			assertTrue(place.isSelected());
			JPopupMenu menu = showingPopup();
			List<String> items = new ArrayList<String>();
			for (Component item : menu.getComponents()) {
				if (item instanceof JMenuItem) {
					items.add(((JMenuItem) item).getText());
				}
			}
			// containsAll ignores order and extra items, so only these six entries are required.
			assertTrue(items.containsAll(List.of("Cut", "Copy", "Paste", "Delete", "Add token", "Properties...")));
			// The menu is hidden so that it does not stay showing after the test.
			menu.setVisible(false);
			return null;
		});
	}

	@Test
	void undoRestoresTheMarkingAfterRemoveTokenAndTheTextAfterANoteEdit() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			PNEditor editor = view.getPNEditor();
			// The last argument is the initial token count; the checks after undo expect 1 and 0.
			Place full = PNTestSupport.addPlace(doc, "p0", 100, 100, 1);
			Place empty = PNTestSupport.addPlace(doc, "p1", 200, 100, 0);
			Note note = new Note();
			note.setText("hello");
			doc.addNode(note, "note added", null);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, full, empty));

			// Remove token on both places takes the token of the full one only
			PNComponent place = editor.findComponent(full);
			place.dispatchEvent(new MouseEvent(place, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			JPopupMenu menu = showingPopup();
			for (Component item : menu.getComponents()) {
				// Every item labelled "Remove token" is clicked; the other entries are left alone.
				if (item instanceof JMenuItem && "Remove token".equals(((JMenuItem) item).getText())) {
					((JMenuItem) item).doClick();
				}
			}
			menu.setVisible(false);
			// One undo has to revert the whole removal: the full place is back at 1, and the empty
			// place stays at 0.
			perform(EditUndoAction.class);
			assertEquals(1, ((MarkingProperty) full.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());
			assertEquals(0, ((MarkingProperty) empty.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());

			// Typing into the note's text area changes the model text at once, and a single undo
			// drops just the appended "!".
			find((NoteComponent) editor.findComponent(note), JTextArea.class).append("!");
			assertEquals("hello!", note.getText());
			perform(EditUndoAction.class);
			assertEquals("hello", note.getText());
			return null;
		});
	}

	/** @return the context menu on screen, or null */
	private static JPopupMenu showingPopup() {
		// Only the first popup menu found in each window is checked. A later window with a showing
		// popup replaces an earlier result, so the last match wins, and null is returned when none
		// is showing.
		JPopupMenu menu = null;
		for (Window w : Window.getWindows()) {
			JPopupMenu found = find(w, JPopupMenu.class);
			menu = found != null && found.isShowing() ? found : menu;
		}
		return menu;
	}
}
