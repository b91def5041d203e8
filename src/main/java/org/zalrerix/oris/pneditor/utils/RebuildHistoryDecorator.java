package org.zalrerix.oris.pneditor.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;

/**
 * Undoes or redoes a composite as one step and then tells the document's views to rebuild from
 * the model. The composite is held, not copied, so commands added to it after registration are
 * part of the step.
 */
public class RebuildHistoryDecorator implements IHistoryCommand {
	private final PNEditorDocument document;
	private final IHistoryComposite composite;

	public RebuildHistoryDecorator(PNEditorDocument document, IHistoryComposite composite) {
		this.document = document;
		this.composite = composite;
	}

	@Override
	public void undo() throws HistoryException {
		composite.undo();
		document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
	}

	@Override
	public void redo() throws HistoryException {
		composite.redo();
		document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
	}

	@Override
	public String getHistoryName() {
		return composite.getHistoryName();
	}
}
