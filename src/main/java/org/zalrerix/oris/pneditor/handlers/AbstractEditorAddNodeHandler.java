/*
 * A plain left press adds a new node at the pressed point as one undoable step. It then passes a
 * fresh ComponentMoveHandler a press synthesised at the middle of the new node's component, so the
 * drag that follows moves the new node. Drag and release events are converted from editor
 * coordinates to that component and forwarded until release clears the state. Any other press, and
 * every event while no move is in progress, goes down the chain. Subclasses create, name and
 * configure the node.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;

public abstract class AbstractEditorAddNodeHandler extends AbstractHandler {

	private ComponentMoveHandler moveHandler = null;
	private PNComponent newComponent;

	@Override
	public void mousePressed(final MouseEvent e) {
		// A press with Ctrl held, or with another button, is left to the next handler.
		if (SwingUtilities.isLeftMouseButton(e) && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
			PNEditor editor = getPNEditor();
			Point pt = editor.toLogicalPoint(e.getPoint());
			PNNode node = createElement();
			node.setLocation(pt.x, pt.y);
			HistoryComposite hc = new HistoryComposite();
			// addNode and configureNode record into the same hc, so the node and its properties
			// undo together.
			getDocument().addNode(node, getElementName() + " added", hc);
			configureNode(node, hc);
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
			getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, node), new IView[0]);

			// The move handler sits outside the chain, so it is given the document and editor
			// directly.
			moveHandler = new ComponentMoveHandler();
			moveHandler.setDocument(getDocument());
			moveHandler.setEditor(getPNEditor());
			newComponent = getPNEditor().findComponent(node);
			Point middle = newComponent.getMiddlePoint();
			Point absMiddle = new Point(middle);
			SwingUtilities.convertPointToScreen(absMiddle, newComponent);
			// The synthetic press carries the middle point relative to the new component plus its
			// screen position, with the remaining fields copied from e.
			MouseEvent newMouseEvent = new MouseEvent(newComponent, e.getID(), e.getWhen(), e.getModifiersEx(),
					middle.x, middle.y, absMiddle.x, absMiddle.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
			moveHandler.mousePressed(newMouseEvent);

		} else {
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseDragged(final MouseEvent e) {
		if (moveHandler != null) {
			moveHandler.mouseDragged(SwingUtilities.convertMouseEvent(getPNEditor(), e, newComponent));
		} else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		if (moveHandler != null) {
			// The move finishes before the state is cleared, so later events reach the chain
			// again.
			moveHandler.mouseReleased(SwingUtilities.convertMouseEvent(getPNEditor(), e, newComponent));
			moveHandler = null;
		    newComponent = null;
		} else {
			super.mouseReleased(e);
		}
	}

	protected abstract void configureNode(PNNode node, HistoryComposite hc);

	protected abstract PNNode createElement();

	protected abstract String getElementName();
}
