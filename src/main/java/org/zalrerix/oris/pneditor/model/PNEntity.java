package org.zalrerix.oris.pneditor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Base of every element of a net. An entity gets a random UUID when created, holds its properties
 * keyed by id (in insertion order), the ids of the features installed on it and the satellites
 * orbiting it. Equality is identity: a copy keeps the UUID of its source but is another entity.
 */
public abstract class PNEntity {
	private String uuid = UUID.randomUUID().toString();
	/** Logical coordinates; only nodes change them. */
	protected int x, y;
	private Set<String> installedFeatures = new LinkedHashSet<String>();
	private Map<String, IProperty> propertyMap = new LinkedHashMap<String, IProperty>();
	private List<Satellite> satellites = new ArrayList<Satellite>();

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	// Features ////////////////////////////////////////////////////

	/** @return the live set of installed feature ids, never null */
	public Set<String> getInstalledFeatures() {
		return installedFeatures;
	}

	public void setInstalledFeatures(Set<String> installedFeatures) {
		this.installedFeatures = new LinkedHashSet<String>(installedFeatures);
	}

	public void addInstalledFeatureId(String featureId) {
		installedFeatures.add(featureId);
	}

	public void removeInstalledFeatureId(String featureId) {
		installedFeatures.remove(featureId);
	}

	// Properties //////////////////////////////////////////////////

	/** @return the property with the given id, or null */
	public IProperty getProperty(String id) {
		return propertyMap.get(id);
	}

	/** @return a read-only live view of the properties, in insertion order */
	public Collection<IProperty> getProperties() {
		return Collections.unmodifiableCollection(propertyMap.values());
	}

	/** @return the live, mutable map from property id to property */
	public Map<String, IProperty> getPropertyMap() {
		return propertyMap;
	}

	/**
	 * Adds (or replaces) the property under its id and points it at this entity.
	 */
	public void addProperty(IProperty property) {
		property.setEntity(this);
		propertyMap.put(property.getId(), property);
	}

	public void removeProperty(String id) {
		propertyMap.remove(id);
	}

	// Satellites //////////////////////////////////////////////////

	/** @return a read-only live view of the satellites */
	public Collection<Satellite> getSatellites() {
		return Collections.unmodifiableCollection(satellites);
	}

	/**
	 * Attaches the satellite and makes this entity its planet.
	 */
	public void addSatellite(Satellite satellite) {
		if (!satellites.contains(satellite)) {
			satellites.add(satellite);
		}
		satellite.setPlanet(this);
	}

	/**
	 * Detaches the satellite. It keeps its planet reference, so it can be attached again on undo.
	 */
	public void removeSatellite(Satellite satellite) {
		satellites.remove(satellite);
	}

	/**
	 * Double dispatch to the visit method of the concrete class.
	 */
	public abstract void accept(IPNEntityVisitor visitor);
}
