/*
 * Status bar item drawn as a label; JLabel supplies the text, tooltip and icon setters.
 */
package org.zalrerix.oris.ui;

import javax.swing.JLabel;

class StatusBarItem extends JLabel implements IStatusBarItem {
	private String id;

	public StatusBarItem(String id) {
		this.id = id;
	}
	
	@Override
	public String getId() {
		return id;
	}
}
