package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Graphics2D;

/**
 * Decoratore di PNEditor
 */
public interface IPNEditorPaintDecorator {
    /**
     * Se e' true paint e' invocato prima del rendering del diagramma principale
     * altrimenti dopo
     *
     * @return
     */
    public boolean isPrePaint();

    /**
     * Disegna all'interno di un editor (diagramma di PN)
     *
     * @param g
     * @param in
     */
    public void paint(Graphics2D g, PNEditor in);
}
