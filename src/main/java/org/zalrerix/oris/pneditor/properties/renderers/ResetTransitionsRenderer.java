/*
 * Draws the letter "r" beside a transition whose reset transitions property holds non-blank text;
 * the text is only tested for content. paintComponent finds the property by key, and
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
import org.zalrerix.oris.pneditor.properties.def.ResetTransitionsProperty;

/**
 * Renders a marker next to transitions that have reset transitions.
 */
public class ResetTransitionsRenderer implements IPNComponentRenderer {
    
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
        
        // The cast assumes the renderer is attached only to transition components.
        Transition t = (Transition)component.getEntity();
        ResetTransitionsProperty p = (ResetTransitionsProperty)t.getProperty("12.default.resetTransitions");
        if (p != null) {
        	String expression = p.getText();
        	if (expression != null && !expression.trim().isEmpty()) {
        		paintExpression(expression, g2, component, zoom);
        	}
        }
        
		// Returns true even when no marker is drawn.
		return true;
	}


	private void paintExpression(String expression, Graphics2D g2, PNComponent component, double zoom) {
		Rectangle rect = ((TransitionComponent)component).getTransitionRect();
		
		String text = "r";
        int width = g2.getFontMetrics().stringWidth(text);
        Point pt = new Point();
        // The anchor sits at the bottom-left corner, moved left by 6 pixels times zoom, so at zoom
        // 1 it is 6 pixels left of that corner.
        pt.x = rect.x - (int)Math.round(6*zoom);
        pt.y = rect.y + rect.height;
        ((TransitionComponent)component).getRotationTransform().transform(pt, pt);
        
        // The rotated point serves directly as the baseline with no ascent shift, so the letter
        // stands above that corner, centred horizontally.
        g2.drawString(text, pt.x - width / 2, pt.y);
	}
}
