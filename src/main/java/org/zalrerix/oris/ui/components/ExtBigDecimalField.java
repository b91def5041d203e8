/*
 * Text field for an ExtBigDecimal that can also hold infinity. Typed text passes through a
 * NumberTextFieldFilter. An optional infinity toggle can sit at the right edge; selecting it
 * switches the value to INFINITY, which clears and disables the text. Every document event sets
 * the modified flag and notifies the listeners kept in a ValueChangeSupport, so text set through
 * setValue counts as a change as well. Callers reset the flag with setModified(false) after
 * loading a value.
 */
package org.zalrerix.oris.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import org.jdesktop.swingx.JXTextField;
import org.jdesktop.swingx.prompt.BuddySupport;
import org.zalrerix.oris.utils.ExtBigDecimal;

public class ExtBigDecimalField extends JXTextField {
	/**
	 * Borderless toggle that paints only its infinity glyph. The inside flag, set on mouse enter
	 * and cleared on exit, drives the hover colour.
	 */
	private static class InfButton extends JToggleButton {
		private boolean inside = false;
		public InfButton() {
			super("\u221e");
			setPreferredSize(new Dimension(16, 16));
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					inside = true;
					InfButton.this.repaint();
				}
				@Override
				public void mouseExited(MouseEvent e) {
					inside = false;
					InfButton.this.repaint();
				}
			});
		}
		@Override
		protected void paintComponent(Graphics g) {
			// No button background is painted; a light grey frame inset by one pixel marks the
			// selected state.
			if (isSelected()) {
				g.setColor(Color.LIGHT_GRAY);
				g.drawRect(1, 1, getWidth()-3, getHeight()-3);
			}
			// The glyph takes the foreground colour when the toggle is selected or hovered, and
			// light grey otherwise.
			if (isSelected() || inside) {
				g.setColor(getForeground());
			} else {
				g.setColor(Color.LIGHT_GRAY);
			}
			// Center the text
	        int width = g.getFontMetrics().stringWidth(getText());
	        int height = g.getFontMetrics().getHeight();
	        // Integer centring. For a 9-pixel glyph on the 16-pixel button, x = (16-9)/2 = 3. With
	        // font height 15 and descent 3, the baseline is y = (16+15)/2-3 = 12, which centres
	        // the line box vertically.
	        int x = (getWidth()-width)/2;
	        int y = (getHeight()+height)/2-g.getFontMetrics().getDescent();
	        g.drawString(getText(), x, y);
		}
	}

	private JToggleButton infButton;
	private boolean modified = false;

	private ValueChangeSupport valueChangeSupport = new ValueChangeSupport();

	public ExtBigDecimalField() {
		this(null, true);
	}
	
	public ExtBigDecimalField(boolean showInfButton) {
		this(null, showInfButton);
	}
	
	public ExtBigDecimalField(ExtBigDecimal value, boolean showInfButton) {
		setPreferredSize(new Dimension(40, 20));
		setBackground(Color.white);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		if (showInfButton) {
			infButton = new InfButton();
			addBuddy(infButton, BuddySupport.Position.RIGHT);
			infButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Deselecting resets the value to ZERO, not to the earlier number. modified is
					// set here directly so the toggle counts as an edit whatever happens to the
					// text.
					setValue(infButton.isSelected() ? ExtBigDecimal.INFINITY : ExtBigDecimal.ZERO);
					modified = true;
				}
			});
		}
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
		});
		((AbstractDocument)getDocument()).setDocumentFilter(new NumberTextFieldFilter(true, false));
		setValue(value);
		// setValue above changes the document, which sets modified, so the flag is cleared here to
		// start the field unmodified.
		modified = false;
	}
	
	public void setValue(ExtBigDecimal value) {
		if (infButton != null) {
			// INFINITY selects the toggle, disables the field and empties the text. Null empties
			// the text and leaves the field enabled. Without a toggle, INFINITY still disables and
			// clears the field, so getValue then returns null.
			infButton.setSelected(value != null && value.isInfinity());
		}
		setEnabled(value == null || !value.isInfinity());
		setText(value != null && !value.isInfinity() ? value.toString() : "");
	}
	
	public ExtBigDecimal getValue() {
		if (infButton != null && infButton.isSelected()) {
			return ExtBigDecimal.INFINITY;
		} else {
			// Empty text gives null. Any other text goes to ExtBigDecimal.valueOf with ZERO as the
			// second argument.
			return getText() != null && !getText().isEmpty() ? ExtBigDecimal.valueOf(this.getText(), ExtBigDecimal.ZERO) : null;
		}
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.addValueChangeListener(l);
	}
	
	public void removeValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.removeValueChangeListener(l);
	}
	
	private void onModify() {
		valueChangeSupport.fireValueChanged();
	}
	
	@Override
	public int getBaseline(int width, int height) {
		return super.getBaseline(width, height);
	}
	
	@Override
	public BaselineResizeBehavior getBaselineResizeBehavior() {
		return super.getBaselineResizeBehavior();
	}
	
	/**
	 * Has no effect on a field built without the toggle; the same holds for showInfButton.
	 */
	public void hideInfButton() {
		if (infButton != null) {
			infButton.setVisible(false);
		}
	}
	
	public void showInfButton() {
		if (infButton != null) {
			infButton.setVisible(true);
		}
	}
}
