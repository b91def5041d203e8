// Stands in for the unavailable toolbar library: only the members this program calls, written for it.
package com.vlsolutions.swing.toolbars;

/**
 * Position of a toolbar inside a {@link ToolBarPanel}: toolbars are ordered by major order, then by
 * minor order, then by the order they were added.
 */
public class ToolBarConstraints {
	public int majorOrder;
	public int minorOrder;

	public ToolBarConstraints() {
		this(0, 0);
	}

	public ToolBarConstraints(int majorOrder, int minorOrder) {
		this.majorOrder = majorOrder;
		this.minorOrder = minorOrder;
	}
}
