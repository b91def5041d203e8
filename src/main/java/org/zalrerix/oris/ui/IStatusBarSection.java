/*
 * Named status bar group that creates items and looks them up by id.
 */
package org.zalrerix.oris.ui;

public interface IStatusBarSection {

	String getId();

	IStatusBarItem createItem(String id);

	IStatusBarItem getItem(String id);

}
