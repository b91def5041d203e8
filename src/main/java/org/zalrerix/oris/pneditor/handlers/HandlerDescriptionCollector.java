/*
 * Gathers help lines by category: categories come back in sorted order, the lines of each category
 * keep their insertion order, and a repeated line is stored once.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HandlerDescriptionCollector {

    private Map<String, Set<String>> descriptionMap = new TreeMap<>();

    public void addDescription(String category, String description) {
        Set<String> set = descriptionMap.get(category);
        if (set == null) {
            set = new LinkedHashSet<>();
            descriptionMap.put(category, set);
        }
        set.add(description);
    }
    
    /**
     * Both getters return the live internal collections, not copies.
     */
    public Collection<String> getCategories() {
        return descriptionMap.keySet();
    }
    
    public Collection<String> getDescriptions(String category) {
        Set<String> ret = descriptionMap.get(category);
        // An unknown category yields an empty set instead of null.
        if (ret == null) {
            return Collections.emptySet();
        }
        return ret;
    }
    
}
