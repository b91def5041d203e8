// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashSet;
import java.util.Set;

/**
 * Packs the components one after the other, each at its preferred size, along an axis; a component
 * added with the constraint "stretchx" ("stretchy") fills the container's width (height).
 */
public class PackLayout implements LayoutManager2 {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final int axis;
	private final int gap;
	private final int alignment;
	private final int margin;
	private final Set<Component> stretchX = new HashSet<>();
	private final Set<Component> stretchY = new HashSet<>();

	/**
	 * @param axis {@link #HORIZONTAL} or {@link #VERTICAL}
	 * @param gap the space between components
	 * @param alignment placement across the axis of components that do not stretch: 0 leading, 1 centre, 2 trailing
	 * @param margin the space around the components
	 */
	public PackLayout(int axis, int gap, int alignment, int margin) {
		this.axis = axis;
		this.gap = gap;
		this.alignment = alignment;
		this.margin = margin;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if ("stretchx".equals(constraints))
			stretchX.add(comp);
		else if ("stretchy".equals(constraints))
			stretchY.add(comp);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		stretchX.remove(comp);
		stretchY.remove(comp);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int along = 0, across = 0, count = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			along += axis == VERTICAL ? d.height : d.width;
			across = Math.max(across, axis == VERTICAL ? d.width : d.height);
			count++;
		}
		along += Math.max(0, count - 1) * gap + 2 * margin;
		across += 2 * margin;
		Insets insets = parent.getInsets();
		return axis == VERTICAL ? new Dimension(across + insets.left + insets.right, along + insets.top + insets.bottom)
				: new Dimension(along + insets.left + insets.right, across + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int x = insets.left + margin, y = insets.top + margin;
		int width = parent.getWidth() - insets.left - insets.right - 2 * margin;
		int height = parent.getHeight() - insets.top - insets.bottom - 2 * margin;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			if (axis == VERTICAL) {
				int w = stretchX.contains(c) ? width : Math.min(d.width, width);
				c.setBounds(x + offset(width - w), y, w, d.height);
				y += d.height + gap;
			} else {
				int h = stretchY.contains(c) ? height : Math.min(d.height, height);
				c.setBounds(x, y + offset(height - h), d.width, h);
				x += d.width + gap;
			}
		}
	}

	private int offset(int free) {
		return alignment == 1 ? free / 2 : alignment == 2 ? free : 0;
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
