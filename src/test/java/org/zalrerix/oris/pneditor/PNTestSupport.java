/*
 * These helpers assemble nets in a PNEditorDocument through the document's own add methods,
 * following the editor's handlers. describe turns a document into a sorted list of text lines, so
 * two documents can be compared with a single equals. addPlace and addTransition add a node and
 * then its properties, and connect and insertJoint wire nodes together. Each builder returns the
 * new model object for further wiring. A running CDI container is required because feature
 * installers are looked up in it.
 */
package org.zalrerix.oris.pneditor;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.DefaultDocumentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.enterprise.inject.spi.CDI;
import javax.enterprise.util.AnnotationLiteral;

import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Satellite;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.EnablingFunctionProperty;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.def.MarkingUpdateProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.properties.def.ResetTransitionsProperty;

/**
 * Builds nets the way the editor's handlers do, on documents made by the template's factory
 * (the CDI container must be running).
 */
public final class PNTestSupport {

	private PNTestSupport() {
	}

	public static PNEditorDocument newDocument() {
		// Tests call getExtension on documents made here for the file, undo and engine adapter
		// extensions.
		return (PNEditorDocument) new DefaultDocumentFactory(PNEditorDocument.class).createDocument();
	}

	/** As EditorAddPlaceHandler. */
	public static Place addPlace(PNEditorDocument doc, String name, int x, int y, int tokens) {
		Place p = new Place();
		p.setLocation(x, y);
		doc.addNode(p, "place added", null);
		NameProperty nameProperty = new NameProperty();
		nameProperty.setName(name);
		// The name label is placed below and left of the place: for a place at (100, 100) the
		// label starts at (78, 122).
		nameProperty.setInitialPosition(x - 22, y + 22);
		doc.addProperty(nameProperty, p, null);
		MarkingProperty marking = new MarkingProperty();
		// The token count becomes the initial marking, which the engine test reads back as the
		// default marking.
		marking.setTokenCount(tokens);
		doc.addProperty(marking, p, null);
		return p;
	}

	/** As EditorAddTransitionWithFeatureHandler; installerId null gives a plain transition. */
	public static Transition addTransition(PNEditorDocument doc, String name, int x, int y, String installerId) {
		Transition t = new Transition();
		t.setLocation(x, y);
		doc.addNode(t, "transition added", null);
		NameProperty nameProperty = new NameProperty();
		nameProperty.setName(name);
		// Transition labels sit below and to the right: for a transition at (200, 100) the label
		// starts at (218, 112).
		nameProperty.setInitialPosition(x + 18, y + 12);
		doc.addProperty(nameProperty, t, null);
		// Every transition gets enabling function, marking update and reset properties, even
		// without an installer.
		doc.addProperty(new EnablingFunctionProperty(), t, null);
		doc.addProperty(new MarkingUpdateProperty(), t, null);
		doc.addProperty(new ResetTransitionsProperty(), t, null);
		if (installerId != null) {
			// Every installer with the Install qualifier is checked, and each one whose id matches
			// installs its feature on t. An id that matches none leaves the transition plain.
			for (ITransitionWithFeatureInstaller i : CDI.current().select(ITransitionWithFeatureInstaller.class,
					new AnnotationLiteral<Install>() {
					})) {
				if (i.getId().equals(installerId)) {
					i.installFeature(t, doc, null);
				}
			}
		}
		return t;
	}

	public static <C extends PNConnector> C connect(PNEditorDocument doc, C connector, PNNode from, PNNode to) {
		// The connector passed in is returned typed as C, so callers keep access to the Arc or
		// InhibitorArc methods.
		doc.addConnector(connector, from, to, "connector added", null);
		return connector;
	}

	/** Inserts a joint at (x, y) on the connector, as PNEditorView.insertJoint. */
	public static Joint insertJoint(PNEditorDocument doc, PNConnector over, PNConnector newOut, int x, int y) {
		Joint j = new Joint();
		j.setLocation(x, y);
		// over keeps its start and now ends at j, while newOut runs from j to over's old end, as
		// the joint tests check.
		doc.insertJoint(j, over, newOut, null);
		return j;
	}

	/**
	 * @return a sorted description of every entity: class, UUID (not for satellites, which are
	 *         derived), position, own data, connector ends, features and property values
	 */
	public static List<String> describe(PNEditorDocument doc) {
		// The TreeSet makes entity order irrelevant, but it also collapses two identical lines
		// into one.
		TreeSet<String> lines = new TreeSet<String>();
		for (PNEntity e : doc.getEntities()) {
			StringBuilder sb = new StringBuilder(e.getClass().getSimpleName());
			// A satellite is identified through its planet's UUID instead of its own.
			if (e instanceof Satellite) {
				sb.append(" of ").append(((Satellite) e).getPlanet().getUuid());
			} else {
				sb.append(' ').append(e.getUuid());
			}
			if (e instanceof PNNode) {
				sb.append(" at ").append(e.getX()).append(',').append(e.getY());
			}
			if (e instanceof Transition) {
				sb.append(" rot ").append(((Transition) e).getRotationAngle());
			} else if (e instanceof Note) {
				Note n = (Note) e;
				sb.append(" note ").append(n.getWidth()).append('x').append(n.getHeight()).append(" [").append(n.getText()).append(']');
			} else if (e instanceof TextSatellite) {
				sb.append(" text [").append(((TextSatellite) e).getText()).append("] bold ").append(((TextSatellite) e).isBold());
			} else if (e instanceof PNConnector) {
				// The ends are the direct neighbours, which may be joints rather than the real
				// ends.
				sb.append(" from ").append(((PNConnector) e).getFromNode().getUuid()).append(" to ")
						.append(((PNConnector) e).getToNode().getUuid());
			}
			// The features are copied and sorted, so their order does not change the line.
			List<String> features = new ArrayList<String>(e.getInstalledFeatures());
			Collections.sort(features);
			sb.append(" features ").append(features);
			for (IProperty p : e.getProperties()) {
				String info = p.getPropertyInfo();
				// A null info is written as empty, so the property id still appears.
				sb.append(" | ").append(p.getId()).append('=').append(info == null ? "" : info);
			}
			if (e instanceof PNNode) {
				sb.append(" in ").append(((PNNode) e).getInConnectors().size()).append(" out ")
						.append(((PNNode) e).getOutConnectors().size());
			}
			// The satellite count is included so that a node with a lost or extra label gives a
			// different line.
			sb.append(" satellites ").append(e.getSatellites().size());
			lines.add(sb.toString());
		}
		return new ArrayList<String>(lines);
	}
}
