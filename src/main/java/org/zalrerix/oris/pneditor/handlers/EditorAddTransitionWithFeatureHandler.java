/*
 * Adds transitions that carry an extra feature: the installer given at construction supplies the
 * help text and, through installFeatures, adds its feature to each new transition within the
 * history composite of that addition.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.model.Transition;

public class EditorAddTransitionWithFeatureHandler extends AbstractEditorAddTransitionHandler {

    private ITransitionWithFeatureInstaller installer;

    public EditorAddTransitionWithFeatureHandler(ITransitionWithFeatureInstaller installer) {
        this.installer = installer;
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click to add a " + installer.getTransitionDescription());
    }
    
    @Override
    protected AbstractHandler createNew() {
        // Copies keep the same installer, so every new instance adds the same kind of transition.
        return new EditorAddTransitionWithFeatureHandler(installer);
    }
    
    @Override
    protected void installFeatures(Transition t, IHistoryComposite hc) {
        installer.installFeature(t, getDocument(), hc);
    }

}
