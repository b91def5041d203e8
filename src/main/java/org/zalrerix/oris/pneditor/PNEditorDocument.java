/*
 * Holds a Petri net as a map of entities keyed by UUID and offers undoable edits on it. Each edit
 * changes the model and, when given a history composite, records a command whose undo and redo
 * call the same methods with a null composite, so replaying a step records nothing new. Every edit
 * also marks the document modified. initialize installs the engine, XML file, undo/redo and
 * token-game extensions. The engine adapter routes to initializePNDefinition and
 * validatePNDefinition, which turn places, transitions, arcs and their properties into an
 * IPNDefinition.
 */
package org.zalrerix.oris.pneditor;

import com.jaewa.jtf.app.docview.AbstractDocument;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.XmlFileDocExtensionImpl;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.UndoRedoDocExtension;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Inject;

import org.zalrerix.oris.engine.docview.EngineAdapterImpl;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.engine.pndef.IPNDefinition;
import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.features.IFeature;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Satellite;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.properties.PropertyDescriptorManager;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.properties.def.PNPropertyValidator;
import org.zalrerix.oris.pneditor.tokengame.TokenGameAdapter;
import org.zalrerix.oris.pneditor.utils.PNEntityRemover;
import org.zalrerix.oris.pneditor.xml.PNEditorXmlSection;

public class PNEditorDocument extends AbstractDocument {
	/**
	 * Keyed by entity UUID. Insertion order is kept, so getEntities, validation and the definition
	 * build all visit entities in the order they were added.
	 */
	private Map<String, PNEntity> entities = new LinkedHashMap<String, PNEntity>();

	/**
	 * Supplies the descriptor that installs or uninstalls a property's model in addProperty and
	 * removeProperty.
	 */
	@Inject
	private PropertyDescriptorManager pdManager;
	/**
	 * Resolves feature ids to features in installFeature and in the id-based uninstallFeature.
	 */
	@Inject
	private FeatureManager ftManager;

	public PNEditorDocument() {
		super();
	}

	// Fa una copia della root passata
	public PNEditorDocument(final PNEditorDocument pneDoc) {
		// Deep copy in two passes. The first pass builds a fresh object of the same kind for each
		// entity and fills in its own fields, features, UUID and properties, recording
		// original-to-copy in copies. The second pass rewires satellites and connectors through
		// that map, so every entity referenced by a satellite or connector must itself be in the
		// source map.
		HashMap<PNEntity, PNEntity> copies = new LinkedHashMap<PNEntity, PNEntity>();
		entities = new LinkedHashMap<String, PNEntity>();

		for (Entry<String, PNEntity> entry : pneDoc.entities.entrySet()) {
			String key = entry.getKey();
			PNEntity entity = entry.getValue();

			PNEntity copy = null;

			if (entity instanceof Joint) {
				copy = new Joint();

			} else if (entity instanceof Note) {
				copy = new Note();
				((Note) copy).setText(((Note) entity).getText());
				((Note) copy).setWidth(((Note) entity).getWidth());
				((Note) copy).setHeight(((Note) entity).getHeight());

			} else if (entity instanceof Place) {
				copy = new Place();

			} else if (entity instanceof TextSatellite) {
				copy = new TextSatellite();
				((TextSatellite) copy).setText(((TextSatellite) entity).getText());
				((TextSatellite) copy).setBold(((TextSatellite) entity).isBold());

			} else if (entity instanceof Transition) {
				copy = new Transition();
				((Transition) copy).setRotationAngle(((Transition) entity).getRotationAngle());

			} else if (entity instanceof Arc) {
				copy = new Arc();

			} else if (entity instanceof InhibitorArc) {
				copy = new InhibitorArc();

			} else if (entity instanceof NoteConnector) {
				copy = new NoteConnector();

			} else
				throw new IllegalArgumentException("Unknown node type");

			// Only nodes carry coordinates; connectors get their ends in the second pass.
			if (copy instanceof PNNode) {
				((PNNode) copy).setX(((PNNode) entity).getX());
				((PNNode) copy).setY(((PNNode) entity).getY());
			}

			entities.put(key, copy);
			copies.put(entity, copy);

			// A new set, so feature changes on the copy do not touch the source entity's set.
			copy.setInstalledFeatures(new HashSet<String>(entity.getInstalledFeatures()));

			// The copy keeps the source UUID, so the same keys resolve in both documents.
			copy.setUuid(entity.getUuid());

			// Property Copy
			for (Entry<String, IProperty> e : entity.getPropertyMap().entrySet()) {
				// Each property is copied and then pointed at the copied entity, not at the
				// original.
				IProperty prop = e.getValue().getCopy();

				prop.setEntity(copy);
				copy.getPropertyMap().put(e.getKey(), prop);
			}
		}

		for (Entry<String, PNEntity> entry : pneDoc.entities.entrySet()) {
			PNEntity entity = entry.getValue();

			PNEntity copy = copies.get(entity);

			for (Satellite s : entity.getSatellites()) {
				// The satellite's copy was created in the first pass; linking works in both
				// directions, planet to satellite and satellite to planet.
				Satellite satelliteCopy = (Satellite) copies.get(s);
				copy.addSatellite(satelliteCopy);
				satelliteCopy.setPlanet(copy);
			}
			if (entity instanceof PNNode) {
				for (PNConnector c : ((PNNode) entity).getInConnectors()) {
					((PNNode) copy).addInConnector((PNConnector) copies.get(c));
				}

				for (PNConnector c : ((PNNode) entity).getOutConnectors()) {
					((PNNode) copy).addOutConnector((PNConnector) copies.get(c));
				}

			} else if (entity instanceof PNConnector) {
				((PNConnector) copy).setFromNode((PNNode) copies.get(((PNConnector) entity).getFromNode()));
				((PNConnector) copy).setToNode((PNNode) copies.get(((PNConnector) entity).getToNode()));
			}
		}

		// pass the pdManager and ftManager references
		this.pdManager = pneDoc.pdManager;
		// The copy shares the source's managers, so addProperty and installFeature can run on it.
		this.ftManager = pneDoc.ftManager;
	}

	@Override
	public boolean initialize(Object[] paramargs) {
		// The engine adapter forwards definition building and validation to this document's
		// methods.
		this.addExtension(IEngineAdapter.class, new EngineAdapterImpl() {

			@Override
			public void initializePNDefinition(IPNDefinition def) {
				PNEditorDocument.this.initializePNDefinition(def);
			}

			@Override
			public List<ValidationMessage> validatePNDefinition() {
				return PNEditorDocument.this.validatePNDefinition();
			}
		});
		// Load and save go through the XML extension with the editor's own section.
		this.addExtension(IFileDocExtension.class, new XmlFileDocExtensionImpl<>(new PNEditorXmlSection()));
		// addHistoryCommand looks up this extension, so initialize must run before it.
		this.addExtension(IUndoRedoDocExtension.class, new UndoRedoDocExtension());
		this.addExtension(TokenGameAdapter.class, new TokenGameAdapter());
		// Always reports success.
		return true;
	}

	/**
	 * Returns one message per failing property; an empty list means every converted property
	 * passed. The first pass gathers the names of all places and transitions, so a property can be
	 * checked against names anywhere in the net. Each Place and Transition must carry a
	 * "0.default.name" NameProperty.
	 */
	protected List<ValidationMessage> validatePNDefinition() {
		List<String> placesNames = new ArrayList<>();
		List<String> transitionsNames = new ArrayList<>();
		for (PNEntity entity : this.getEntities()) {
			if (entity instanceof Place) {
				placesNames.add(((NameProperty) entity.getProperty("0.default.name")).getName());
			} else if (entity instanceof Transition) {
				transitionsNames.add(((NameProperty) entity.getProperty("0.default.name")).getName());
			}
		}

		List<ValidationMessage> messages = new ArrayList<ValidationMessage>();
		for (PNEntity entity : this.getEntities()) {
			// Places and transitions are reported by name, other entities by UUID.
			String entityName = getEntityName(entity);

			for (IProperty p : entity.getProperties()) {
				IPNProperty pnProperty = p.convertToPNProperty();
				// Properties that convert to null have no engine counterpart and are not
				// validated.
				if (pnProperty != null) {
					ValidationMessage message = validateProperty(pnProperty, entityName, placesNames, transitionsNames);
					if (message != null) {
						messages.add(message);
					}
				}
			}
		}
		return messages;
	}

	private ValidationMessage validateProperty(IPNProperty pnProperty, String parentComponent, List<String> placesNames,
			List<String> transitionsNames) {
		// A fresh validator for each property, so no result carries over from one property to the
		// next; the property visits it through accept.
		PNPropertyValidator v = new PNPropertyValidator(parentComponent, placesNames, transitionsNames);
		pnProperty.accept(v);
		if (v.isValid()) {
			return null;
		} else {
			return v.getError();
		}
	}

	// =======================================================
	// === API used for undoable model changes ===
	public void insertJoint(final Joint j, final PNConnector overConnector, final PNConnector newOutConnector, IHistoryComposite hc) {
		// Splits overConnector at the joint. With connector c from A to B, the result is A, c, J,
		// n, B, where n is newOutConnector. Both the joint and n are registered by UUID.
		entities.put(j.getUuid(), j);
		entities.put(newOutConnector.getUuid(), newOutConnector);

		// The old target is read before the rewiring that hands it to newOutConnector.
		PNNode toNode = overConnector.getToNode();

		toNode.removeInConnector(overConnector);
		j.setInConnector(overConnector);
		j.setOutConnector(newOutConnector);
		toNode.addInConnector(newOutConnector);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					removeJoint(j, null);
				}

				@Override
				public void redo() throws HistoryException {
					insertJoint(j, overConnector, newOutConnector, null);
				}

				@Override
				public String getHistoryName() {
					return "Joint added";
				}
			});
		}

		setModified(true);
	}

	/**
	 * Reverses insertJoint. The joint's in-connector again ends at the node its out-connector
	 * reached, and the out-connector leaves the map. Returns false and changes nothing if the
	 * joint is not registered.
	 */
	public boolean removeJoint(final Joint j, IHistoryComposite hc) {
		// Both ends are captured before unlinking, so undo can re-insert the joint between the
		// same connectors.
		final PNConnector inConnector = j.getInConnector();
		final PNConnector outConnector = j.getOutConnector();

		if (entities.remove(j.getUuid()) != null) {
			entities.remove(outConnector.getUuid());

			PNNode toNode = outConnector.getToNode();

			toNode.removeInConnector(outConnector);
			j.removeOutConnector(outConnector);
			j.removeInConnector(inConnector);
			toNode.addInConnector(inConnector);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						insertJoint(j, inConnector, outConnector, null);
					}

					@Override
					public void redo() throws HistoryException {
						removeJoint(j, null);
					}

					@Override
					public String getHistoryName() {
						return "Joint removed";
					}
				});
			}

			setModified(true);
			return true;
		}
		return false;
	}

	public void moveNode(final PNNode entity, final int x, final int y, IHistoryComposite hc) {
		// The previous position is taken before setLocation, so undo restores it. The document is
		// marked modified even when the position does not change.
		final int lastX = entity.getX();
		final int lastY = entity.getY();

		entity.setLocation(x, y);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					moveNode(entity, lastX, lastY, null);
				}

				@Override
				public void redo() throws HistoryException {
					moveNode(entity, x, y, null);
				}

				@Override
				public String getHistoryName() {
					return "Element moved";
				}
			});
		}
		setModified(true);
	}

	public void addNode(final PNNode node, final String historyName, IHistoryComposite hc) {
		// Only registers the node; connectors and satellites are handled by their own methods.
		entities.put(node.getUuid(), node);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					removeNode(node, null, null);
				}

				@Override
				public void redo() throws HistoryException {
					addNode(node, null, null);
				}

				@Override
				public String getHistoryName() {
					return historyName;
				}
			});
		}

		setModified(true);
	}

	public boolean removeNode(final PNNode node, final String historyName, IHistoryComposite hc) {
		// Only drops the node from the map; its connectors and satellites stay linked. Returns
		// false if the node was not registered.
		if (entities.remove(node.getUuid()) != null) {

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						addNode(node, null, null);
					}

					@Override
					public void redo() throws HistoryException {
						removeNode(node, null, null);
					}

					@Override
					public String getHistoryName() {
						return historyName;
					}
				});
			}

			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * Registers the connector and links it to both nodes; undo unlinks it through removeConnector.
	 */
	public void addConnector(final PNConnector connector, final PNNode fromNode, final PNNode toNode, final String historyName, IHistoryComposite hc) {
		entities.put(connector.getUuid(), connector);

		fromNode.addOutConnector(connector);
		toNode.addInConnector(connector);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					removeConnector(connector, null, null);
				}

				@Override
				public void redo() throws HistoryException {
					addConnector(connector, fromNode, toNode, null, null);
				}

				@Override
				public String getHistoryName() {
					return historyName;
				}
			});
		}

		setModified(true);
	}

	public boolean removeConnector(final PNConnector connector, final String historyName, IHistoryComposite hc) {
		if (entities.remove(connector.getUuid()) != null) {
			// Ends are read before unlinking and captured, so undo re-attaches the connector to
			// the same nodes.
			final PNNode fromNode = connector.getFromNode();
			final PNNode toNode = connector.getToNode();

			fromNode.removeOutConnector(connector);
			toNode.removeInConnector(connector);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						addConnector(connector, fromNode, toNode, null, null);
					}

					@Override
					public void redo() throws HistoryException {
						removeConnector(connector, null, null);
					}

					@Override
					public String getHistoryName() {
						return historyName;
					}
				});
			}

			setModified(true);
			return true;
		}
		return false;
	}

	public void addSatellite(final Satellite satellite, final PNEntity planet, IHistoryComposite hc) {
		// Registers the satellite and attaches it to its planet.
		entities.put(satellite.getUuid(), satellite);

		planet.addSatellite(satellite);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					removeSatellite(satellite, null);
				}

				@Override
				public void redo() throws HistoryException {
					addSatellite(satellite, planet, null);
				}

				@Override
				public String getHistoryName() {
					return "Satellite added";
				}
			});
		}

		setModified(true);
	}

	public boolean removeSatellite(final Satellite satellite, IHistoryComposite hc) {
		if (entities.remove(satellite.getUuid()) != null) {
			// The planet is captured before detaching, so undo re-attaches to the same entity.
			final PNEntity planet = satellite.getPlanet();

			planet.removeSatellite(satellite);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						addSatellite(satellite, planet, null);
					}

					@Override
					public void redo() throws HistoryException {
						removeSatellite(satellite, null);
					}

					@Override
					public String getHistoryName() {
						return "satellite removed";
					}
				});
			}

			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * The parameter hides the entities field; removal and history are left to PNEntityRemover. The
	 * document is marked modified whether or not anything was removed.
	 */
	public void removeEntitiesWithDependents(Collection<PNEntity> entities, IHistoryComposite hc) {
		PNEntityRemover.removeElements(entities, this, hc);
		setModified(true);
	}

	/**
	 * The caller supplies oldText rather than it being read from the note, so undo restores
	 * whatever was passed.
	 */
	public void setNoteText(final Note ns, final String newText, final String oldText, IHistoryComposite hc) {
		ns.setText(newText);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() {
					ns.setText(oldText);
				}

				@Override
				public void redo() {
					ns.setText(newText);
				}

				@Override
				public String getHistoryName() {
					return "Note size modified";
				}
			});
		}

		setModified(true);
	}

	public void setNoteSize(final Note ns, final int width, final int height, IHistoryComposite hc) {
		// The old size is taken before setSize so undo can restore it.
		final int oldWidth = ns.getWidth();
		final int oldHeight = ns.getHeight();

		ns.setSize(width, height);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() {
					ns.setSize(oldWidth, oldHeight);
				}

				@Override
				public void redo() {
					ns.setSize(width, height);
				}

				@Override
				public String getHistoryName() {
					return "Note size modified";
				}
			});
		}

		setModified(true);
	}

	public void setTransitionRotation(final Transition t, final double angle, IHistoryComposite hc) {
		// The old angle is captured before it is overwritten so undo can restore it.
		final double oldAngle = t.getRotationAngle();

		t.setRotationAngle(angle);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() {
					t.setRotationAngle(oldAngle);
				}

				@Override
				public void redo() {
					t.setRotationAngle(angle);
				}

				@Override
				public String getHistoryName() {
					return "Transition rotation angle modified";
				}
			});
		}

		setModified(true);
	}

	public <E extends IProperty> void addProperty(final E property, final PNEntity entity, IHistoryComposite hc) {
		// The entity change is recorded first. The descriptor found by property id then installs
		// its model with the same composite, so its commands follow this one. A descriptor must
		// exist for the id.
		entity.addProperty(property);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					entity.removeProperty(property.getId());
				}

				@Override
				public void redo() throws HistoryException {
					entity.addProperty(property);
				}

				@Override
				public String getHistoryName() {
					return "Property " + property.getId() + " added";
				}
			});
		}

		IPropertyDescriptor<E> pd = pdManager.getPropertyDescriptor(property.getId());

		pd.installModel(property, entity, this, hc);

		setModified(true);
	}

	public <E extends IProperty> void removeProperty(final E property, final PNEntity entity, IHistoryComposite hc) {
		// Mirrors addProperty: removal by id first, then the descriptor uninstalls its model with
		// the same composite.
		entity.removeProperty(property.getId());

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					entity.addProperty(property);
				}

				@Override
				public void redo() throws HistoryException {
					entity.removeProperty(property.getId());
				}

				@Override
				public String getHistoryName() {
					return "Property " + property.getId() + " removed";
				}
			});
		}

		IPropertyDescriptor<E> pd = pdManager.getPropertyDescriptor(property.getId());

		pd.uninstallModel(property, entity, this, hc);

		setModified(true);
	}

	public void addHistoryCommand(IHistoryCommand command) {
		// Records directly into the undo/redo extension, outside any composite.
		this.getExtension(IUndoRedoDocExtension.class).addCommand(command);
	}

	public Collection<PNEntity> getEntities() {
		// A read-only view of the map's values, so later adds and removes show through it.
		return Collections.unmodifiableCollection(entities.values());
	}

	public PNEntity getEntityByUUID(String uuid) {
		return entities.get(uuid);
	}

	/**
	 * Returns one past the largest number that follows prefix in an entity name. With prefix "P"
	 * and names "P0", "P3" and "Px", "Px" is skipped and the result is 4. With no match the result
	 * is 0. A name equal to the prefix is skipped by the length check.
	 */
	public int getMaxNumberNamePostfix(String prefix) {
		int max = -1;

		for (PNEntity entity : entities.values()) {
			IProperty property = entity.getProperty("0.default.name");
			if (property != null) {
				String name = ((NameProperty) property).getName();
				if (name != null && name.length() > prefix.length() && name.startsWith(prefix)) {
					try {
						max = Math.max(max, Integer.parseInt(name.substring(prefix.length())));
					} catch (NumberFormatException e) {
						// postfix is not a number: ignore this name
					}
				}
			}
		}

		return max + 1;
	}

	public boolean isNameUsed(String testName) {
		// Compares exact names; entities without a name property never match.
		for (PNEntity entity : entities.values()) {
			IProperty property = entity.getProperty("0.default.name");
			if (property != null && testName.equals(((NameProperty) property).getName())) {
				return true;
			}
		}
		return false;
	}

	public void installFeature(IFeature feature, PNEntity entity, IHistoryComposite hc) {
		// The feature installs itself first. The entity's installed ids are then copied before the
		// loop, so notified features may change the set while it is being walked. The new feature
		// is skipped by id, so it is not notified of itself.
		feature.installFeature(this, entity, hc);

		// Notify the other installed features of the new one
		for (String installedId : new ArrayList<String>(entity.getInstalledFeatures())) {
			if (!installedId.equals(feature.getId())) {
				IFeature installedFeature = ftManager.getFeature(installedId);
				installedFeature.onInstallNotify(feature, this, entity, hc);
			}
		}

		setModified(true);
	}

	public void uninstallFeature(IFeature feature, PNEntity entity, IHistoryComposite hc) {
		// Unlike installFeature, the other installed features are not notified.
		feature.uninstallFeature(this, entity, hc);
		setModified(true);
	}

	public void uninstallFeature(String featureId, PNEntity entity, IHistoryComposite hc) {
		// The id is resolved through the feature manager.
		uninstallFeature(ftManager.getFeature(featureId), entity, hc);
	}

	public void initializePNDefinition(IPNDefinition def) {
		// Three passes in order. Places and transitions come first so their engine ids exist
		// before arcs need them. Arcs come next. Properties come last and are attached to each
		// entity's engine id.
		Map<PNEntity, String> idMap = new HashMap<PNEntity, String>();

		for (PNEntity entity : getEntities()) {
			String id = null;

			if (entity instanceof Place) {
				id = def.addPlace(((NameProperty) entity.getProperty("0.default.name")).getName());
			} else if (entity instanceof Transition) {
				id = def.addTransition(((NameProperty) entity.getProperty("0.default.name")).getName());
			}

			if (id != null) {
        idMap.put(entity, id);
      }
		}

		for (PNEntity entity : getEntities()) {
			// Every segment of a jointed arc resolves to the same ends: only the last one is added.
			if (entity instanceof PNConnector && !(((PNConnector) entity).getToNode() instanceof Joint)) {
				PNConnector connector = (PNConnector) entity;
				// The real ends look past joints. For A, c1, J, c2, B, only c2 passes the check
				// above, and it is added from A to B.
				String fromId = idMap.get(connector.getRealFromNode());
				String toId = idMap.get(connector.getRealToNode());
				// Connectors that are neither Arc nor InhibitorArc get no engine id.
				if (entity instanceof Arc) {
          idMap.put(entity, def.addArc(fromId, toId));
        } else if (entity instanceof InhibitorArc) {
          idMap.put(entity, def.addInhibitorArc(fromId, toId));
        }
			}
		}

		for (PNEntity entity : getEntities()) {
			// Entities without an engine id, such as joints, notes and skipped connectors, are
			// passed here with a null id.
			addProperties(idMap.get(entity), entity, def);
		}
	}

	private void addProperties(String id, PNEntity entity, IPNDefinition def) {
		for (IProperty p : entity.getProperties()) {
			IPNProperty pnProperty = p.convertToPNProperty();
			if (pnProperty != null) {
				def.addProperty(id, pnProperty);
			}
		}
	}

	public PropertyDescriptorManager getPdManager() {
		return pdManager;
	}

	/**
	 * Gives the label used in validation messages: the name for places and transitions, the UUID
	 * otherwise.
	 */
	private String getEntityName(PNEntity entity) {
		if (entity instanceof Place) {
			return ((NameProperty) entity.getProperty("0.default.name")).getName();
		} else if (entity instanceof Transition) {
			return ((NameProperty) entity.getProperty("0.default.name")).getName();
		} else {
			return entity.getUuid();
		}
	}
}
