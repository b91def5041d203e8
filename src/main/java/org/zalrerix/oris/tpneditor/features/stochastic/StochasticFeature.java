/*
 * Turns a transition's timing into a stochastic property. On install it builds property data,
 * preferring data derived from the transition's timed property, and then uninstalls the timed
 * feature. If the timed feature is installed later, the stochastic data seeds the timed property
 * and this feature uninstalls itself. The two features therefore never stay installed together on
 * one entity.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import javax.inject.Inject;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.features.AbstractFeature;
import org.zalrerix.oris.pneditor.features.IFeature;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;

/**
 * Installed on transitions, it adds {@link StochasticProperty}
 * to its components.
 * 
 * The property data is created compatible with the {@link org.zalrerix.oris.tpneditor.features.timed.TimedProperty}.
 *
 */
@Install
public class StochasticFeature extends AbstractFeature {
    @Inject
    private PropertyDataTypeCache cache;

    public StochasticFeature() {
        super("transition.stochastic", "Stochastic", "Adds stochastic properties to a transition", Transition.class, new String[] {"transition.stochastic"});
    }

    @Override
    public void installFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc) {
        super.installFeature(document, entity, hc);
        // The timed property is read here, before the timed feature is uninstalled below, so its
        // values can be carried into the new data. It may be null when the transition has no timed
        // property.
        IPropertyData pd = createPropertyData((TimedProperty) entity.getProperty("transition.timed"));
        StochasticProperty sp = (StochasticProperty) entity.getProperty(StochasticProperty.PROPERTY_ID);
        sp.setPropertyData(pd);


        if (entity.getInstalledFeatures().contains("transition.timed")) {
            document.uninstallFeature("transition.timed", entity, hc);
        }
    }


    /**
     * There are three tiers, each in cache order. First, a type that accepts the timed property
     * itself. Else, only when a timed property exists, a type that accepts null. Else, default
     * data of the first type. For example, with no timed property, type A rejecting everything and
     * type B accepting only null, B wins in the first loop.
     */
    private IPropertyData createPropertyData(TimedProperty tp) {
        for (IPropertyDataType<?> pt : cache.getPropertyTypes()) {
            IPropertyData ret = pt.createCompatiblePropertyData(tp);
            if (ret != null) {
                return ret;
            }
        }

        // The second pass is skipped when tp is null because the first loop already passed null to
        // every type.
        if (tp != null) {
            for (IPropertyDataType<?> pt : cache.getPropertyTypes()) {
                IPropertyData ret = pt.createCompatiblePropertyData(null);
                if (ret != null) {
                    return ret;
                }
            }
        }

        // next() throws NoSuchElementException when no data type is registered.
        return cache.getPropertyTypes().iterator().next().createPropertyData();
    }

    @Override
    public void onInstallNotify(IFeature otherFeature, PNEditorDocument document, PNEntity entity, IHistoryComposite hc) {
        if (otherFeature.getId().equals("transition.timed")) {
            ((StochasticProperty) entity.getProperty(StochasticProperty.PROPERTY_ID)).getPropertyData()
                    .initializeTimedProperty((TimedProperty) entity.getProperty("transition.timed"));
            // The stochastic data has already filled the new timed property, so removing this
            // feature keeps the two features exclusive.
            document.uninstallFeature(this, entity, hc);
        }
    }
}
