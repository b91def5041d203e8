// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.support.openable;

import java.util.Map;
import java.util.WeakHashMap;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IOpenableDocExtension;
import com.jaewa.jtf.app.run.Application;

/**
 * Opens and saves documents through their openable extension (of the given type). Subclasses choose
 * the resource to open or to save to and the template a resource belongs to.
 */
public abstract class AbstractOpenableSupport<T> {
	private final Class<? extends IOpenableDocExtension<T>> extensionType;
	private final Map<IDocument, T> openables = new WeakHashMap<>();

	protected AbstractOpenableSupport(Class<? extends IOpenableDocExtension<T>> extensionType) {
		this.extensionType = extensionType;
	}

	/** @return the resource to save the document to, or null when the user cancelled */
	protected abstract T selectOpenableToSave(IDocument document) throws OpenableSupportException;

	/** @return the resource to open, or null when the user cancelled */
	protected abstract T selectOpenableToOpen() throws OpenableSupportException;

	/** @return the template a resource belongs to, or null */
	protected AbstractDocumentTemplate findTemplate(T openable) {
		return null;
	}

	/** @return the document name for a resource */
	protected String getName(T openable) {
		return String.valueOf(openable);
	}

	/** @return the resource the document was last opened from or saved to, or null */
	public T getOpenable(IDocument document) {
		return openables.get(document);
	}

	/** Lets the user choose a resource and opens it as a new document (or shows it if already open). */
	public IDocument open() throws OpenableSupportException {
		T openable = selectOpenableToOpen();
		return openable == null ? null : open(openable);
	}

	/** Opens a resource as a new document (or shows the document already open on it). */
	public IDocument open(T openable) throws OpenableSupportException {
		Application application = Application.getRunning();
		for (Map.Entry<IDocument, T> e : openables.entrySet()) {
			if (e.getValue().equals(openable) && application.getDocuments().contains(e.getKey())) {
				application.setActiveView(e.getKey().getViews().isEmpty() ? null : e.getKey().getViews().get(0));
				return e.getKey();
			}
		}
		AbstractDocumentTemplate template = findTemplate(openable);
		if (template == null)
			throw new OpenableSupportException("No document template can open " + getName(openable));
		IDocument document = template.createDocument(openable);
		IOpenableDocExtension<T> extension = document == null ? null : document.getExtension(extensionType);
		if (extension == null)
			throw new OpenableSupportException("The document cannot be opened from " + getName(openable));
		try {
			extension.open(openable);
		} catch (Exception e) {
			throw new OpenableSupportException("Cannot open " + getName(openable) + ": " + e.getMessage(), e);
		}
		document.setName(getName(openable));
		document.setModified(false);
		openables.put(document, openable);
		application.openDocument(document);
		return document;
	}

	/** Saves the document to its resource, asking for one when it has none. @return false when cancelled */
	public boolean save(IDocument document) throws OpenableSupportException {
		T openable = openables.get(document);
		return openable == null ? saveAs(document) : save(document, openable);
	}

	/** Asks for a resource and saves the document to it. @return false when cancelled */
	public boolean saveAs(IDocument document) throws OpenableSupportException {
		T openable = selectOpenableToSave(document);
		return openable != null && save(document, openable);
	}

	private boolean save(IDocument document, T openable) throws OpenableSupportException {
		IOpenableDocExtension<T> extension = document.getExtension(extensionType);
		if (extension == null)
			throw new OpenableSupportException("The document " + document.getName() + " cannot be saved");
		try {
			extension.save(openable);
		} catch (Exception e) {
			throw new OpenableSupportException("Cannot save " + getName(openable) + ": " + e.getMessage(), e);
		}
		openables.put(document, openable);
		document.setName(getName(openable));
		document.setModified(false);
		return true;
	}
}
