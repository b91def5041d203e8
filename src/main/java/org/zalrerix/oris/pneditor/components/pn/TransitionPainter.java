/*
 * Computes and paints the unrotated bar of a transition for a given zoom and component size.
 * Callers apply any rotation to the Graphics2D before calling paint.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class TransitionPainter {

	private int thickness;
	private int inflate;
	
	private Color borderColor = Color.black;
	private Color fillColor = Color.black;
	
	public TransitionPainter(int thickness, int inflate) {
		this.thickness = thickness;
		this.inflate = inflate;
	}
	
	public void paint(Graphics2D g2, double zoom, int width, int height) {
			
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.setColor(fillColor);
		g2.fill(getShape(zoom, width, height));
		g2.setColor(borderColor);
		g2.draw(getShape(zoom, width, height));
	}
	public Rectangle getShape(double zoom, int width, int height) {
		int realThickness = (int) (thickness * zoom);
		int dec = (int) (inflate * zoom);
		int x = (width - realThickness) / 2;
		// The bar is centered horizontally and inset by inflate times zoom at the top and bottom.
		// The extra -1 leaves the outline's bottom edge that same distance from the last row,
		// matching the top. At zoom 2 in a 55 by 55 component this gives (19,20,16,14).
		return new Rectangle(x, dec, realThickness, height - dec * 2 - 1);
	}
	
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}
	
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
}
