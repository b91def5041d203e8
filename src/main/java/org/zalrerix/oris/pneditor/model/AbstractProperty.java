/*
 * Keeps the id and owning entity that every property shares; subclasses supply the group, name,
 * summary, engine conversion and copy.
 */
package org.zalrerix.oris.pneditor.model;

/**
 * Holds the id and the entity of a property.
 */
public abstract class AbstractProperty implements IProperty {
	private String id;
	private PNEntity entity;

	public AbstractProperty(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * PNEntity.addProperty keys its map by the id at insertion, so a later id change leaves the
	 * old key.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public PNEntity getEntity() {
		return entity;
	}

	@Override
	public void setEntity(PNEntity entity) {
		this.entity = entity;
	}
}
