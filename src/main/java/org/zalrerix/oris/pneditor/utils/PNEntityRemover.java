package org.zalrerix.oris.pneditor.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Satellite;

/**
 * Removes entities together with what depends on them, through the document's undoable API.
 */
public class PNEntityRemover {

	private PNEntityRemover() {
	}

	/**
	 * Removes the given entities and their dependents: a node takes its connectors and
	 * satellites, a connector takes the whole chain it forms through joints, a joint takes its
	 * chain. A satellite given alone belongs to a property of its planet and is kept. Connectors
	 * are removed first, then satellites, then nodes, each entity once.
	 *
	 * @param entities the entities to remove
	 * @param document the document holding them
	 * @param hc composite receiving the undo commands, or null
	 */
	public static void removeElements(Collection<PNEntity> entities, PNEditorDocument document, IHistoryComposite hc) {
		Set<PNEntity> toRemove = new LinkedHashSet<PNEntity>();
		Deque<PNEntity> queue = new ArrayDeque<PNEntity>();
		for (PNEntity e : entities) {
			if (!(e instanceof Satellite)) {
				queue.add(e);
			}
		}

		while (!queue.isEmpty()) {
			PNEntity e = queue.poll();
			if (!toRemove.add(e)) {
				continue;
			}
			queue.addAll(e.getSatellites());
			if (e instanceof PNNode && !(e instanceof Satellite)) {
				queue.addAll(((PNNode) e).getInConnectors());
				queue.addAll(((PNNode) e).getOutConnectors());
			} else if (e instanceof PNConnector) {
				PNConnector c = (PNConnector) e;
				if (c.getFromNode() instanceof Joint) {
					queue.add(c.getFromNode());
				}
				if (c.getToNode() instanceof Joint) {
					queue.add(c.getToNode());
				}
			}
		}

		List<Satellite> satellites = new ArrayList<Satellite>();
		List<PNNode> nodes = new ArrayList<PNNode>();
		for (PNEntity e : toRemove) {
			if (e instanceof PNConnector) {
				document.removeConnector((PNConnector) e, "Connector removed", hc);
			} else if (e instanceof Satellite) {
				satellites.add((Satellite) e);
			} else if (e instanceof PNNode) {
				nodes.add((PNNode) e);
			}
		}
		for (Satellite s : satellites) {
			document.removeSatellite(s, hc);
		}
		for (PNNode n : nodes) {
			document.removeNode(n, "Element removed", hc);
		}
	}
}
