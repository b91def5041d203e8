/*
 * Sets up the place tool. The place-adding handler leads the editor-background chain, followed by
 * selection, scrolling and wheel zoom. Components get the same selection, move, scroll and zoom
 * chain that the selection tool builds.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorAddPlaceHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddPlaceController extends AbstractPNController {

	public AddPlaceController() {
		super("Add place tool");
		setEditorHandler(
				new EditorAddPlaceHandler()
				.concat(new EditorSelectionHandler())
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
