// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

/**
 * Describes a kind of document: how it is created, the views a new document opens with, and its
 * names and icons.
 */
public abstract class AbstractDocumentTemplate {
	private final IDocumentFactory documentFactory;
	private final ViewMultiplicity viewMultiplicity;
	private final List<IViewFactory> defaultViews;
	private String name;
	private String description;
	private String newDocumentName;
	private Icon smallIcon;
	private Icon icon;
	private int newDocumentCount;

	public AbstractDocumentTemplate(IDocumentFactory documentFactory, ViewMultiplicity viewMultiplicity, IViewFactory[] defaultViews) {
		this.documentFactory = documentFactory;
		this.viewMultiplicity = viewMultiplicity;
		this.defaultViews = Arrays.asList(defaultViews);
	}

	/** @return a new document of this template (not yet shown), or null when its creation failed */
	public IDocument createDocument(Object... params) {
		IDocument document = documentFactory.createDocument(params);
		if (document instanceof AbstractDocument)
			((AbstractDocument) document).setTemplate(this);
		return document;
	}

	/** @return the name of the next new document, "&lt;new document name&gt; &lt;n&gt;" */
	public String nextNewDocumentName() {
		return newDocumentName + " " + (++newDocumentCount);
	}

	public List<IViewFactory> getDefaultViews() {
		return defaultViews;
	}

	public ViewMultiplicity getViewMultiplicity() {
		return viewMultiplicity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNewDocumentName() {
		return newDocumentName;
	}

	public void setNewDocumentName(String newDocumentName) {
		this.newDocumentName = newDocumentName;
	}

	public Icon getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(Icon smallIcon) {
		this.smallIcon = smallIcon;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}
}
