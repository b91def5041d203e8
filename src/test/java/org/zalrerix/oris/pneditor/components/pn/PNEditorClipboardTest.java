/*
 * Checks Edit > Copy, Cut and Paste on a small net built straight into the document, with the
 * selection set through the editor's selection model and every action run on the EDT. Each test
 * sends a rebuild event before it looks up components, so that the editor shows the entities added
 * directly to the document. Pasted copies and originals are then found by name through named().
 * Two undos at the end take the document back to its state before the first action, so each paste
 * or cut counts as one undoable step.
 */
package org.zalrerix.oris.pneditor.components.pn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.actions.EditCopyAction;
import com.jaewa.jtf.app.actions.EditCutAction;
import com.jaewa.jtf.app.actions.EditPasteAction;
import com.jaewa.jtf.app.actions.EditUndoAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.views.EditorTestSupport;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * Edit > Copy / Cut / Paste of the selected elements, each paste one undoable step.
 */
class PNEditorClipboardTest extends EditorTestSupport {

	@Test
	void copyPastesNewElementsWithTheirConnectorsAndUndoRemovesThem() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			Place p0 = PNTestSupport.addPlace(doc, "p0", 100, 100, 2);
			Transition t0 = PNTestSupport.addTransition(doc, "t0", 250, 100, null);
			Place other = PNTestSupport.addPlace(doc, "p1", 400, 100, 0);
			Arc arc = PNTestSupport.connect(doc, new Arc(), p0, t0);
			PNTestSupport.insertJoint(doc, arc, new Arc(), 170, 160);
			PNTestSupport.connect(doc, new InhibitorArc(), other, t0);
			// Sent before findComponent is called, so that the editor has components for the
			// entities added straight to the document.
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNEditor editor = view.getPNEditor();
			// p0 and t0 only: the jointed arc between them goes along, the inhibitor arc from p1 does not
			editor.getSelectionModel().setSelectedComponent(editor.findComponent(p0));
			editor.getSelectionModel().addSelectedComponent(editor.findComponent(t0));
			// The entity count before copying; after the two undos it must be equal again, which
			// shows that both pastes are undone.
			int before = doc.getEntities().size();

			perform(EditCopyAction.class);
			perform(EditPasteAction.class);

			// The test expects the copies to take the next free names: p0 and p1 exist, so the
			// copy of p0 is p2; t0 exists, so the copy of t0 is t1.
			Place p2 = (Place) named(doc, "p2");
			Transition t1 = (Transition) named(doc, "t1");
			assertNotNull(p2);
			assertNotNull(t1);
			assertNotEquals(p0.getUuid(), p2.getUuid());
			// A paste is offset by 20 from its source: p0 at (100, 100) gives p2 at (120, 120).
			assertEquals(120, p2.getX());
			assertEquals(120, p2.getY());
			assertEquals(2, ((MarkingProperty) p2.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());
			assertEquals("p2", ((NameProperty) p2.getProperty(NameProperty.PROPERTY_ID)).getSatellite().getText());
			// The copy of the jointed arc: two segments through a new joint, from p2 to t1
			PNConnector out = p2.getOutConnectors().iterator().next();
			assertTrue(out.getToNode() instanceof Joint);
			// The copied arc runs through a new joint, not through the joint of the source arc.
			assertNotEquals(arc.getToNode(), out.getToNode());
			// getRealToNode passes over the joint and reaches the transition at the far end of the
			// jointed arc.
			assertSame(t1, out.getRealToNode());
			// p1 was not selected, so the inhibitor arc from p1 is not copied onto t1.
			assertTrue(t1.getInConnectors().stream().noneMatch(c -> c instanceof InhibitorArc));
			// The pasted elements are selected
			assertTrue(editor.findComponent(p2).isSelected());
			// Pasting renames only the copy; the source keeps its name.
			assertEquals("p0", ((NameProperty) p0.getProperty(NameProperty.PROPERTY_ID)).getSatellite().getText());

			// A second paste of the same clipboard shifts again by 20 from the source (100 + 2 ×
			// 20 = 140) and takes the next free name, p3.
			perform(EditPasteAction.class);
			assertEquals(140, ((Place) named(doc, "p3")).getX());

			// One undo for each paste.
			perform(EditUndoAction.class);
			perform(EditUndoAction.class);
			assertEquals(before, doc.getEntities().size());
			assertNull(named(doc, "p2"));
			return null;
		});
	}

	@Test
	void cutRemovesTheSelectionAndPasteBringsItBackInPlace() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			Place p0 = PNTestSupport.addPlace(doc, "p0", 100, 100, 1);
			Transition t0 = PNTestSupport.addTransition(doc, "t0", 250, 100, null);
			PNTestSupport.connect(doc, new Arc(), p0, t0);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNEditor editor = view.getPNEditor();
			editor.getSelectionModel().setSelectedComponent(editor.findComponent(p0));

			// Cutting p0 also removes the arc that joined it to t0.
			perform(EditCutAction.class);
			assertNull(named(doc, "p0"));
			assertTrue(t0.getInConnectors().isEmpty());

			perform(EditPasteAction.class);
			// After the cut the name p0 is free again, so the pasted place takes it back, at x =
			// 100 with no offset.
			Place pasted = (Place) named(doc, "p0");
			assertNotNull(pasted);
			assertNotEquals(p0, pasted);
			assertEquals(100, pasted.getX());
			// Only the place was cut: its arc went with it and is not pasted back
			assertTrue(pasted.getOutConnectors().isEmpty());

			// The first undo removes the paste and the second undoes the cut, which restores the
			// original p0 object and its arc into t0.
			perform(EditUndoAction.class);
			perform(EditUndoAction.class);
			// Gathers the places in document order, so that the check below shows the original p0
			// is the only place left.
			List<PNEntity> places = new ArrayList<PNEntity>();
			for (PNEntity e : doc.getEntities()) {
				if (e instanceof Place) {
					places.add(e);
				}
			}
			assertEquals(List.of(p0), places);
			assertEquals(1, t0.getInConnectors().size());
			return null;
		});
	}
}
