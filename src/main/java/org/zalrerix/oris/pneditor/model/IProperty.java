package org.zalrerix.oris.pneditor.model;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * A property of an entity (name, marking, timing...), identified by the id of its descriptor.
 */
public interface IProperty {

	/** @return the id, also the id of the descriptor managing the property */
	String getId();

	/** @return the entity holding the property */
	PNEntity getEntity();

	void setEntity(PNEntity entity);

	/** @return the group the property is shown in */
	IPropertyGroup getPropertyGroup();

	/** @return a short human readable name */
	String getPropertyName();

	/** @return a short summary of the value, e.g. "1 token" */
	String getPropertyInfo();

	/** @return the engine counterpart of the property, or null when it has none */
	IPNProperty convertToPNProperty();

	/** @return an independent copy with the same id and value */
	IProperty getCopy();
}
