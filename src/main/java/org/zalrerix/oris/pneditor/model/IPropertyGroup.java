package org.zalrerix.oris.pneditor.model;

/**
 * A group of properties shown together (e.g. "Default properties").
 */
public interface IPropertyGroup {

	String getName();
}
