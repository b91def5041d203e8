/*
 * Sets up the note tool. The note-adding handler is placed on the editor background, ahead of
 * selection, scrolling and wheel zoom. Components keep the ordinary selection, move, scroll and
 * zoom chain, which has no adding handler.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.handlers.ComponentMoveHandler;
import org.zalrerix.oris.pneditor.handlers.ComponentSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.EditorAddNoteHandler;
import org.zalrerix.oris.pneditor.handlers.EditorSelectionHandler;
import org.zalrerix.oris.pneditor.handlers.ScrollHandler;
import org.zalrerix.oris.pneditor.handlers.WheelZoomHandler;

public class AddNoteController extends AbstractPNController {

	public AddNoteController() {
		
		super("Add note tool");
		
		setEditorHandler(new EditorAddNoteHandler()
				.concat(new EditorSelectionHandler())
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		
		//nodi o altri componenti (quali archi e token) non possono essere aggiunti in modalità Add Note
		
		setComponentHandler(
				new ComponentSelectionHandler()
				.concat(new ComponentMoveHandler())
				.concat(new ScrollHandler())
				.concat(new WheelZoomHandler())
				);
		
	}
}
