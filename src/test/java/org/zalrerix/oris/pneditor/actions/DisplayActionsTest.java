/*
 * Two display actions are tested on a net view built by EditorTestSupport: the zoom controller
 * action and the tooltips toggle. Everything runs on the event thread through onEdt. Each test
 * adds places through PNTestSupport and sends a rebuild event so the editor creates their
 * components. It then performs the action and checks those components.
 */
package org.zalrerix.oris.pneditor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.run.ActionFactory;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.controllers.ZoomController;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.views.EditorTestSupport;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * Display aids: the zoom tool and the tooltips toggle.
 */
class DisplayActionsTest extends EditorTestSupport {

	@Test
	void zoomToolScalesTheNetAndKeepsItsModelPositions() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			Place p = PNTestSupport.addPlace(doc, "p0", 100, 100, 0);
			PNTestSupport.addPlace(doc, "p1", -200, 50, 0);
			// A rebuild event makes the view create components for places added directly to the
			// document.
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNEditor editor = view.getPNEditor();
			editor.adjustPadding();
			// The width is taken before zooming, to compare against the zoomed width.
			int width = editor.findComponent(p).getWidth();

			perform(ZoomControllerAction.class);
			assertTrue(view.getController() instanceof ZoomController);
			assertTrue(ActionFactory.getAction(ZoomControllerAction.class).isSelected());
			// Two clicks at the same point bring the zoom to 1.2.
			click(editor, new Point(300, 200));
			click(editor, new Point(300, 200));

			assertEquals(1.2, editor.getZoom(), 1e-9);
			PNNodeComponent c = (PNNodeComponent) editor.findComponent(p);
			// Component width scales with the zoom, for example 50 px becomes 60, and one pixel of
			// rounding is allowed.
			assertEquals(Math.round(width * 1.2), c.getWidth(), 1);
			// The component still shows the model position, also left of the origin
			assertEquals(new Point(100, 100), editor.toLogicalPoint(SwingUtilities.convertPoint(c, c.getOriginOffset(), editor)));
			PNComponent left = editor.findComponent(named(doc, "p1"));
			// p1 lies at model x = -200, yet its component sits at a non-negative x.
			assertTrue(left.getX() >= 0);
			// Zooming changes only the display, and the model coordinates stay unchanged.
			assertEquals(new Point(100, 100), new Point(p.getX(), p.getY()));
			return null;
		});
	}

	@Test
	void tooltipsShowThePropertiesUntilTurnedOff() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			Place p = PNTestSupport.addPlace(doc, "p0", 100, 100, 1);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNComponent c = view.getPNEditor().findComponent(p);
			// This is a mouse-moved event at (5, 5) inside the component, used only to ask for its
			// tooltip.
			MouseEvent hover = new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false);

			// With tooltips on, the text includes the marking.
			assertTrue(c.getToolTipText(hover).contains("1 token"));
			perform(ShowTooltipsAction.class);
			// The first toggle turns tooltips off, so no text is given, and the second toggle
			// turns them back on.
			assertNull(c.getToolTipText(hover));
			perform(ShowTooltipsAction.class);
			assertTrue(c.getToolTipText(hover).contains("p0"));
			return null;
		});
	}
}
