// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.run;

/** Follows the application's life; {@link #onExit(Application)} may veto the exit. */
public interface IApplicationListener {
	boolean onPostInitialize(Application app);

	boolean onInitialize(Application app);

	/** @return false to veto the exit */
	boolean onExit(Application app);
}
