/*
 * Adds a note where the editor is left-clicked: the note is placed at the logical position of the
 * click, added to the document under a history composite, recorded as one undoable entry and
 * announced to views with a model-changed add event.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;

public class EditorAddNoteHandler extends AbstractHandler {

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            PNEditor editor = getPNEditor();
            // The click point is converted to logical coordinates before it becomes the note's
            // location.
            Point pt = editor.toLogicalPoint(e.getPoint());
            Note n = new Note();
            n.setLocation(pt.x, pt.y);
            HistoryComposite hc = new HistoryComposite();
            getDocument().addNode(n, "Note added", hc);
            getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
            getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, n), new IView[] {});
        } else {
            super.mouseClicked(e);
        }
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click to add a note");
    }

}
