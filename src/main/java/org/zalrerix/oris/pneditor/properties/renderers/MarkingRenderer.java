/*
 * Paints a place's token count inside its component. Counts of one to six appear as dots on a 3x3
 * grid, larger counts as a centred number, and zero or less as nothing. paintMarking reads the
 * count and tries the dot patterns first, falling back to text when drawWithPattern returns false.
 */
package org.zalrerix.oris.pneditor.properties.renderers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import org.zalrerix.oris.pneditor.components.pn.IPNComponentRenderer;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;

/**
 * Renders the tokens of a place, as dots or as a number.
 */
public class MarkingRenderer implements IPNComponentRenderer {

	// Dot positions on a 3x3 grid, indexed by token count - 1
	private static int[][] patterns = new int[][] {
		{4},
		{3,5},
		{1,3,5},
		{0,2,6,8},
		{0,2,4,6,8},
		{0,2,3,5,6,8}
	};

	
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
		paintMarking(g2, component);
		return true;
	}
	

	private void paintMarking(Graphics2D g2, PNComponent component) {
		int marking = getMarking(component);
		
		if (marking <= 0) {
			return;
		}
		
		if (!drawWithPattern(g2, component, marking)) {
			drawString(g2, component, marking);
		}
	}

	
	private void drawString(Graphics2D g2, PNComponent component, int marking) {
		String txt = Integer.toString(marking);
		
		// Centres the number: x is (width minus text width) / 2, and the baseline is placed so the
		// font's full height is centred vertically, less the descent.
		g2.drawString(txt, (component.getWidth() - g2.getFontMetrics().stringWidth(txt)) / 2,
                (component.getHeight() + g2.getFontMetrics().getHeight()) / 2 - g2.getFontMetrics().getDescent());
	}
	
	
	private boolean drawWithPattern(Graphics2D g2, PNComponent component, int marking) {
		if (marking <= 0) {
			return true;
		}
		
		// Seven or more tokens have no pattern, so returning false sends them to drawString.
		if (marking > patterns.length) {
			return false;
		}
			
		int[] pattern = patterns[marking - 1];
		
		// The grid is square and spans the middle half of the component width. For a width of 40
		// it is 20 wide and starts at x = 10. Each cell is 20/3 wide, and a radius of 20/6 makes
		// each dot fill its cell, so position 4 lands at x = 10 + 6.67.
		double totWidth = component.getWidth() / 2.0;
		double radius = totWidth / 6;
		double startX = (component.getWidth() - totWidth) / 2;
		double startY = (component.getHeight()- totWidth) / 2;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
	    g2.setColor(Color.darkGray);
	    
	    for (int pos: pattern) {
	    	// Positions run row by row, so 0 to 8 give row = pos / 3 and column = pos % 3.
	    	int row = pos / 3;
	    	int col = pos % 3;
	    	
			double x = totWidth * col / 3;
			double y = totWidth * row / 3;
			
			g2.fill(new Ellipse2D.Double(x + startX, y + startY,
					radius * 2, radius * 2));
	    }
	    
	    return true;
	}
	
	
	private int getMarking(PNComponent component) {
		// Looks up the "default.marking" property on the component's entity.
		return ((MarkingProperty)component.getEntity().getProperty("default.marking")).getTokenCount();
	}
}
