package org.zalrerix.oris.pneditor.model;

/**
 * A dashed link between a note and a place or transition.
 */
public class NoteConnector extends PNConnector {

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitNoteConnector(this);
	}
}
