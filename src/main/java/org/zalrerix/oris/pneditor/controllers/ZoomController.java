/*
 * Sets up the zoom tool. Both the background and the components get the same chain of click zoom,
 * wheel zoom and scrolling, so the same zoom handlers receive events from both.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ClickZoomHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class ZoomController extends AbstractPNController {

	public ZoomController() {
		super("Zoom tool");
		setEditorHandler(
				new ClickZoomHandler()
				.concat(new WheelZoomHandler())
				.concat(new ScrollHandler())
				);
		setComponentHandler(
				new ClickZoomHandler()
				.concat(new WheelZoomHandler())
				.concat(new ScrollHandler())
				);
	}
}
