/*
 * Lays out the EFT and LFT fields side by side and exposes them together as a TimeInterval. Values
 * loaded through setEft, setLft or setTimeInterval mark the fields modified, so callers follow
 * with resetModifiedState. A listener registered here is attached to both fields.
 */
package org.zalrerix.oris.ui.components;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Simple panel with EFT/LFT labels and text-fields.
 */
public class TimeIntervalComponent extends JPanel {
	private ExtBigDecimalField eftComponent;
	private ExtBigDecimalField lftComponent;
	
	public TimeIntervalComponent(boolean showInfButton) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		eftComponent = new ExtBigDecimalField(false); // no infinity button for EFT
		// Capping the maximum size at the preferred size stops BoxLayout from stretching the
		// fields across the panel.
		eftComponent.setMaximumSize(eftComponent.getPreferredSize());
		// Only the LFT field can offer the infinity toggle.
		lftComponent = new ExtBigDecimalField(showInfButton);
		lftComponent.setMaximumSize(lftComponent.getPreferredSize());
		add(new JLabel("EFT:"));
		add(eftComponent);
		add(Box.createRigidArea(new Dimension(10, 10)));
		add(new JLabel("LFT:"));
		add(lftComponent);
	}
	
	public boolean isEftModified() {
		return eftComponent.isModified();
	}
	
	public boolean isLftModified() {
		return lftComponent.isModified();
	}
	
	public ExtBigDecimal getEft() {
		return eftComponent.getValue();
	}

	public ExtBigDecimal getLft() {
		return lftComponent.getValue();
	}

	public void setEft(ExtBigDecimal eft) {
		eftComponent.setValue(eft);
	}

	public void setLft(ExtBigDecimal lft) {
		lftComponent.setValue(lft);
	}
	
	public TimeInterval getTimeInterval() {
		// Empty fields give null bounds. For example, a blank EFT with LFT set to infinity yields
		// a TimeInterval of null and INFINITY.
		return new TimeInterval(getEft(), getLft());
	}
	
	public void setTimeInterval(TimeInterval ti) {
		// ti must be non-null.
		setEft(ti.getEft());
		setLft(ti.getLft());
	}
	
	public void resetModifiedState() {
		eftComponent.setModified(false);
		lftComponent.setModified(false);
	}
	
	public void markAsModified() {
		eftComponent.setModified(true);
		lftComponent.setModified(true);
	}
	
	public ExtBigDecimalField getEftComponent() {
		return eftComponent;
	}

	public ExtBigDecimalField getLftComponent() {
		return lftComponent;
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		// A listener added here fires for edits in either field.
		eftComponent.addValueChangeListener(l);
		lftComponent.addValueChangeListener(l);
	}

	public void removeValueChangeListener(IValueChangeListener l) {
		eftComponent.removeValueChangeListener(l);
		lftComponent.removeValueChangeListener(l);
	}
}
