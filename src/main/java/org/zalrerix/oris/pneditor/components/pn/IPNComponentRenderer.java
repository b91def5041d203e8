package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Graphics2D;

/**
 * Return true only after drawing toPaint yourself. False leaves the default rendering, or a
 * higher-priority plugin's, in place.
 */
public interface IPNComponentRenderer {
    /**
     * Renderizza il componente grafico. Restituisce true se e' stato eseguito un
     * rendering, false se si e' interessati a mantenere il rendering di default
     * o quello forniti da un plugin a priorita' superiore
     *
     * @param g2
     * @param toPaint
     * @return true se e' stato effettuato un rendering, false altrimenti
     */
    public boolean paintComponent(Graphics2D g2, PNComponent toPaint, double zoom);
}
