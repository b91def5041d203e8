package org.zalrerix.oris.pneditor.model;

/**
 * A text label near its planet, showing a property; the text may be null.
 */
public class TextSatellite extends Satellite {
	private String text;
	private boolean bold = false;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitTextSatellite(this);
	}
}
