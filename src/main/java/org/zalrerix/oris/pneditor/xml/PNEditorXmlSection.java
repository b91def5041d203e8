/*
 * Saves a net document as XML child elements of a root and rebuilds it from them. write walks the
 * document's entities and emits one element per entity except text satellites, with coordinates,
 * type-specific attributes, installed feature ids and property children saved by their
 * descriptors. read needs a fixed order: it sorts the root's children into node and connector
 * elements, adds every node first so connectors can find their ends by UUID, and adds properties
 * only once all entities exist. The private helpers map entity classes to tag names and back, and
 * fail on an unknown property id.
 */
package org.zalrerix.oris.pneditor.xml;

import com.jaewa.jtf.app.docview.docext.impl.IXmlSection;

import java.util.ArrayList;
import java.util.List;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The .xpn format: one element per entity under the root, in document order, e.g.
 *
 * <pre>
 * &lt;place uuid="..." x="100" y="80"&gt;
 *   &lt;feature id="..."/&gt;
 *   &lt;property id="0.default.name" name="p0" satellite-x="78" satellite-y="102"/&gt;
 * &lt;/place&gt;
 * &lt;transition uuid="..." x="..." y="..." rotation="0.0"&gt;...&lt;/transition&gt;
 * &lt;joint uuid="..." x="..." y="..."/&gt;
 * &lt;note uuid="..." x="..." y="..." width="150" height="100" text="..."/&gt;
 * &lt;arc uuid="..." from="uuid" to="uuid"/&gt; (also inhibitor-arc, note-connector)
 * </pre>
 *
 * Properties are written and read by their descriptors. Text satellites are not written: adding
 * a property back creates its satellite at the stored position.
 */
public class PNEditorXmlSection implements IXmlSection<PNEditorDocument> {
	/**
	 * Tag names are shared by write and read; read skips any child whose tag is not one of the
	 * seven entity names, so renaming a tag makes elements saved under the old name disappear on
	 * load.
	 */
	private static final String PLACE = "place";
	private static final String TRANSITION = "transition";
	private static final String JOINT = "joint";
	private static final String NOTE = "note";
	private static final String ARC = "arc";
	private static final String INHIBITOR_ARC = "inhibitor-arc";
	private static final String NOTE_CONNECTOR = "note-connector";
	private static final String FEATURE = "feature";
	private static final String PROPERTY = "property";

	@Override
	public void write(PNEditorDocument document, Element root) throws Exception {
		for (PNEntity entity : document.getEntities()) {
			if (entity instanceof TextSatellite) {
				continue;
			}
			Element el = root.getOwnerDocument().createElement(getElementName(entity));
			el.setAttribute("uuid", entity.getUuid());

			// Only nodes store coordinates; connectors are placed by the from and to UUIDs written
			// below.
			if (entity instanceof PNNode) {
				el.setAttribute("x", Integer.toString(entity.getX()));
				el.setAttribute("y", Integer.toString(entity.getY()));
			}
			if (entity instanceof Transition) {
				el.setAttribute("rotation", Double.toString(((Transition) entity).getRotationAngle()));
			} else if (entity instanceof Note) {
				Note note = (Note) entity;
				el.setAttribute("width", Integer.toString(note.getWidth()));
				el.setAttribute("height", Integer.toString(note.getHeight()));
				el.setAttribute("text", note.getText());
			} else if (entity instanceof PNConnector) {
				el.setAttribute("from", ((PNConnector) entity).getFromNode().getUuid());
				el.setAttribute("to", ((PNConnector) entity).getToNode().getUuid());
			}

			for (String featureId : entity.getInstalledFeatures()) {
				Element featureEl = root.getOwnerDocument().createElement(FEATURE);
				featureEl.setAttribute("id", featureId);
				el.appendChild(featureEl);
			}

			// Each property becomes a child element keyed by its id, which read uses to find the
			// same descriptor again.
			for (IProperty property : entity.getProperties()) {
				Element propertyEl = root.getOwnerDocument().createElement(PROPERTY);
				propertyEl.setAttribute("id", property.getId());
				// Written even when the descriptor has nothing to save, so the property comes back.
				getDescriptor(document, property.getId()).save(property, propertyEl);
				el.appendChild(propertyEl);
			}
			root.appendChild(el);
		}
	}

	/**
	 * Reads nodes first, then connectors (their ends looked up by UUID), then the properties of
	 * every entity, which recreate the text satellites.
	 */
	@Override
	public void read(PNEditorDocument document, Element root) throws Exception {
		// Nodes and connectors are split into two lists so that their order inside the file does
		// not matter: a connector may appear before the nodes it joins.
		List<Element> nodeElements = new ArrayList<Element>();
		List<Element> connectorElements = new ArrayList<Element>();
		for (Element el : getChildElements(root, null)) {
			String name = el.getTagName();
			if (PLACE.equals(name) || TRANSITION.equals(name) || JOINT.equals(name) || NOTE.equals(name)) {
				nodeElements.add(el);
			} else if (ARC.equals(name) || INHIBITOR_ARC.equals(name) || NOTE_CONNECTOR.equals(name)) {
				connectorElements.add(el);
			}
		}

		List<PNEntity> read = new ArrayList<PNEntity>();
		// readCommon sets the UUID before addNode, so connectors read later can look the node up
		// by that UUID.
		for (Element el : nodeElements) {
			PNNode node = createNode(el);
			readCommon(node, el);
			node.setLocation(Integer.parseInt(el.getAttribute("x")), Integer.parseInt(el.getAttribute("y")));
			document.addNode(node, null, null);
			read.add(node);
		}

		for (Element el : connectorElements) {
			PNConnector connector = createConnector(el.getTagName());
			readCommon(connector, el);
			// The ends are looked up among the nodes just added, so a connector that names a node
			// absent from the file gets null here.
			PNNode from = (PNNode) document.getEntityByUUID(el.getAttribute("from"));
			PNNode to = (PNNode) document.getEntityByUUID(el.getAttribute("to"));
			// A dangling end stops the read with an exception; nothing in this method removes the
			// nodes already added.
			if (from == null || to == null) {
				throw new IllegalArgumentException("Connector " + connector.getUuid() + " refers to a missing node");
			}
			document.addConnector(connector, from, to, null, null);
			read.add(connector);
		}

		// The entries of read line up with entityElements by index, because both list the nodes
		// first and then the connectors, each in its original order. With two places and one arc,
		// index 2 is the arc in both lists, so read.get(i) and entityElements.get(i) always
		// describe the same entity.
		List<Element> entityElements = new ArrayList<Element>(nodeElements);
		entityElements.addAll(connectorElements);
		for (int i = 0; i < read.size(); i++) {
			PNEntity entity = read.get(i);
			for (Element propertyEl : getChildElements(entityElements.get(i), PROPERTY)) {
				// An id with no registered descriptor throws here and aborts the rest of the read.
				IPropertyDescriptor<IProperty> pd = getDescriptor(document, propertyEl.getAttribute("id"));
				IProperty property = pd.createProperty(entity);
				// Loading before addProperty gives the property its stored values, such as the
				// satellite position, before the document creates its satellite.
				pd.load(property, propertyEl);
				document.addProperty(property, entity, null);
			}
		}
	}

	private static String getElementName(PNEntity entity) {
		if (entity instanceof Place) {
			return PLACE;
		} else if (entity instanceof Transition) {
			return TRANSITION;
		} else if (entity instanceof Joint) {
			return JOINT;
		} else if (entity instanceof Note) {
			return NOTE;
		} else if (entity instanceof Arc) {
			return ARC;
		} else if (entity instanceof InhibitorArc) {
			return INHIBITOR_ARC;
		} else if (entity instanceof NoteConnector) {
			return NOTE_CONNECTOR;
		}
		throw new IllegalArgumentException("Unknown entity type " + entity.getClass().getName());
	}

	private static PNNode createNode(Element el) {
		// The default branch builds a note; read reaches it only with the note tag, since
		// nodeElements holds just the four node tags.
		switch (el.getTagName()) {
		case PLACE:
			return new Place();
		case TRANSITION:
			Transition t = new Transition();
			t.setRotationAngle(Double.parseDouble(el.getAttribute("rotation")));
			return t;
		case JOINT:
			return new Joint();
		default:
			Note n = new Note();
			n.setSize(Integer.parseInt(el.getAttribute("width")), Integer.parseInt(el.getAttribute("height")));
			n.setText(el.getAttribute("text"));
			return n;
		}
	}

	/**
	 * As in createNode, the default branch is reached only with note-connector, because read
	 * passes only the three connector tags.
	 */
	private static PNConnector createConnector(String tagName) {
		switch (tagName) {
		case ARC:
			return new Arc();
		case INHIBITOR_ARC:
			return new InhibitorArc();
		default:
			return new NoteConnector();
		}
	}

	/** Restores the UUID and the installed feature ids (as data: the features are not re-run). */
	private static void readCommon(PNEntity entity, Element el) {
		entity.setUuid(el.getAttribute("uuid"));
		for (Element featureEl : getChildElements(el, FEATURE)) {
			entity.addInstalledFeatureId(featureEl.getAttribute("id"));
		}
	}

	private static IPropertyDescriptor<IProperty> getDescriptor(PNEditorDocument document, String id) {
		IPropertyDescriptor<IProperty> pd = document.getPdManager().getPropertyDescriptor(id);
		if (pd == null) {
			throw new IllegalArgumentException("Unknown property " + id);
		}
		return pd;
	}

	/** @return the child elements with the given tag name (all of them when null) */
	private static List<Element> getChildElements(Element parent, String tagName) {
		List<Element> ret = new ArrayList<Element>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct Element children are kept, so text, whitespace and comment nodes are
			// skipped and nested descendants are not searched; a null tagName accepts every
			// element.
			if (child instanceof Element && (tagName == null || tagName.equals(((Element) child).getTagName()))) {
				ret.add((Element) child);
			}
		}
		return ret;
	}
}
