// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.predefmt;

import javax.swing.JMenuBar;

/** The menu bar shown while no document is active: File and Window. */
public class BasicMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;

	public BasicMenuBar() {
		add(new FileMenu());
		add(new WindowMenu());
	}
}
