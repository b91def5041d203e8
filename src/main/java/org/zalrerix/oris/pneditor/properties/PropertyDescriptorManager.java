/*
 * Keeps a registry of property descriptors keyed by id, filled once after injection from every
 * descriptor the injected Instance yields. Callers look one up by id or read them all; the copy
 * constructor builds its own map holding the same descriptors.
 */
package org.zalrerix.oris.pneditor.properties;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.zalrerix.oris.pneditor.model.IProperty;

@ApplicationScoped
public class PropertyDescriptorManager {


    private Map<String, IPropertyDescriptor<?>> pdMap = new HashMap<String, IPropertyDescriptor<?>>();

    @Inject
    @Install
    private Instance<IPropertyDescriptor<?>> pdInstance;

    public PropertyDescriptorManager() {

    }

    public PropertyDescriptorManager(PropertyDescriptorManager pdManager) {
        this.pdMap = new HashMap<String, IPropertyDescriptor<?>>(pdManager.pdMap);
        this.pdInstance = pdManager.pdInstance;
    }

    @PostConstruct
    void initialize() {

        for (IPropertyDescriptor<?> pd : pdInstance) {

            // A descriptor whose id is already in the map replaces the earlier entry.
            pdMap.put(pd.getId(), pd);

        }
    }



    @SuppressWarnings("unchecked")
    public <E extends IProperty> IPropertyDescriptor<E> getPropertyDescriptor(String id) {

        // Returns null for an unknown id; the cast is unchecked, so a wrong E only fails where the
        // property is used.
        return (IPropertyDescriptor<E>) pdMap.get(id);
    }


    public Collection<IPropertyDescriptor<?>> getPropertyDescriptors() {

        return pdMap.values();
    }


}
