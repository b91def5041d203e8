// Stands in for the unavailable toolbar library: only the members this program calls, written for it.
package com.vlsolutions.swing.toolbars;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A panel of toolbars on one side of a {@link ToolBarContainer}. Toolbars flow in a row and wrap
 * onto further rows when the panel is too narrow. The panel is hidden while it holds no toolbar.
 */
public class ToolBarPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public ToolBarPanel() {
		super(new WrappingFlowLayout());
		setVisible(false);
	}

	/** Adds a toolbar at the place its constraints give and shows the panel. */
	public void add(VLToolBar toolbar, ToolBarConstraints constraints) {
		toolbar.setOrientation(SwingConstants.HORIZONTAL);
		toolbar.putClientProperty(ToolBarConstraints.class, constraints);
		int index = 0;
		for (Component c : getComponents()) {
			ToolBarConstraints other = (ToolBarConstraints) ((VLToolBar) c).getClientProperty(ToolBarConstraints.class);
			if (other.majorOrder > constraints.majorOrder
					|| (other.majorOrder == constraints.majorOrder && other.minorOrder > constraints.minorOrder))
				break;
			index++;
		}
		super.add(toolbar, index);
		setVisible(true);
		revalidate();
		repaint();
	}

	@Override
	public void remove(Component comp) {
		super.remove(comp);
		setVisible(getComponentCount() > 0);
		revalidate();
		repaint();
	}

	/** A flow layout whose preferred height counts the rows the components wrap onto. */
	private static class WrappingFlowLayout extends FlowLayout {
		private static final long serialVersionUID = 1L;

		WrappingFlowLayout() {
			super(LEFT, 2, 0);
		}

		@Override
		public Dimension preferredLayoutSize(Container target) {
			synchronized (target.getTreeLock()) {
				int maxWidth = target.getWidth();
				if (maxWidth <= 0 && target.getParent() != null)
					maxWidth = target.getParent().getWidth();
				if (maxWidth <= 0)
					maxWidth = Integer.MAX_VALUE;
				Insets insets = target.getInsets();
				maxWidth -= insets.left + insets.right + getHgap() * 2;
				int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
				for (Component c : target.getComponents()) {
					if (!c.isVisible())
						continue;
					Dimension d = c.getPreferredSize();
					if (rowWidth > 0 && rowWidth + getHgap() + d.width > maxWidth) {
						width = Math.max(width, rowWidth);
						height += rowHeight + getVgap();
						rowWidth = 0;
						rowHeight = 0;
					}
					rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
					rowHeight = Math.max(rowHeight, d.height);
				}
				width = Math.max(width, rowWidth);
				height += rowHeight;
				return new Dimension(width + insets.left + insets.right + getHgap() * 2,
						height + insets.top + insets.bottom + getVgap() * 2);
			}
		}

		/** Lays out, then has the parent lay out again when the rows wrap differently than the height allows. */
		@Override
		public void layoutContainer(Container target) {
			super.layoutContainer(target);
			if (preferredLayoutSize(target).height != target.getHeight())
				SwingUtilities.invokeLater(((JComponent) target)::revalidate);
		}

		@Override
		public Dimension minimumLayoutSize(Container target) {
			Dimension d = preferredLayoutSize(target);
			d.width = 0;
			return d;
		}
	}
}
