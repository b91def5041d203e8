/*
 * Holds a note's text and size; its position comes from PNNode.
 */
package org.zalrerix.oris.pneditor.model;

/**
 * A text note. (x, y) is its top-left corner; width and height are logical units.
 */
public class Note extends PNNode {
	/**
	 * A new note starts 150 wide and 100 high.
	 */
	public static final int DEFAULT_WIDTH = 150;
	public static final int DEFAULT_HEIGHT = 100;

	private String text = "";
	private int width = DEFAULT_WIDTH;
	private int height = DEFAULT_HEIGHT;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Sets both dimensions in one call, so a resize never holds a half-updated size.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitNote(this);
	}
}
