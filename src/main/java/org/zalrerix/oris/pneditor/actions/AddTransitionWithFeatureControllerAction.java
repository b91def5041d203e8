package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import org.zalrerix.oris.pneditor.controllers.AddTransitionWithFeatureController;
import org.zalrerix.oris.pneditor.controllers.IPNController;
import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddTransitionWithFeatureControllerAction is a 
 * specific {@link AbstractControllerAction} for inserting {@link TransitionWithFeature}.
 * 
 */
@Action(viewType = PNEditorView.class)
public class AddTransitionWithFeatureControllerAction extends AbstractControllerAction {
	
	/**
	 * The {@link ITransitionWithFeatureInstaller} instance used 
	 * for creating a new transition.
	 */
	private ITransitionWithFeatureInstaller installer;
	
	/**
	 * Instantiates this.
	 */
	public AddTransitionWithFeatureControllerAction() {
		// Name, icon, accelerator and controller type all start null. setInstaller must run before
		// use, because getId and createController read the installer.
		super(null, null, null, null);
	}
	
	/**
	 * Sets the {@link TransitionWithFeature} installer.
	 *
	 * @param installer new installer.
	 */
	public void setInstaller(ITransitionWithFeatureInstaller installer) {
		this.installer = installer;
		// The label comes from the installer's description, e.g. "foo" gives "Insert foo".
		this.setName("Insert " + installer.getTransitionDescription());
		this.setIcon(installer.getIcon());
		this.setAccelerator(installer.getAccelerator());
	}
	
	/**
	 * Instantiates the controller associated with the new transition.
	 * 
	 * @return	the controller.
	 */
	@Override
	protected IPNController createController() {
		// Overridden because the controller type is null here, so the base reflective creation
		// cannot be used.
		return new AddTransitionWithFeatureController(installer);
	}
	
	/**
	 * Gets the id of this.
	 * 
	 * @return	the id associated with the installed transition.
	 */
	@Override
	protected String getId() {
		// The id comes from the installer, so separate instances of this class are told apart by
		// their installers. A null installer makes this throw.
		return installer.getId();
	}
	
}
