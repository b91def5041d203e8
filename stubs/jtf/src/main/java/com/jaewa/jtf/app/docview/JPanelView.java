// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A view that is a panel. Subclasses override the call-backs they need.
 */
public class JPanelView extends JPanel implements IView {
	private static final long serialVersionUID = 1L;

	private IDocument document;
	private final List<Object[]> notifyListeners = new ArrayList<>();

	public JPanelView() {
		super();
	}

	public JPanelView(LayoutManager layout) {
		super(layout);
	}

	@Override
	public boolean initialize() {
		return true;
	}

	@Override
	public void viewClosed() {
	}

	@Override
	public void onActivate(boolean active) {
	}

	@Override
	public IDocument getDocument() {
		return document;
	}

	@Override
	public void setDocument(IDocument document) {
		this.document = document;
	}

	/** @return the internal frame holding this view, or null when the view is not in one (tabs) */
	public JInternalFrame getParentInternalFrame() {
		return (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
	}

	/** Registers a listener for the document notifications that are instances of eventClass. */
	public <E> void addNotifyListener(Class<E> eventClass, INotifyListener<E> listener) {
		notifyListeners.add(new Object[] { eventClass, listener });
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onNotify(Object notification) {
		for (Object[] entry : new ArrayList<>(notifyListeners)) {
			if (((Class<?>) entry[0]).isInstance(notification))
				((INotifyListener<Object>) entry[1]).notifyEvent(notification);
		}
	}

	@Override
	public Component getViewComponent() {
		return this;
	}
}
