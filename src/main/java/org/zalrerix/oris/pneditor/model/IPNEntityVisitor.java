/*
 * Has one visit method for each of the eight concrete entity classes, and each class's accept
 * calls its own method; a new entity class needs a method here and in every implementation.
 */
package org.zalrerix.oris.pneditor.model;

/**
 * Visitor over the concrete entity classes, see {@link PNEntity#accept(IPNEntityVisitor)}.
 */
public interface IPNEntityVisitor {

	void visitPlace(Place place);

	void visitTransition(Transition transition);

	void visitJoint(Joint joint);

	void visitNote(Note note);

	void visitArc(Arc arc);

	void visitInhibitorArc(InhibitorArc inhibitorArc);

	void visitNoteConnector(NoteConnector noteConnector);

	void visitTextSatellite(TextSatellite textSatellite);
}
