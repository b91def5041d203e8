/*
 * Sets up the transition tool, wired like the place tool but with the transition-adding handler at
 * the head of the editor-background chain. Components keep the selection, move, scroll and zoom
 * chain of the selection tool.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorAddTransitionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddTransitionController extends AbstractPNController {

	public AddTransitionController() {
		super("Add transition tool");
		setEditorHandler(
				new EditorAddTransitionHandler()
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
