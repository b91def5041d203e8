/*
 * Sets up the note-connector tool. The background chain is selection, scrolling and wheel zoom.
 * The component chain puts the note-connector handler before selection, moving and wheel zoom, so
 * it matches the arc tools except for the first handler.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentAddNoteConnectorHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddNoteConnectorController extends AbstractPNController {

	public AddNoteConnectorController() {
		super("Add note connector tool");
		
		setEditorHandler(
				new EditorSelectionHandler()
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		
		setComponentHandler(
				new ComponentAddNoteConnectorHandler()
				.concat(new ComponentSelectionHandler())
				.concat(new ComponentMoveHandler())
				.concat(new WheelZoomHandler())
				);
	}
}
