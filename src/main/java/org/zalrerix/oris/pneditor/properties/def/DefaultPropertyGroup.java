package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.pneditor.model.IPropertyGroup;

/**
 * Group corresponding to the PN elements, such as place, transitions,
 * and arcs.
 * 
 */
public class DefaultPropertyGroup implements IPropertyGroup {
	/**
	 * Single shared instance. The private constructor ensures every default property reports the
	 * same group object.
	 */
	private static DefaultPropertyGroup instance = new DefaultPropertyGroup();

	public static DefaultPropertyGroup getInstance() {
		return instance;
	}

	private DefaultPropertyGroup() { }

	@Override
	public String getName() {
		return "Default properties";
	}
}
