/*
 * Application-scoped registry of every installed IPropertyDataType. It is filled once after
 * injection and keyed by type id, so lookups by the saved id and iteration in id order both go
 * through one map.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@ApplicationScoped
public class PropertyDataTypeCache {
    /**
     * The TreeMap sorts types by id, and that order decides which type StochasticFeature tries
     * first and how the editor's combo box is ordered. A later type with the same id replaces the
     * earlier one.
     */
    private Map<String, IPropertyDataType<? extends IPropertyData>> propertyTypes = new TreeMap<>();

    @Install
    @Inject
    private Instance<IPropertyDataType<?>> typesInstance;

    @PostConstruct
    public void initialize() {
        for (IPropertyDataType<?> pdt : typesInstance) {
            add(pdt);
        }
    }

    private void add(IPropertyDataType<?> pdt) {
        this.propertyTypes.put(pdt.getId(), pdt);
    }

    public Collection<IPropertyDataType<?>> getPropertyTypes() {
        return Collections.unmodifiableCollection(propertyTypes.values());
    }

    /**
     * Returns null for an id that is not registered. The cast is unchecked, so the caller's choice
     * of E is not verified.
     */
    public <E extends IPropertyData> IPropertyDataType<E> getPropertyType(String id) {
        //noinspection unchecked
        return (IPropertyDataType<E>) propertyTypes.get(id);
    }
}
