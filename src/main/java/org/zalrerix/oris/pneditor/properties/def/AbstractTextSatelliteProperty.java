/*
 * Base for properties whose text is shown in a TextSatellite: it holds the satellite, an optional
 * initial position and a bold flag, and asks an ISatelliteTextProvider for the text. Setting the
 * satellite or the provider pushes fresh text right away; subclasses call updateSatelliteText when
 * their own value changes.
 */
package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.pneditor.model.AbstractProperty;
import org.zalrerix.oris.pneditor.model.TextSatellite;

public abstract class AbstractTextSatelliteProperty extends AbstractProperty {
	private TextSatellite satellite;
	/**
	 * Null coordinates mean no initial position was set.
	 */
	private Integer initialX = null, initialY = null;
	private ISatelliteTextProvider satelliteTextProvider;
	private boolean bold = false;

	public AbstractTextSatelliteProperty(String id) {
		super(id);
		// This calls the subclass's getDefaultSatelliteTextProvider before the subclass's own
		// fields are initialized.
		setDefaultSatelliteTextProvider();
	}

	public void setSatellite(TextSatellite satellite) {
		this.satellite = satellite;
		// Bold is applied only here, so a later setBold does not reach a satellite that is already
		// set.
		if (satellite != null)
			this.satellite.setBold(bold);
		updateSatelliteText();
	}

	public TextSatellite getSatellite() {
		return this.satellite;
	}

	public void setInitialPosition(Integer x, Integer y) {
		this.initialX = x;
		this.initialY = y;
	}

	public Integer getInitialX() {
		return this.initialX;
	}

	public Integer getInitialY() {
		return this.initialY;
	}

	public void updateSatelliteText() {
		if (this.satellite != null)
			this.satellite.setText(getTextForSatellite());
	}

	private String getTextForSatellite() {
		// With no provider the satellite receives null text.
		return (this.satelliteTextProvider != null) ? satelliteTextProvider.getSatelliteText(this) : null;
	}

	public void setSatelliteTextProvider(ISatelliteTextProvider satelliteTextProvider) {
		this.satelliteTextProvider = satelliteTextProvider;
		updateSatelliteText();
	}

	public ISatelliteTextProvider getSatelliteTextProvider() {
		return this.satelliteTextProvider;
	}

	public void setDefaultSatelliteTextProvider() {
		setSatelliteTextProvider(getDefaultSatelliteTextProvider());
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isBold() {
		return this.bold;
	}

	protected abstract ISatelliteTextProvider getDefaultSatelliteTextProvider();
}
