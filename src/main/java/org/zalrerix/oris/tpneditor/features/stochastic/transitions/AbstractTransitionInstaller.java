/*
 * Base for the palette entries that turn a transition into a stochastic one. installFeature first
 * installs the "transition.stochastic" feature on the transition. It then fills that property with
 * a new data object of the type named by the subclass. Subclasses differ only in their id, icon,
 * accelerator, description and data type id.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import javax.inject.Inject;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.PropertyDataTypeCache;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;

public abstract class AbstractTransitionInstaller implements ITransitionWithFeatureInstaller {
	
	@Inject
	private FeatureManager manager;
	
	@Inject
	private PropertyDataTypeCache typeCache;

	@Override
	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc) {
		// Must come first: the property read on the next line only exists once the feature is
		// installed. The cast assumes that the feature stores a StochasticProperty.
		document.installFeature( manager.getFeature("transition.stochastic"), t, hc );
		StochasticProperty sp = (StochasticProperty) t.getProperty("transition.stochastic");
		
		// The cache looks up the subclass's type id, and a new data object is created on each
		// install, so transitions never share data.
		IPropertyData propertyData = typeCache.getPropertyType( getPropertyDataTypeId() ).createPropertyData();
		sp.setPropertyData( propertyData );
	}
	
	/**
	 * Must match a type id known to PropertyDataTypeCache, otherwise the lookup above has nothing
	 * to create from.
	 */
	protected abstract String getPropertyDataTypeId();

}
