/*
 * Status bar that keeps its sections in an id map and adds each one as a toolbar in the south
 * toolbar panel handed over by MainFrame.
 */
package org.zalrerix.oris.ui;

import com.vlsolutions.swing.toolbars.ToolBarPanel;

import java.util.HashMap;
import java.util.Map;

import javax.enterprise.inject.Alternative;

@Alternative
class StatusBar implements IStatusBar {

	private ToolBarPanel toolbarPanel;
	private Map<String, IStatusBarSection> sectionMap = new HashMap<String, IStatusBarSection>();
	
	public StatusBar(ToolBarPanel toolbarPanel) {
		this.toolbarPanel = toolbarPanel;
	}

	@Override
	public IStatusBarSection createSection(String id, StatusBarConstraints c) {
        StatusBarSection section = new StatusBarSection(id);
        sectionMap.put(id, section);
        // Creating with an id already in use replaces the map entry, but the earlier section stays
        // in the panel.
        toolbarPanel.add(section, c.getToolbarConstraints());
        return section;
	}

	@Override
	public IStatusBarSection getSection(String id) {
		return sectionMap.get(id);
	}

	@Override
	public void removeSection(String id) {
		IStatusBarSection section = sectionMap.remove(id);
		// Unknown ids are ignored. The cast holds because only createSection fills the map, and it
		// stores StatusBarSection instances.
		if (section != null)
			toolbarPanel.remove((StatusBarSection)section);
	}

}
