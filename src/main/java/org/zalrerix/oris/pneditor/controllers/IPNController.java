/*
 * Defines an editor tool: it attaches to and detaches from a document's editor, and supplies a
 * label, help text and an id.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public interface IPNController {

	void install(PNEditorDocument document, PNEditor editor);
	void uninstall(PNEditorDocument document, PNEditor editor);
	String getDescription();
	String getHandlersDescription();
	String getId();
	
}
