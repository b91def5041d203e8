/*
 * Base class for editor tools. Each tool holds up to two handler chains, one for the editor
 * background and one for the net's components, and attaches or detaches them together; a null
 * chain is skipped. The chains must be set before install, because uninstall removes whatever the
 * fields hold at that moment, so a chain replaced in between would stay installed. The same chains
 * also supply the HTML help text.
 */
package org.zalrerix.oris.pneditor.controllers;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.handlers.AbstractHandler;
import org.zalrerix.oris.pneditor.handlers.HandlerDescriptionCollector;

public abstract class AbstractPNController implements IPNController {
	
	private AbstractHandler editorHandler = null;
	private AbstractHandler componentHandler = null;
	
	private String name;
	
	public AbstractPNController(String name) {
		this.name = name;
	}
	
	public void setEditorHandler(AbstractHandler editorHandler) {
		this.editorHandler = editorHandler;
	}
	
	public void setComponentHandler(AbstractHandler componentHandler) {
		this.componentHandler = componentHandler;
	}
	
	@Override
	public void install(PNEditorDocument document, PNEditor editor) {
		if (editorHandler != null) {
			editorHandler.setDocument(document);
			editorHandler.setEditor(editor);
			editor.installHandler(editorHandler);
		}
		if (componentHandler != null) {
			componentHandler.setDocument(document);
			componentHandler.setEditor(editor);
			editor.installComponentHandler(componentHandler);
		}
	}
	
	@Override
	public void uninstall(PNEditorDocument doc, PNEditor editor) {
		if (editorHandler != null) {
			editor.uninstallHandler(editorHandler);
		}
		if (componentHandler != null) {
			editor.uninstallComponentHandler(componentHandler);
		}
	}
	
	@Override
	public String getHandlersDescription() {
		
		HandlerDescriptionCollector c = new HandlerDescriptionCollector();
		if (editorHandler != null) {
			editorHandler.collectDescription(c);
		}
		if (componentHandler != null) {
			componentHandler.collectDescription(c);
		}
		
		StringBuilder ret = new StringBuilder();
		ret.append("<h3>Available actions:</h3>");
		ret.append("<blockquote>");
		ret.append("<table>");
		for (String cat : c.getCategories()) {
			ret.append("<tr>");
			ret.append("<td><strong>" + cat + ":</strong></td>");
			for (String descr : c.getDescriptions(cat)) {
				ret.append("<td>" + descr + "</td>");
				// Each description closes its row and opens one with an empty first cell, so later
				// descriptions line up under the first one and each category ends with a blank
				// spacer row. A category C with descriptions A and B yields the rows [C:, A],
				// [blank, B] and [blank].
				ret.append("</tr><tr><td>&nbsp;</td>");
			}
			ret.append("</tr>");
		}
		ret.append("</table>");
		ret.append("</blockquote>");
		return ret.toString();
	}

	@Override
	public String getDescription() {
		return name + ". Hover for list of actions";
	}

	@Override
	public String getId() {
		// This uses the runtime class name, so each subclass gets its own id unless it overrides
		// this method.
		return this.getClass().getName();
	}
}
