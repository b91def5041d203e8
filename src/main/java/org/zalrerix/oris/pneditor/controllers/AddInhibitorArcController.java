/*
 * Sets up the inhibitor-arc tool. Background events go to selection, scrolling and wheel zoom, and
 * component events go first to the inhibitor-arc handler, then to selection, moving and wheel
 * zoom. These are the same chains as the plain arc tool except for the first handler.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentAddInhibitorArcHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddInhibitorArcController extends AbstractPNController {
	
	public AddInhibitorArcController() {
		super("Add inhibitor arc tool");
		setEditorHandler(
				new EditorSelectionHandler()
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		setComponentHandler(
				new ComponentAddInhibitorArcHandler()
				.concat(new ComponentSelectionHandler())
				.concat(new ComponentMoveHandler())
				.concat(new WheelZoomHandler())
				);
	}
}
