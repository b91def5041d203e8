package org.zalrerix.oris.pneditor.components.pn;

import java.util.EventObject;

/**
 * Selection change of a {@link PNEditor}; the source is the selection model that changed.
 */
public class PNEditorSelectionEvent extends EventObject {

	public PNEditorSelectionEvent(IPNEditorSelectionModel source) {
		super(source);
	}

	@Override
	public IPNEditorSelectionModel getSource() {
		return (IPNEditorSelectionModel) super.getSource();
	}
}
