/*
 * A feature ties a list of property ids to one entity class. Installing it adds any of those
 * properties the entity lacks, through the document, and records the feature id on the entity.
 * Uninstalling clears the id, then removes those of its properties that no remaining installed
 * feature also lists. Both paths push undo/redo commands into the history composite when one is
 * given. The injected descriptor manager creates missing properties, and the injected feature
 * manager resolves the other installed features.
 */
package org.zalrerix.oris.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.properties.PropertyDescriptorManager;

public abstract class AbstractFeature implements IFeature {

	private String id;
	private String name;
	private String description;
	private Class<? extends PNEntity> entityClass;
	private String[] propertyIds;

	@Inject private PropertyDescriptorManager pdManager;
	@Inject private FeatureManager featureManager;
	
	public AbstractFeature(String id, String name, String description, Class<? extends PNEntity> entityClass, String... propertyIds) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.entityClass = entityClass;
		this.propertyIds = propertyIds;
	
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	/* (non-Javadoc)
	 * @see org.zalrerix.oris.pneditor.features.IFeature#installFeature(org.zalrerix.oris.pneditor.PNEditorDocument, org.zalrerix.oris.pneditor.model.PNEntity, com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite)
	 */
	public void installFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc) {
		// A property already on the entity, for instance one another installed feature added, is
		// left untouched; only missing ones are built from their descriptor and added through the
		// document with hc.
		for (String propertyId : propertyIds) {
			IProperty p = entity.getProperty(propertyId);
			if (p == null) {
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(propertyId);
				p = pd.createProperty(entity);
				document.addProperty(p, entity, hc);
			}
 		}
		// The id is recorded only after the properties exist; with a null hc the change still
		// happens but leaves no undo record.
		entity.addInstalledFeatureId(id);
		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				
				public void undo() throws HistoryException {
					entity.removeInstalledFeatureId(id);
				}
				
				public void redo() throws HistoryException {
					entity.addInstalledFeatureId(id);
				}
				
				public String getHistoryName() {
					return "Feature id added";
				}
			});
		}
		
	}
	
	public void uninstallFeature(PNEditorDocument document, PNEntity entity, IHistoryComposite hc) {
		// The id goes first so the scan below sees only the features still installed; otherwise
		// this feature's own ids would land in keep and nothing would ever be removed.
		entity.removeInstalledFeatureId(id);
		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				
				public void undo() throws HistoryException {
					entity.addInstalledFeatureId(id);
				}
				
				public void redo() throws HistoryException {
					entity.removeInstalledFeatureId(id);
				}
				
				public String getHistoryName() {
					return "Feature id removed";
				}
			});
		}

		// If this feature lists a and b and another installed feature lists b, keep holds b and
		// only a is removed.
		Set<String> keep = new HashSet<String>();
		for (String featureId : entity.getInstalledFeatures()) {
			IFeature feature = featureManager.getFeature(featureId);			
			keep.addAll(Arrays.asList(feature.getPropertyIds()));
		}
		
		// Properties are removed in the reverse of the order installFeature adds them.
		for (int i = propertyIds.length - 1; i >= 0; --i) {
			String propertyId = propertyIds[i];
			IProperty p = entity.getProperty(propertyId);
			if (!keep.contains(propertyId)) {	
				document.removeProperty(p, entity, hc);
			}
		}
		
	}
		
	/* (non-Javadoc)
	 * @see org.zalrerix.oris.pneditor.features.IFeature#isApplicable(org.zalrerix.oris.pneditor.model.PNEntity)
	 */
	public boolean isApplicable(PNEntity entity) {
		// A plain instance check, so subclasses of entityClass are accepted too.
		return entityClass.isInstance(entity);
	}
	
	/**
	 * Returns the constructor's varargs array itself, so callers share it with this feature.
	 */
	public String[] getPropertyIds() {
		return propertyIds;
	}
	
	/* (non-Javadoc)
	 * @see org.zalrerix.oris.pneditor.features.IFeature#onInstallNotify(org.zalrerix.oris.pneditor.features.IFeature, org.zalrerix.oris.pneditor.PNEditorDocument, org.zalrerix.oris.pneditor.model.PNEntity, com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite)
	 */
	public void onInstallNotify(IFeature otherFeature, PNEditorDocument document, PNEntity entity, IHistoryComposite hc) {
		
	}
	
}
