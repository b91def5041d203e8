/*
 * Draws the letter "u" beside a transition whose marking update property holds non-blank text;
 * only the presence of that text matters. paintComponent finds the property by key, and
 * paintExpression places the letter from the transition's rectangle and rotation.
 */
package org.zalrerix.oris.pneditor.properties.renderers;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import org.zalrerix.oris.pneditor.components.pn.IPNComponentRenderer;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.MarkingUpdateProperty;

/**
 * Renders a marker next to transitions that have a marking update.
 */
public class MarkingUpdateRenderer implements IPNComponentRenderer {
    
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
        
        // The cast assumes the renderer is attached only to transition components.
        Transition t = (Transition)component.getEntity();
        MarkingUpdateProperty p = (MarkingUpdateProperty)t.getProperty("11.default.markingUpdate");
        if (p != null) {
        	String expression = p.getText();
        	if (expression != null && !expression.trim().isEmpty()) {
        		paintExpression(expression, g2, component, zoom);
        	}
        }
        
		// Returns true whether or not the marker was drawn.
		return true;
	}


	private void paintExpression(String expression, Graphics2D g2, PNComponent component, double zoom) {
		Rectangle rect = ((TransitionComponent)component).getTransitionRect();
		
		String text = "u";
        int width = g2.getFontMetrics().stringWidth(text);
        int ascent = g2.getFontMetrics().getAscent();
        Point pt = new Point();
        // The anchor sits at the top-right corner, pushed right by 6 pixels times zoom, so at zoom
        // 1.5 it is 9 pixels past the right edge.
        pt.x = rect.x + rect.width + (int)Math.round(6*zoom);
        pt.y = rect.y;
        ((TransitionComponent)component).getRotationTransform().transform(pt, pt);
        
        // After the point is turned by the transition's rotation, the letter is centred on it
        // horizontally and moved down by half its ascent.
        g2.drawString(text, pt.x - width / 2, pt.y + ascent / 2);
	}
}
