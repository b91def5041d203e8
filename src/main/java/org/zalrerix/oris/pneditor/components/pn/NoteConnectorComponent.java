/*
 * Dashed connector that links a note with a place or transition. A link starting at a note must
 * end at a place or transition, and one starting at a place or transition must end at a note.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.zalrerix.oris.pneditor.model.NoteConnector;

public class NoteConnectorComponent extends PNConnectorComponent {
    /**
     * Dashes and gaps are both 5 units long. The array is shared by the static stroke below.
     */
    static final float[] DASH = new float[] {5f};
    /**
     * A fixed 1-pixel dashed stroke that is not scaled by zoom.
     */
    private static final Stroke STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5, DASH, 0.0f);

    public NoteConnectorComponent(NoteConnector entity) {
        super(entity);
    }

    public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
        return fromNode instanceof PlaceComponent || fromNode instanceof TransitionComponent || fromNode instanceof NoteComponent;
    }

    public boolean isToNodeAcceptable(PNNodeComponent toNode) {
        // With no source set, this test fails, so the fallback below requires a note as the
        // target.
        if (getFromNode() instanceof NoteComponent) {
            return toNode instanceof PlaceComponent || toNode instanceof TransitionComponent;
        }
        return toNode instanceof NoteComponent;
    }

    public PNConnectorComponent createConnector() {
        return new NoteConnectorComponent(new NoteConnector());
    }

    public NoteConnector getEntity() {
        return (NoteConnector)super.getEntity();
    }

    protected Stroke createLineStroke() {
        return STROKE;
    }
}
