/*
 * Status bar contract for creating, finding and removing sections by string id.
 */
package org.zalrerix.oris.ui;

public interface IStatusBar {

	IStatusBarSection createSection(String id, StatusBarConstraints constraints);

	IStatusBarSection getSection(String id);

	void removeSection(String id);

}
