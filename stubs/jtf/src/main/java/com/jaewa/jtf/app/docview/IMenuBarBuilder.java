// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import javax.swing.JMenuBar;

/** Builds the menu bar shown while a document of a template is active. */
public interface IMenuBarBuilder {
	JMenuBar buildMenuBar();
}
