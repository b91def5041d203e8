// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.run;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;
import com.jaewa.jtf.widgets.actions.IAction;

/**
 * Gives one CDI-built action per class, or per (id, class), and keeps the enabled and selected state
 * of every action it gave in step with {@link IAction#testEnabledState()} and
 * {@link AbstractToggleAction#testSelectedState()}: on active view changes, after user input and
 * actions, and every second. An action whose {@link Action} restriction does not hold is disabled and
 * its tests are not called.
 */
public final class ActionFactory {
	private static final Map<Object, IAction> ACTIONS = new LinkedHashMap<>();
	private static final AWTEventListener INPUT_LISTENER = event -> {
		int id = event.getID();
		if (id == MouseEvent.MOUSE_RELEASED || id == KeyEvent.KEY_RELEASED)
			queueUpdate();
	};
	private static Timer timer;
	private static boolean updateQueued;

	private ActionFactory() {
	}

	public static <T extends IAction> T getAction(Class<T> actionClass) {
		return getAction(actionClass, actionClass);
	}

	public static <T extends IAction> T getAction(String id, Class<T> actionClass) {
		return getAction(Arrays.asList(id, actionClass), actionClass);
	}

	private static <T extends IAction> T getAction(Object key, Class<T> actionClass) {
		IAction action = ACTIONS.get(key);
		if (action == null) {
			action = BeanProvider.getBean(actionClass);
			ACTIONS.put(key, action);
			updateState(action);
		}
		return actionClass.cast(action);
	}

	/** Refreshes the state of every action now. */
	public static void updateStates() {
		for (IAction action : new ArrayList<>(ACTIONS.values()))
			updateState(action);
	}

	/** Refreshes the state of every action once the current event has been handled. */
	public static void queueUpdate() {
		if (!updateQueued) {
			updateQueued = true;
			SwingUtilities.invokeLater(() -> {
				updateQueued = false;
				updateStates();
			});
		}
	}

	static void startUpdates() {
		Toolkit.getDefaultToolkit().addAWTEventListener(INPUT_LISTENER, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		timer = new Timer(1000, e -> updateStates());
		timer.start();
		updateStates();
	}

	/** Stops the refresh and forgets the actions (they belong to the container being shut down). */
	static void stopUpdates() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(INPUT_LISTENER);
		if (timer != null)
			timer.stop();
		timer = null;
		ACTIONS.clear();
	}

	private static void updateState(IAction action) {
		boolean applies = applies(action.getClass());
		try {
			action.setEnabled(applies && action.testEnabledState());
			if (action instanceof AbstractToggleAction)
				((AbstractToggleAction) action).setSelected(applies && ((AbstractToggleAction) action).testSelectedState());
		} catch (RuntimeException e) {
			action.setEnabled(false);
		}
	}

	/** @return whether the active view and document meet the class's {@link Action} restriction */
	private static boolean applies(Class<?> actionClass) {
		Action restriction = null;
		for (Class<?> c = actionClass; c != null && restriction == null; c = c.getSuperclass())
			restriction = c.getAnnotation(Action.class);
		if (restriction == null)
			return true;
		Application application = Application.getRunning();
		IView view = application == null ? null : application.getActiveView();
		IDocument document = application == null ? null : application.getActiveDocument();
		return (restriction.viewType() == void.class || restriction.viewType().isInstance(view))
				&& (restriction.documentType() == void.class || restriction.documentType().isInstance(document));
	}
}
