package org.zalrerix.oris.pneditor.views;

import com.jaewa.jtf.app.docview.JPanelView;

/**
 * Placeholder view for properties.
 */
public class PropertiesView extends JPanelView {
}
