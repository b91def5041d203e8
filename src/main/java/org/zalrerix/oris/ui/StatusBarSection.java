/*
 * Status bar section drawn as a toolbar. Each created item is a label added to the toolbar and
 * recorded by id for lookup.
 */
package org.zalrerix.oris.ui;

import com.jaewa.jtf.widgets.VLToolBar;

import java.util.HashMap;
import java.util.Map;

class StatusBarSection extends VLToolBar implements IStatusBarSection {
	private String id;
	private Map<String, IStatusBarItem> itemMap = new HashMap<String, IStatusBarItem>();
	
	public StatusBarSection(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public IStatusBarItem createItem(String id) {
		StatusBarItem item = new StatusBarItem(id);
		// A repeated id replaces the lookup entry, but the earlier label stays in the toolbar.
		itemMap.put(id, item);
		add(item);
		return item;
	}

	@Override
	public IStatusBarItem getItem(String id) {
		return itemMap.get(id);
	}
}
