/*
 * Sets up the arc tool. The background keeps selection, scrolling and wheel zoom, while components
 * get the arc-adding handler first, then selection, moving and wheel zoom. Unlike the selection
 * tool, the component chain has no ScrollHandler.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentAddArcHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddArcController extends AbstractPNController {

	public AddArcController() {
		super("Add arc tool");
		setEditorHandler(
				new EditorSelectionHandler()
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		setComponentHandler(
				new ComponentAddArcHandler()
				.concat(new ComponentSelectionHandler())
				.concat(new ComponentMoveHandler())
				.concat(new WheelZoomHandler())
				);
	}
}
