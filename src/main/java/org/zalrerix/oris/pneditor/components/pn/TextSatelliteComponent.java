package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.zalrerix.oris.pneditor.model.TextSatellite;

/**
 * Component of a text satellite: the text, bold when asked, in the editor's font. The model
 * position is the middle of the text. A null or empty text gives an empty component.
 */
public class TextSatelliteComponent extends PNNodeComponent {

	public TextSatelliteComponent(TextSatellite entity) {
		super(entity);
	}

	@Override
	public TextSatellite getEntity() {
		return (TextSatellite) super.getEntity();
	}

	private Font getTextFont() {
		Font font = getEditor().getDefaultFont();
		return getEntity().isBold() ? font.deriveFont(Font.BOLD) : font;
	}

	private String getText() {
		return getEntity().getText() == null ? "" : getEntity().getText();
	}

	/**
	 * The size comes from the text measured in the zoomed font.
	 */
	@Override
	protected void reboundFromModel(double zoom, Dimension translation) {
		FontMetrics fm = getFontMetrics(getTextFont());
		String text = getText();
		setSize(text.isEmpty() ? 0 : fm.stringWidth(text) + 4, text.isEmpty() ? 0 : fm.getHeight());
		placeFromModel(zoom, translation);
	}

	@Override
	protected void paintPNComponent(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getTextFont());
		g2.drawString(getText(), 2, g2.getFontMetrics().getAscent());
	}
}
