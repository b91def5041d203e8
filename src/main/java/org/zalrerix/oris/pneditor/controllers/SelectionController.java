/*
 * Sets up the selection tool. Background events go to selection, scrolling and wheel zoom, and
 * component events go to selection, moving, scrolling and wheel zoom. The place, transition and
 * note tools build this same component chain.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class SelectionController extends AbstractPNController {
	
	public SelectionController() {
		super("Selection tool");
		setEditorHandler(
				new EditorSelectionHandler()
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		setComponentHandler(
				new ComponentSelectionHandler()
				.concat(new ComponentMoveHandler())
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
	}

}
