// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.run;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.AbstractDocument;
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.ApplicationException;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IUIManager;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.IViewFactory;
import com.jaewa.jtf.app.docview.support.MenuBarSupport;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;
import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;
import com.jaewa.jtf.app.events.ApplicationPostInitializeEvent;
import com.jaewa.jtf.widgets.utils.Logger;

/**
 * The application: boots the CDI container, builds the main window, keeps the open documents, their
 * views and the active view, and exits on request. The subclass is the single {@code @Install}
 * Application bean.
 */
public abstract class Application {
	private static volatile Application running;

	private final String name;
	private final List<IApplicationListener> listeners = new CopyOnWriteArrayList<>();
	private final List<AbstractDocumentTemplate> templates = new ArrayList<>();
	private final List<IDocument> documents = new ArrayList<>();
	private WeldContainer container;
	private IMainWindow mainWindow;
	private IView activeView;

	public Application(String name) {
		this.name = name;
	}

	/**
	 * Called first at start-up.
	 * @return false to stop the start-up
	 */
	protected abstract boolean onInitialize() throws ApplicationException;

	/** @return the running application, or null */
	public static Application getRunning() {
		return running;
	}

	/**
	 * Boots the CDI container, initializes the {@code @Install} application, its document templates and
	 * main window, shows the window and fires {@link ApplicationPostInitializeEvent}.
	 */
	public static void launch(String[] args) {
		if (running != null)
			throw new IllegalStateException("The application is already running");
		WeldContainer container = new Weld().initialize();
		BeanProvider.setContainer(container);
		try {
			onEdt(() -> {
				Application application = container.select(Application.class, Install.Literal.INSTANCE).get();
				application.container = container;
				running = application;
				application.start();
				return null;
			});
		} catch (RuntimeException e) {
			running = null;
			BeanProvider.setContainer(null);
			container.shutdown();
			throw e;
		}
	}

	private void start() throws ApplicationException {
		if (!onInitialize())
			throw new ApplicationException(name + ": initialization refused");
		for (IApplicationListener listener : listeners) {
			if (!listener.onInitialize(this))
				throw new ApplicationException(name + ": initialization refused by a listener");
		}
		for (AbstractDocumentTemplate template : container.select(AbstractDocumentTemplate.class, Install.Literal.INSTANCE))
			templates.add(template);
		mainWindow = container.select(IMainWindow.class, Install.Literal.INSTANCE).get();
		mainWindow.initialize();
		updateMenuBar();
		mainWindow.getWindow().setVisible(true);
		container.getBeanManager().fireEvent(new ApplicationPostInitializeEvent());
		for (IApplicationListener listener : listeners)
			listener.onPostInitialize(this);
		ActionFactory.startUpdates();
	}

	/**
	 * Asks the listeners (any may veto), closes the documents (asking to save the modified ones),
	 * disposes the main window and shuts the container down. Never ends the JVM.
	 * @return true when the application exited
	 */
	public boolean exit() {
		return onEdt(() -> {
			if (running != this)
				return false;
			for (IApplicationListener listener : listeners) {
				if (!listener.onExit(this))
					return false;
			}
			for (IDocument document : new ArrayList<>(documents)) {
				if (!confirmClose(document))
					return false;
			}
			for (IDocument document : new ArrayList<>(documents))
				discard(document);
			ActionFactory.stopUpdates();
			mainWindow.getWindow().dispose();
			running = null;
			BeanProvider.setContainer(null);
			container.shutdown();
			return true;
		});
	}

	public String getName() {
		return name;
	}

	public void addApplicationListener(IApplicationListener listener) {
		listeners.add(listener);
	}

	public IMainWindow getMainWindow() {
		return mainWindow;
	}

	public List<AbstractDocumentTemplate> getTemplates() {
		return Collections.unmodifiableList(templates);
	}

	public List<IDocument> getDocuments() {
		return Collections.unmodifiableList(documents);
	}

	/** @return the views of all open documents */
	public List<IView> getViews() {
		List<IView> views = new ArrayList<>();
		for (IDocument document : documents)
			views.addAll(document.getViews());
		return views;
	}

	public IView getActiveView() {
		return activeView;
	}

	public IDocument getActiveDocument() {
		return activeView == null ? null : activeView.getDocument();
	}

	/** @return the open views of a document (of all documents when null) that are instances of viewClass */
	public List<IView> findViews(IDocument document, Class<? extends IView> viewClass) {
		List<IView> views = new ArrayList<>();
		for (IView view : document == null ? getViews() : document.getViews()) {
			if (viewClass.isInstance(view))
				views.add(view);
		}
		return views;
	}

	/** Creates a document of the template, named after its new-document name, with its default views. */
	public IDocument newDocument(AbstractDocumentTemplate template) {
		IDocument document = template.createDocument();
		if (document == null)
			return null;
		document.setName(template.nextNewDocumentName());
		openDocument(document);
		return document;
	}

	/** Adds a created (or loaded) document and opens its template's default views. */
	public void openDocument(IDocument document) {
		documents.add(document);
		if (document.getTemplate() != null) {
			for (IViewFactory factory : document.getTemplate().getDefaultViews())
				newView(document, factory);
		}
	}

	/** Creates a view of the document, shows it in the main window, initializes and activates it. */
	public IView newView(IDocument document, IViewFactory factory) {
		IView view = factory.createView(document);
		if (view.getDocument() == null)
			view.setDocument(document);
		((AbstractDocument) document).attachView(view, true);
		getUiManager().addView(view, getViewTitle(view));
		if (!view.initialize()) {
			((AbstractDocument) document).attachView(view, false);
			getUiManager().removeView(view);
			return null;
		}
		setActiveView(view);
		return view;
	}

	/** Makes a view the active one (null for none) and brings it to front. */
	public void setActiveView(IView view) {
		if (view == activeView) {
			if (view != null)
				getUiManager().showView(view);
			return;
		}
		IView previous = activeView;
		activeView = view;
		if (previous != null)
			previous.onActivate(false);
		if (view != null) {
			getUiManager().showView(view);
			view.onActivate(true);
		}
		updateMenuBar();
		ActionFactory.updateStates();
	}

	/** Closes one view; closing the last view of a document closes the document. @return false when cancelled */
	public boolean closeView(IView view) {
		IDocument document = view.getDocument();
		if (document.getViews().size() == 1)
			return closeDocument(document);
		removeView(view);
		activateAnyView();
		return true;
	}

	/** Closes a document and its views, asking first to save it when it is modified. @return false when cancelled */
	public boolean closeDocument(IDocument document) {
		if (!confirmClose(document))
			return false;
		discard(document);
		activateAnyView();
		return true;
	}

	/** Shows a modified document and asks to save it. @return false when cancelled (or the save failed) */
	private boolean confirmClose(IDocument document) {
		if (!document.isModified())
			return true;
		if (activeView == null || activeView.getDocument() != document)
			setActiveView(document.getViews().isEmpty() ? null : document.getViews().get(0));
		int answer = JOptionPane.showConfirmDialog(mainWindow.getWindow(), "Save the changes to " + document.getName() + "?",
				"Close", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION && answer != JOptionPane.NO_OPTION)
			return false;
		try {
			return answer == JOptionPane.NO_OPTION || BeanProvider.getBean(FileSupport.class).save(document);
		} catch (OpenableSupportException e) {
			BeanProvider.getBean(Logger.class).showDialog(e);
			return false;
		}
	}

	private void discard(IDocument document) {
		for (IView view : new ArrayList<>(document.getViews()))
			removeView(view);
		documents.remove(document);
	}

	private void removeView(IView view) {
		if (view == activeView) {
			activeView = null;
			view.onActivate(false);
		}
		((AbstractDocument) view.getDocument()).attachView(view, false);
		getUiManager().removeView(view);
		view.viewClosed();
	}

	private void activateAnyView() {
		if (activeView == null) {
			List<IView> views = getViews();
			setActiveView(views.isEmpty() ? null : views.get(views.size() - 1));
		}
	}

	/** Framework use: a document's name or modified flag changed. */
	public void documentStateChanged(IDocument document) {
		if (!documents.contains(document))
			return;
		for (IView view : document.getViews())
			getUiManager().setViewTitle(view, getViewTitle(view));
	}

	/** @return the title of a view: its document's name, "*" when modified, and the view's own name if set */
	public String getViewTitle(IView view) {
		IDocument document = view.getDocument();
		String title = document.getName() + (document.isModified() ? "*" : "");
		String viewName = view.getViewComponent().getName();
		return viewName == null ? title : title + " - " + viewName;
	}

	private IUIManager getUiManager() {
		return mainWindow.getUiManager();
	}

	private void updateMenuBar() {
		if (mainWindow.getWindow() instanceof JFrame)
			BeanProvider.getBean(MenuBarSupport.class).update((JFrame) mainWindow.getWindow(), getActiveDocument());
	}

	/** Runs a task on the event dispatch thread and waits for its result. */
	static <T> T onEdt(Callable<T> task) {
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return task.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> result.set(onEdt(task)));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
		return result.get();
	}
}
