/*
 * Sets up the rotation tool. Components get selection followed by the transition-rotating handler,
 * plus scrolling and wheel zoom, and no ComponentMoveHandler is in that chain. The background
 * keeps selection, scrolling and wheel zoom.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentRotateTransitionHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class RotateTransitionController extends AbstractPNController {
	
	public RotateTransitionController() {
		super("Rotate transition tool");
		setEditorHandler(
				new EditorSelectionHandler()
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		setComponentHandler(
				new ComponentSelectionHandler()
				.concat(new ComponentRotateTransitionHandler())
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
	}
}
