// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.events;

/** CDI event fired once the application and its main window are initialized and shown. */
public class ApplicationPostInitializeEvent {
}
