/*
 * Describes one way of adding a transition that carries a feature: id, icon, accelerator and
 * description for presenting it, plus installFeature to apply it to a transition within a history
 * composite. TransitionWithFeatureManager orders these by id and builds one action for each.
 */
package org.zalrerix.oris.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.Transition;

public interface ITransitionWithFeatureInstaller {

	public String getId();
	public Icon getIcon();
	public KeyStroke getAccelerator();

	public String getTransitionDescription();

	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc);	

	
}
