/*
 * Sets up a tool that adds transitions through a supplied ITransitionWithFeatureInstaller. The
 * installer provides the tool's label and id and is passed to the background adding handler.
 * Components keep the selection, move, scroll and zoom chain.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorAddTransitionWithFeatureHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddTransitionWithFeatureController extends AbstractPNController {

	private ITransitionWithFeatureInstaller installer;
	
	public AddTransitionWithFeatureController(ITransitionWithFeatureInstaller installer) {
		super("Add " + installer.getTransitionDescription());
		this.installer = installer;
		setEditorHandler(
				new EditorAddTransitionWithFeatureHandler(installer)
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
	
	@Override
	public String getId() {
		// The inherited id is the class name, which every instance of this class shares. Using the
		// installer's id lets tools for different installers be told apart.
		return installer.getId();
	}

}
