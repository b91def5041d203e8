/*
 * Groups timed properties under one named group. The instance is created when the class loads and
 * the constructor is private, so TimedProperty always gets this same object.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import org.zalrerix.oris.pneditor.model.IPropertyGroup;

public class TimedPropertyGroup implements IPropertyGroup {
    private static TimedPropertyGroup instance = new TimedPropertyGroup();

    public static TimedPropertyGroup getInstance() {
        return TimedPropertyGroup.instance;
    }

    private TimedPropertyGroup() {
        // Singleton
    }

    public String getName() {
        return "Timed properties";
    }


}
