package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ClickZoomHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

/**
 * Version of {@link ZoomController} where zooming on the editor background
 * can be accomplished only with the mouse wheel.
 */
public class ZoomOnlyWheelController extends AbstractPNController {
	
	/**
	 * The name "Zoom tool" matches ZoomController, but getId still differs because it is the class
	 * name. Components keep click zoom.
	 */
	public ZoomOnlyWheelController() {
		super("Zoom tool");
		setEditorHandler(
				new WheelZoomHandler()
				.concat(new ScrollHandler())
				);
		setComponentHandler(
				new ClickZoomHandler()
				.concat(new WheelZoomHandler())
				.concat(new ScrollHandler())
				);
	}
}
