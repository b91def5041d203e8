package org.zalrerix.oris.pneditor.tokengame;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IDocumentExtension;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.sirio.engine.PNDefinition;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;

/**
 * Document extension playing the token game of its document. The game runs on a copy of the
 * document, whose marking properties show the current marking; the document itself never
 * changes. Enabling and firing follow the analysis net built from the copy.
 */
public class TokenGameAdapter implements IDocumentExtension {

	private PNEditorDocument document;
	/** Copy of the document the game is played on. */
	private PNEditorDocument copy;
	private PetriNet net;
	private Marking marking;

	@Override
	public void setDocument(IDocument document) {
		this.document = (PNEditorDocument) document;
	}

	/**
	 * Starts the game again from the current content and marking of the document.
	 * @throws RuntimeException when the net cannot be built (e.g. two places with one name); the
	 *         copy is still available for display, but nothing can fire
	 */
	public void reset() {
		copy = new PNEditorDocument(document);
		net = null;
		PNDefinition def = new PNDefinition();
		copy.initializePNDefinition(def);
		if (!def.getProblems().isEmpty()) {
			throw new IllegalStateException(String.join("; ", def.getProblems()));
		}
		net = def.getPetriNet();
		marking = def.getDefaultMarking();
	}

	/** @return the copy of the document the game is played on */
	public PNEditorDocument getCopy() {
		return copy;
	}

	/** @return the current marking, or null when the net could not be built */
	public Marking getMarking() {
		return net == null ? null : marking;
	}

	/**
	 * @param t a transition of the copy
	 * @return true when it can fire in the current marking
	 */
	public boolean isEnabled(Transition t) {
		org.zalrerix.petrinet.Transition nt = net == null ? null : net.getTransition(getName(t));
		return nt != null && net.isEnabled(nt, marking);
	}

	/**
	 * Fires an enabled transition of the copy and shows the new marking in the copy's places.
	 */
	public void fire(Transition t) {
		if (isEnabled(t)) {
			marking = net.fire(net.getTransition(getName(t)), marking);
			for (PNEntity e : copy.getEntities()) {
				if (e instanceof Place && e.getProperty(MarkingProperty.PROPERTY_ID) != null) {
					((MarkingProperty) e.getProperty(MarkingProperty.PROPERTY_ID)).setTokenCount(marking.getTokens(getName(e)));
				}
			}
		}
	}

	private static String getName(PNEntity e) {
		return ((NameProperty) e.getProperty(NameProperty.PROPERTY_ID)).getName();
	}
}
