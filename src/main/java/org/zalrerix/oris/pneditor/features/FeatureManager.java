/*
 * Once the container has built this application-scoped bean, initialize puts every injected
 * @Install feature into a map keyed by its id, and lookups then go through that map. A later
 * feature with the same id replaces an earlier one.
 */
package org.zalrerix.oris.pneditor.features;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@ApplicationScoped
public class FeatureManager {

	private Map<String, IFeature> featureMap = new HashMap<String, IFeature>();
	
	@Inject
	@Install
	private Instance<IFeature> featureInstance;

	public FeatureManager() {
	}
	
	/**
	 * The map is copied into a new HashMap, so later puts don't reach the source manager; the
	 * feature objects and the injection source are shared.
	 */
	public FeatureManager(FeatureManager fManager) {
		this.featureMap = new HashMap<String, IFeature>(fManager.featureMap);
		this.featureInstance = fManager.featureInstance;
	}
	
	@PostConstruct
	void initialize() {
		for (IFeature f : featureInstance) {
			featureMap.put(f.getId(), f);
		}
	}
	
	/**
	 * Returns null for an id no installed feature uses.
	 */
	public IFeature getFeature(String id) {
		return featureMap.get(id);
	}
	
	public Collection<IFeature> getFeatures() {
		return featureMap.values();
	}
	
	
}
