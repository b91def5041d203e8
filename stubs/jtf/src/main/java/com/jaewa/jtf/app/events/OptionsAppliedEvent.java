// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.events;

/** Fired on the {@link EventManager} when the options dialog was closed with OK. */
public class OptionsAppliedEvent {
}
