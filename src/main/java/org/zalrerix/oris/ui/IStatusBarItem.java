/*
 * One status bar entry, identified by id, that shows text, a tooltip and an icon.
 */
package org.zalrerix.oris.ui;

import javax.swing.Icon;

public interface IStatusBarItem {

	String getId();

	void setText(String text);

	void setToolTipText(String text);

	void setIcon(Icon icon);

}
