// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jaewa.jtf.app.docview.docext.IDocumentExtension;
import com.jaewa.jtf.app.run.Application;

/**
 * Base of the documents: a name, a modified flag, extensions stored by key, and the views showing it.
 */
public abstract class AbstractDocument implements IDocument {
	private final Map<Class<?>, Object> extensions = new LinkedHashMap<>();
	private final List<IView> views = new ArrayList<>();
	private String name;
	private boolean modified;
	private AbstractDocumentTemplate template;

	public AbstractDocument() {
	}

	/**
	 * Called by the framework right after the document was created.
	 * @param params the creation parameters
	 * @return false to abort the creation
	 */
	public abstract boolean initialize(Object[] params);

	/** Stores an extension under a key; an {@link IDocumentExtension} learns its document. */
	public <T> void addExtension(Class<T> type, T extension) {
		extensions.put(type, extension);
		if (extension instanceof IDocumentExtension)
			((IDocumentExtension) extension).setDocument(this);
	}

	@Override
	public <T> T getExtension(Class<T> type) {
		return type.cast(extensions.get(type));
	}

	@Override
	public List<IView> getViews() {
		return Collections.unmodifiableList(views);
	}

	/** Framework use: registers or removes a view of this document. */
	public void attachView(IView view, boolean attach) {
		if (attach)
			views.add(view);
		else
			views.remove(view);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
		fireStateChanged();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void setModified(boolean modified) {
		boolean changed = this.modified != modified;
		this.modified = modified;
		if (changed)
			fireStateChanged();
	}

	@Override
	public AbstractDocumentTemplate getTemplate() {
		return template;
	}

	/** Framework use: the template the document was made from. */
	public void setTemplate(AbstractDocumentTemplate template) {
		this.template = template;
	}

	/** Delivers a notification synchronously to every view of the document but the excluded ones. */
	@Override
	public void notifyViews(Object notification, IView... excludedViews) {
		List<IView> excluded = Arrays.asList(excludedViews);
		for (IView view : new ArrayList<>(views)) {
			if (!excluded.contains(view))
				view.onNotify(notification);
		}
	}

	private void fireStateChanged() {
		Application application = Application.getRunning();
		if (application != null)
			application.documentStateChanged(this);
	}
}
