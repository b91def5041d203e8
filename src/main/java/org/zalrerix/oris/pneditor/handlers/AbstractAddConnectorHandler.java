/*
 * Lets the user draw a connector by dragging out of a node. A left press on an acceptable source
 * node creates a temporary connector joined to that node and to a small drag node, and dragging
 * moves the drag node with the pointer. On release the temporary pieces are torn down; if a node
 * that accepts the connector lies under the pointer, the connector's entity is added to the
 * document as one undoable step and views are notified. connectorComponent and dragNode carry this
 * state from press to release; while they are null every event goes to the next handler.
 * Subclasses supply the connector component and the history name.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.DragNodeComponent;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;

public abstract class AbstractAddConnectorHandler extends AbstractHandler {

	/**
	 * Non-null only between an accepted press and the following release; mouseDragged and
	 * mouseReleased branch on it.
	 */
	private PNConnectorComponent connectorComponent = null;
	private DragNodeComponent dragNode = null;

	public AbstractAddConnectorHandler() {
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			// The new connector itself decides whether the pressed node may be its source.
			PNConnectorComponent newConnector = createComponent();
			if (e.getComponent() instanceof PNNodeComponent && 
				newConnector.isFromNodeAcceptable((PNNodeComponent)e.getComponent())) {
				PNNodeComponent fromNode = (PNNodeComponent) e.getComponent();
				connectorComponent = newConnector;
				PNEditor editor = getPNEditor();
				editor.add(connectorComponent);
				dragNode = new DragNodeComponent();
				dragNode.setSize(dragNode.getPreferredSize());
				// e is relative to fromNode, so adding fromNode's position gives editor
				// coordinates, and subtracting half the size centres dragNode on the pointer: node
				// at (100,50), press at (10,5), 10x10 drag node lands at (105,50).
				dragNode.setLocation(new Point(fromNode.getX() + e.getX() - dragNode.getWidth() / 2, 
						fromNode.getY() + e.getY() - dragNode.getHeight() / 2));
				editor.add(dragNode);
				// Both ends are linked before updateBounds so the connector's bounds span from the
				// source node to the drag node.
				fromNode.addOutConnectorComponent(connectorComponent);
				dragNode.addInConnectorComponent(connectorComponent);
				connectorComponent.updateBounds();
				return;
			}
		}
		super.mousePressed(e);
	}

	@Override
	public void mouseDragged(final MouseEvent e) {
		if (connectorComponent != null) {
			Point point = e.getPoint();
			// Drag events keep coming from the pressed source node, so the point is centred in its
			// coordinates and then converted to the editor's.
			point.translate(- dragNode.getWidth() / 2, - dragNode.getHeight() / 2);
			dragNode.setLocation(SwingUtilities.convertPoint(e.getComponent(), point, getPNEditor()));
		} else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		if (connectorComponent != null) {
			PNEditor editor = getPNEditor();
			// The release is delivered to the same pressed component, so this cast yields the
			// source node from mousePressed.
			PNNodeComponent fromNode = (PNNodeComponent) e.getComponent();
			PNNodeComponent destNode = getDestination(e);
			// The temporary links and components are always removed, before any model change and
			// whether or not a destination was found.
			dragNode.removeInConnectorComponent(connectorComponent);
			fromNode.removeOutConnectorComponent(connectorComponent);
			editor.remove(connectorComponent);
			editor.remove(dragNode);
			if (destNode != null) {
				// The connector addition records into hc, which goes into history as one command
				// wrapped in RebuildHistoryDecorator.
				HistoryComposite hc = new HistoryComposite();
				PNConnector connector = connectorComponent.getEntity();
				getDocument().addConnector(connector, fromNode.getEntity(), destNode.getEntity(), getHistoryName(), hc);
				getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
				getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, connector), new IView[0]);
			}
			connectorComponent = null;
			dragNode = null;
			editor.repaint();
		} else {
			super.mouseReleased(e);
		}
	}

	/**
	 * Converts the release point to editor coordinates and returns the first node there that the
	 * connector accepts as target; null means no connector is added.
	 */
	private PNNodeComponent getDestination(final MouseEvent e) {
		PNEditor editor = getPNEditor();
		Point pt = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), editor);
		Collection<PNComponent> components = editor.getComponentsFromPoint(pt);
		for (PNComponent c : components) {
			if (c instanceof PNNodeComponent && connectorComponent.isToNodeAcceptable((PNNodeComponent)c)) {
				return (PNNodeComponent) c;
			}
		}
		return null;
	}

	protected abstract PNConnectorComponent createComponent();

	protected abstract String getHistoryName();
}
