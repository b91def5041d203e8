/*
 * Contract for a feature: id, name and description, install and uninstall on an entity with an
 * optional history composite for undo, an applicability test, the property ids it manages, and a
 * notification hook that receives another feature. AbstractFeature implements all of it and leaves
 * the hook empty.
 */
package org.zalrerix.oris.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.PNEntity;

/** Interface a feature has to adhere to.
 */
public interface IFeature {

	public String getId();
	
	public String getName();
	
	public String getDescription();

	public void installFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc);

	public void uninstallFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc);
	
	public boolean isApplicable(PNEntity entity);
	
	/**
	 * AbstractFeature.uninstallFeature reads these from every feature still installed to decide
	 * which properties survive.
	 */
	public String[] getPropertyIds();	
	
	public void onInstallNotify(IFeature otherFeature, PNEditorDocument document, PNEntity entity, IHistoryComposite hc);
    
}
