package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.IPNController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * Abstract {@link AbstractToggleAction} used to set the active controller for a given {@link PNEditorView}.
 * <p>
 * It has an {@link IPNController} type that is instantiated with {@link #actionPerformed(ActionEvent)}.
 * <p>
 * An inner {@link IView} can be accessed via {@link #getActiveView()}.
 *
 */
public abstract class AbstractControllerAction extends AbstractToggleAction {
	
	/** The controller class. */
	private Class<? extends IPNController> controllerClass;
	
	/** Active view. */
	@Inject @Active private Instance<IView> activeViewInstance;
	
	/**
	 * Constructor.
	 *
	 * @param name	the action name.
	 * @param icon	the action icon.
	 * @param type	the controller type.
	 */
	public AbstractControllerAction(String name, Icon icon, Class<? extends IPNController> type) {
		this(name, icon, null, type);
	}
	
	/**
	 * Constructor.
	 *
	 * @param name		the action name.
	 * @param icon		the action icon.
	 * @param accelerator 	the accelerator key
	 * @param type		the controller type.
	 */
	public AbstractControllerAction(String name, Icon icon, KeyStroke accelerator, Class<? extends IPNController> type) {
		super(name, icon, accelerator);
		controllerClass = type;
	}
	
	/**
	 * Tests if the action is selected.
	 *
	 * @return true if selected false otherwise.
	 */
	@Override
	public boolean testSelectedState() {
		// Selected only when the active view has a controller whose id equals this action's id, so
		// a view with no controller selects no tool. The null check protects the second call only
		// if getController returns the same controller both times.
		return getActiveView().getController() != null && this.getId().equals(getActiveView().getController().getId());
	}
	
	/**
	 * Gets the id of this associated with the controller class name.
	 *
	 * @return	the id.
	 */
	protected String getId() {
		// The fully qualified controller class name is the id, so two actions built on the same
		// controller class count as the same tool.
		return controllerClass.getName();
	}
	
	/**
	 * Gets the active view.
	 *
	 * @return	the active view.
	 */
	protected PNEditorView getActiveView() {
		// Looked up on each call, so the action always follows whichever view is active now. The
		// cast throws ClassCastException if that view is not a PNEditorView.
		return (PNEditorView) activeViewInstance.get();
	}
	
	/**
	 * Sets the controller of the active view.
	 * 
	 * @param e	the event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each activation builds a new controller that replaces the view's current one; no
		// instance is reused.
		getActiveView().setController(this.createController());
	}
	
	/**
	 * Instantiates the controller.
	 *
	 * @return the controller.
	 */
	protected IPNController createController() {
		try {
			// The controller class needs a no-argument constructor. Any reflective failure is
			// rethrown unchecked, so the view never receives a null controller from here.
			return controllerClass.getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
}
