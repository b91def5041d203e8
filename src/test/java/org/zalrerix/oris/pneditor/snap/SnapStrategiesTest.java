package org.zalrerix.oris.pneditor.snap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaewa.jtf.widgets.actions.IAction;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.views.EditorTestSupport;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * A node dragged or pressed with the selection tool snaps onto the aligned, centred or grid position.
 */
class SnapStrategiesTest extends EditorTestSupport {

	@Test
	void draggedNodeSnapsToAlignmentCentreAndGrid() {
		onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			PNTestSupport.addPlace(doc, "a", 100, 100, 0);
			PNTestSupport.addPlace(doc, "c", 300, 100, 0);
			Place b = PNTestSupport.addPlace(doc, "b", 250, 250, 0);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNEditor editor = view.getPNEditor();

			// 3 below the row of a and c: aligned with them
			move(editor, b, 250, 103);
			assertEquals(new Point(250, 100), new Point(b.getX(), b.getY()));

			// 4 right of the middle of a and c, far from their row: centred between them
			move(editor, b, 204, 180);
			assertEquals(new Point(200, 180), new Point(b.getX(), b.getY()));

			// With the grid snap on, the centre goes to the nearest grid crossing
			for (IAction action : SnapConfiguration.createActions()) {
				if ("Align elements to grid".equals(action.getValue(IAction.NAME))) {
					action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, null));
				}
			}
			move(editor, b, 347, 213);
			assertEquals(new Point(340, 220), new Point(b.getX(), b.getY()));

			// A press that snaps an off-grid node moves it in the model too, even with no drag
			Place d = PNTestSupport.addPlace(doc, "d", 453, 407, 0);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
			PNComponent c = editor.findComponent(d);
			Point at = SwingUtilities.convertPoint(c, c.getMiddlePoint(), editor);
			mouse(c, MouseEvent.MOUSE_PRESSED, c.getMiddlePoint(), 1);
			mouse(c, MouseEvent.MOUSE_RELEASED, SwingUtilities.convertPoint(editor, at, c), 1);
			assertEquals(new Point(460, 400), new Point(d.getX(), d.getY()));
			return null;
		});
	}

	/** Drags the place's component so that its centre goes to the logical point (x, y). */
	private static void move(PNEditor editor, Place place, int x, int y) {
		PNComponent c = editor.findComponent(place);
		drag(editor, c, c.getMiddlePoint(), toEditor(editor, x, y));
	}
}
