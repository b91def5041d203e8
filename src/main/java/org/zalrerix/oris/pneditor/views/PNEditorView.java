package org.zalrerix.oris.pneditor.views;

import com.jaewa.jtf.app.actions.EditCopyAction;
import com.jaewa.jtf.app.actions.EditCutAction;
import com.jaewa.jtf.app.actions.EditPasteAction;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.INotifyListener;
import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.events.EventManager;
import com.jaewa.jtf.app.events.IEventListener;
import com.jaewa.jtf.app.events.OptionsAppliedEvent;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.JPopupMenu;
import com.vlsolutions.swing.toolbars.ToolBarConstraints;
import com.vlsolutions.swing.toolbars.ToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.text.similarity.LevenshteinDistance;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.actions.DeleteSelectedElementsAction;
import org.zalrerix.oris.pneditor.actions.ViewPropertiesAction;
import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.components.PropertyEditorPanel;
import org.zalrerix.oris.pneditor.components.menu.EngineToolbar;
import org.zalrerix.oris.pneditor.components.menu.FeatureMenu;
import org.zalrerix.oris.pneditor.components.menu.PNToolbar;
import org.zalrerix.oris.pneditor.components.menu.SelectorEngineToolbar;
import org.zalrerix.oris.pneditor.components.menu.TokenGameToolbar;
import org.zalrerix.oris.pneditor.components.pn.ArcComponent;
import org.zalrerix.oris.pneditor.components.pn.IPNEditorListener;
import org.zalrerix.oris.pneditor.components.pn.IPNEditorPaintDecorator;
import org.zalrerix.oris.pneditor.components.pn.InhibitorArcComponent;
import org.zalrerix.oris.pneditor.components.pn.JointComponent;
import org.zalrerix.oris.pneditor.components.pn.NoteComponent;
import org.zalrerix.oris.pneditor.components.pn.NoteConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.components.pn.PlaceComponent;
import org.zalrerix.oris.pneditor.components.pn.TextSatelliteComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.controllers.IPNController;
import org.zalrerix.oris.pneditor.controllers.SelectionController;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.IPNEntityVisitor;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.properties.PropertyDescriptorManager;
import org.zalrerix.oris.pneditor.snap.SnapConfiguration;
import org.zalrerix.oris.pneditor.utils.GridDecorator;
import org.zalrerix.oris.pneditor.utils.NoteSatelliteTextHistoryComposite;
import org.zalrerix.oris.pneditor.utils.PNEntityComparator;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.zalrerix.oris.ui.IStatusBar;
import org.zalrerix.oris.ui.IStatusBarItem;
import org.zalrerix.oris.ui.IStatusBarSection;
import org.zalrerix.oris.ui.StatusBarConstraints;

/**
 * PN editor view.
 * 
 * <b>Features and operations:</b>
 * <ul>
 * <li>Install listeners and handle mouse events, delegating selection 
 *      or creation of new elements to a IPNController.<br/>
 *      The IController can be changed at runtime so the behavior of the editor 
 *      can be easily extended.</li>
 * <li>Rebuild and synchronize view elements (IPNComponent) from the document 
 *      underlying data model (PNEditorDocument).</li>
 * <li>Setting/Displaying document properties.</li>
 * <li>Cut/copy/paste from/to clipboard.</li>
 * </ul>
 * 
 */
public class PNEditorView extends JPanelView  {
	
	/**
	 * Repaints on option changes, because painting may depend on the applied options.
	 */
	private final class OptionAppliedListener implements IEventListener<OptionsAppliedEvent> {
		public void onEvent(OptionsAppliedEvent event) {
			PNEditorView.this.repaint();
		}
	}

	private static final String SB_CONTROLLER_SECTION = "controller-section";
	private static final String SB_CONTROLLER_TEXT = "controller-text";
	
	@Inject
	private IStatusBar statusBar;
	
	@Inject
	private PropertyDescriptorManager pdManager;
	
	@Inject
	private EventManager eventDispatcher;
	
	@Inject @Active
	private Application application;
	
	/**
	 * Visitor for updating graphic components from model.<br/>
	 * <b>Note:</b> entities must accept the visitor in the proper order:
	 * nodes before the connectors and satellites attached to them.
	 */
	private static class UpdateViewVisitor implements IPNEntityVisitor {
				
		/** Editor receiving the components. */
		private PNEditor editor;		
		/** Property descriptor manager. */
		private PropertyDescriptorManager pdManager;
		/** Mapping from PNNodes to matching PNNodeComponents. */
		private Map<PNNode, PNNodeComponent> componentMap = new HashMap<PNNode, PNNodeComponent>();   
		/** True to include display of notes. */
		private boolean showNotes;
		/** True to include display of joints. */
		private boolean showJoints;
			
		/**
		 * Constructor.
		 * @param editor editor receiving the components.
		 * @param showNotes true to show notes.
		 * @param showJoints true to show joints.
		 * @param pdManager property descriptor manager
		 */
		public UpdateViewVisitor(PNEditor editor, boolean showNotes, boolean showJoints, PropertyDescriptorManager pdManager) {
			this.editor = editor;
			this.showNotes = showNotes;
			this.showJoints = showJoints;
			this.pdManager = pdManager;
		}		
		
		/** 
		 * Inserts Place component from document into the view.
		 * @param p Place being visited */
		@Override
		public void visitPlace(Place p) {
			addNodeComponent(p, new PlaceComponent(p));
		}
		
		/** 
		 * Inserts Transition component from document into the view.
		 * @param t Transition being visited */
		@Override
		public void visitTransition(Transition t) {
			addNodeComponent(t, new TransitionComponent(t));
		}
		
		/** 
		 * Inserts Joint component from document into the view.
		 * @param j Joint being visited */
		@Override
		public void visitJoint(Joint j) {
			// Joints on note connectors are hidden when notes are not shown
			if(this.showNotes || !(j.getInConnector() instanceof NoteConnector) && !(j.getOutConnector() instanceof NoteConnector))
				addNodeComponent(j, new JointComponent(j, this.showJoints));
		}
		
		/**
		 * Inserts PNNode into the view.
		 * @param node PNNode
		 * @param nodeComponent PNNodeComponent corresponding to node
		 */
		private void addNodeComponent(PNNode node, PNNodeComponent nodeComponent) {
			// The component is added before rebounding and property installation, which need it
			// inside the editor.
			editor.addPNComponent(nodeComponent);
			// set the bounds from the model
			editor.reboundComponentFromModel(nodeComponent);
			// storing the pairing
			componentMap.put(node, nodeComponent);
			// need to do this after the component is added
			installPropertiesUI(node, nodeComponent);
		}

		/** 
		 * Inserts connector component from document into the view.
		 * @param a Arc being visited */
		@Override
		public void visitArc(Arc a) {
			addConnector(a, new ArcComponent(a));
		}

		/** 
		 * Inserts connector component from document into the view.
		 * @param ia InhibitorArc being visited */
		@Override
		public void visitInhibitorArc(InhibitorArc ia) {
			addConnector(ia, new InhibitorArcComponent(ia));
		}

		/** 
		 * Inserts connector component from document into the view.
		 * @param nc NoteConnector being visited */
		@Override
		public void visitNoteConnector(NoteConnector nc) {
			if (showNotes) {				
				addConnector(nc, new NoteConnectorComponent(nc));
			}
		}
		
		/**
		 * Inserts connector into the view.
		 * @param c PNConnector
		 * @param cc PNConnectorComponent corresponding to {@code c}
		 */
		private void addConnector(PNConnector c, PNConnectorComponent cc) {
			// Both end nodes must already have been visited. A node that was never added has no
			// entry here, and the connector cannot be attached.
			PNNodeComponent fromComponent = componentMap.get(c.getFromNode());
			PNNodeComponent toComponent = componentMap.get(c.getToNode());			
			fromComponent.addOutConnectorComponent(cc);
			toComponent.addInConnectorComponent(cc);
			cc.updateBounds();
			editor.addPNComponent(cc);
			installPropertiesUI(c, cc);
		}

		/** 
		 * Inserts TextSatellite component from document into the view.
		 * @param s TextSatellite being visited */
		@Override
		public void visitTextSatellite(TextSatellite s) {
			TextSatelliteComponent satelliteComponent = new TextSatelliteComponent(s);			
			addNodeComponent(s, satelliteComponent);
			// The planet is looked up in the editor, not in the node map. It must have been added
			// earlier, which the satellite's last place in the rebuild order provides.
			PNNodeComponent planetComponent = (PNNodeComponent) editor.findComponent(s.getPlanet());
			planetComponent.addSatelliteComponent(satelliteComponent);
		}
		
		/** 
		 * Inserts Note component from document into the view. It's not processed unless showNotes == true
		 * @param ns Note being visited */
		@Override
		public void visitNote(Note ns) {
			if (showNotes) {
				NoteComponent noteComponent = new NoteComponent(ns);
				addNodeComponent(ns, noteComponent);
			}
		}
		
		/** 
		 * Install properties into components.
		 * @param entity ex. a Place from the underlying document
		 * @param component ex. a PlaceComponent in the view
		 */
		private void installPropertiesUI(PNEntity entity, PNComponent component) {
			// add the property components
			for(IProperty p : entity.getProperties()) {	  
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(p.getId());
				pd.installUI(p, component);
			}
		}
	}
	
	/** Current handler for mouse events. */
	private IPNController controller = null;
	
	/** Editor showing the document components. */
	private PNEditor editor;
	
	/** Accumulator for changes in the text of notes. */
	private NoteSatelliteTextHistoryComposite noteTextHistoryComposite = null;
	
	/** Configuration to display notes. */
	private boolean showNotes = true;
	
	/** Configuration to display joints. */
	private boolean showJoints = true;
	
	/** Configuration to snap on grid. */
	private boolean snapEnabled = true;
	
	/** Grid decorator. */
	private IPNEditorPaintDecorator gridDecorator = null;
	
	/** Snapping configuration. */
	private SnapConfiguration snapConfiguration = new SnapConfiguration();
	
	/** Listener for OptionsAppliedEvent. */
	private OptionAppliedListener optionAppliedListener;
	
	/** 
	 * Creates the view with a scrollable editor and installs its listeners.
	 */
	public PNEditorView() {
		super(new BorderLayout());
		editor = new PNEditor();
		add(new JScrollPane(editor), BorderLayout.CENTER);
		// The toolbars of the actions that apply to this view
		ToolBarPanel toolbars = new ToolBarPanel();
		toolbars.add(new PNToolbar(), new ToolBarConstraints());
		toolbars.add(new EngineToolbar(), new ToolBarConstraints());
		toolbars.add(new SelectorEngineToolbar(), new ToolBarConstraints());
		toolbars.add(new TokenGameToolbar(), new ToolBarConstraints());
		add(toolbars, BorderLayout.NORTH);
		installListeners();
	}
	
	@Override
	public boolean initialize() {
		// Make the document internal frame maximal		
		JInternalFrame frame = getParentInternalFrame();
		if (frame != null) {
			frame.setClosable(false);
			try {
				JDesktopPane dp = frame.getDesktopPane();
				// The 5/6 size is set before maximizing so that restoring the frame gives that
				// size. For example, a 1200x900 desktop gives 1000x750. If maximizing is vetoed,
				// the frame keeps this size.
				frame.setSize(dp.getWidth() * 5/6, dp.getHeight() * 5/6);
				frame.setMaximum(true);
			} catch (PropertyVetoException e) {
				// We tried
			}
		}
		// Load components from document
		rebuildFromScratch();
		// Adjust scrollbars and visibility
		editor.adjustPadding();
		// With no components there is nothing to scroll to.
		if (editor.getComponentCount() > 0) 
			editor.scrollRectToVisible(editor.getComponent(0).getBounds());
		// Add the status bar section
		IStatusBarSection section = statusBar.getSection(SB_CONTROLLER_SECTION);
		// The status bar section is shared by every editor view and is created only by the first
		// one. updateStatusBar relies on it existing.
		if(section == null) {
			section = statusBar.createSection(SB_CONTROLLER_SECTION, new StatusBarConstraints());
			section.createItem(SB_CONTROLLER_TEXT);
		}
		// Set the default controller
		setController(new SelectionController());
		// Register event listeners
		this.optionAppliedListener = new OptionAppliedListener();
		// Removed again in viewClosed, so a closed view stops repainting on option changes.
		eventDispatcher.addEventListener(OptionsAppliedEvent.class, optionAppliedListener);
		// Initialization succeeded
		return true;
	}
	
	public void viewClosed() {
		// Unregister listeners
		eventDispatcher.removeEventListener(optionAppliedListener);
		// Removes status bar section, shared by the editor views of all documents, with the last one
		if (application.findViews(null, PNEditorView.class).isEmpty())
			statusBar.removeSection(SB_CONTROLLER_SECTION);
	}
	
	/** 
	 * Register listeners:
	 * <ul>
	 * <li>to UI events</li>
	 * <li>for underlying document changes</li>
	 * <li>to external action in the mouse handler (context menu, properties panel)</li>
	 * </ul>
	 */
	private void installListeners() {
		// Listen to component events (add/remove joints, note text/size changes, context menu, property panel)
		editor.addPNEditorListener(new IPNEditorListener() {	
			@Override public void addJointRequested(PNConnectorComponent connectorComponent, Point jointPoint) { insertJoint(connectorComponent, jointPoint); }			
			@Override public void removeJointRequested(JointComponent jointComponent) { removeJoint(jointComponent);} 		
			@Override public void noteTextModified(NoteComponent component, String newText) { PNEditorView.this.noteTextModified(component, newText); }	
			@Override public void noteSizeModified(NoteComponent component) { PNEditorView.this.noteSizeModified(component); }
			@Override public void populateContextMenu(JPopupMenu menu) { PNEditorView.this.populateContextMenu(menu); } 
			@Override public void openProperties() { PNEditorView.this.openProperties(); } 
		});
		
		// Listen to document events
		addNotifyListener(ModelChangedEvent.class, new INotifyListener<ModelChangedEvent>() {
			@Override
			public void notifyEvent(ModelChangedEvent evt) {
				// rebuild the view and select the added components
				PNEditorView.this.rebuildFromScratch();
				// Every model change rebuilds the view. Only additions also adjust the padding and
				// replace the selection with the added entities.
				if(evt.getType() == ModelChangedEvent.Type.add) {					
					PNEditorView.this.editor.adjustPadding();
					// Marks as selected the added components 
					// Blocks selection changed events during selection update
					PNEditorView.this.editor.getSelectionModel().beginSelectionBlock();
					PNEditorView.this.editor.getSelectionModel().clearSelection();
					for(PNEntity entity : evt.getEntities()) {					
						PNEditorView.this.editor.getSelectionModel().addSelectedComponent(editor.findComponent(entity));
					}
					PNEditorView.this.editor.getSelectionModel().endSelectionBlock();
				}
			}
		});
	}
	
	/**
	 * Processes AddJoint request from component <i>connectorComponent</i> to <i>jointPoint</i>
	 * by inserting a new joint.
	 * @param connectorComponent connector (Arc or InhibitorArc) component pointed by user mouse
	 * @param jointPoint where the joint must be placed
	 */
	private void insertJoint(PNConnectorComponent connectorComponent, Point jointPoint) {		
		// History collecting
		IHistoryComposite hc = new HistoryComposite("Joint added");		
		JointComponent jointComponent = new JointComponent(new Joint(), this.showJoints);
		editor.addPNComponent(jointComponent);		
		// Create connector of the same kind
		PNConnectorComponent newConnectorComponent = connectorComponent.createConnector();
		// Links to nodes
		PNNodeComponent toNode = connectorComponent.getToNode();
		toNode.removeInConnectorComponent(connectorComponent);
		jointComponent.addInConnectorComponent(connectorComponent);
		jointComponent.addOutConnectorComponent(newConnectorComponent);
		toNode.addInConnectorComponent(newConnectorComponent);
		// Update bounding box of the new connector
		newConnectorComponent.updateBounds();
		editor.addPNComponent(newConnectorComponent);		
		// Create and place joint
		PNConnector inConnector = connectorComponent.getEntity();
		PNConnector outConnector = newConnectorComponent.getEntity();
		Joint j = jointComponent.getEntity();
		// The mouse point is in zoomed view coordinates. The model stores logical coordinates.
		Point pt = editor.toLogicalPoint(jointPoint);
		j.setLocation(pt.x, pt.y);
		// Model insertion
		getDocument().insertJoint(j, inConnector, outConnector, hc);
		// History registering
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));    	
		// Re-bind components to model (location)
		editor.reboundComponentFromModel(jointComponent);
		editor.repaint();
		// Select the new joint
		editor.getSelectionModel().setSelectedComponent(jointComponent);
	}
	
	
	/**
	 * Processes RemoveJoint request from component <i>jointComponent</i>
	 * removing the Joint.
	 * @param jointComponent joint component pointed by mouse to be removed
	 */
	private void removeJoint(JointComponent jointComponent) {					
		
		// View update
		PNConnectorComponent inConnector = jointComponent.getInConnectorComponent();
		PNConnectorComponent outConnector = jointComponent.getOutConnectorComponent();	    	
		// This reverses insertJoint. The incoming connector is reattached to the outgoing
		// connector's target, and the outgoing connector and the joint are discarded.
		PNNodeComponent toNode = outConnector.getToNode();
		jointComponent.removeInConnectorComponent(inConnector);
		jointComponent.removeOutConnectorComponent(outConnector);
		toNode.removeInConnectorComponent(outConnector);
		toNode.addInConnectorComponent(inConnector);
		// The in-connector's endpoint moved from the joint to the target node, so its bounds must
		// be recomputed.
		inConnector.updateBounds();
		editor.removePNComponent(outConnector);
		editor.removePNComponent(jointComponent);
		
		// History collection
		IHistoryComposite hc = new HistoryComposite("Joint removed");
		getDocument().removeJoint(jointComponent.getEntity(), hc);
		
		// History registering
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
		editor.repaint();
	}
	
	/**
	 * Processes note text modification request from user. Consecutive edits of the 
	 * same note are grouped in a NoteSatelliteTextHistoryComposite, so that they are 
	 * undone together. <br/>
	 * A new composite is created when:
	 * <ul>
	 * <li>no composite exists yet;</li>
	 * <li>a different note is being edited;</li>
	 * <li>the Levenshtein distance between the last text and the new text exceeds 10.</li>
	 * </ul> 
	 * 
	 * @param c note component pointed by user mouse
	 * @param newText text being entered
	 */
	private void noteTextModified(NoteComponent c, String newText) {		
		// Create NoteSatelliteTextHistoryComposite if needed
		Note noteSatellite = (Note) c.getEntity();
		// No need to create new history composite if the same noteSatellite is being edited
		if (noteTextHistoryComposite == null 
				|| noteTextHistoryComposite.getLastSatellite() != noteSatellite
				|| new LevenshteinDistance().apply(noteTextHistoryComposite.getLastText(), newText) > 10
				) 			
		{	
			// Save the note's text before this edit, which the model still holds
			String lastText = noteSatellite.getText();
			noteTextHistoryComposite = new NoteSatelliteTextHistoryComposite();
			// The composite is registered in history before it holds any edit. Later calls for the
			// same note add to this already registered entry.
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), noteTextHistoryComposite));
			noteTextHistoryComposite.setLastContext(noteSatellite, lastText) ;
		}
		// Model update with history keeping
		getDocument().setNoteText(noteSatellite, newText, noteTextHistoryComposite.getLastText(), noteTextHistoryComposite);			
		editor.repaint();
	}
	
	/**
	 * Processes note resized request from user mouse by adjusting underlying data.  
	 * @param c note component pointed by user mouse
	 */
	private void noteSizeModified(NoteComponent c) {
		// History collection
		IHistoryComposite hc = new HistoryComposite("Note size modified");
		// Component size is in zoomed screen pixels, while the model stores unzoomed units. For
		// example, a width of 300 at zoom 1.5 is stored as 200.
		int width = (int)Math.round(c.getWidth()/ editor.getZoom());
		int height = (int)Math.round(c.getHeight() / editor.getZoom());		
		getDocument().setNoteSize((Note)c.getEntity(), width, height, hc);
		// History registering
		getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc)); 
		// Repaint
		editor.repaint();
	}
	
	/**
	 * Installs a new controller, uninstalling the current one.
	 * @param newController new controller to be installed
	 */
	public void setController(IPNController newController) {
		// The old controller is uninstalled before the new one is installed, so the two never
		// handle editor events at the same time. Passing null leaves no controller installed.
		if (controller != null) {
			controller.uninstall(getDocument(), editor);
		}
		if (newController != null) {
			newController.install(getDocument(), editor);
		}
		this.controller = newController;	
		updateStatusBar(true);
	}
	
	/** @return current controller. */
	public IPNController getController() {
		return controller;
	}
	
	@Override
	public PNEditorDocument getDocument() {
		return (PNEditorDocument) super.getDocument();
	}
	
	public void onActivate(boolean bActivate) {
		if (bActivate) {
			// Refresh the view			
		    editor.repaint();
		}		
	    updateStatusBar(bActivate);
	}
	
	/**
	 * Complete removal of selected elements, correctly managing dependencies between entities.
	 */
	public void deleteSelectedElements() {
		// A set, so that two selected components that share an entity are passed only once.
		Collection<PNEntity> entities = new HashSet<>();
		Collection<PNComponent> selected = editor.getSelectionModel().getSelectedComponents();
		// Components to entities
		for(PNComponent component : selected) {
			entities.add(component.getEntity());
		}
		// History collection
		HistoryComposite hc = new HistoryComposite("Delete elements");
		getDocument().removeEntitiesWithDependents(entities, hc);		
		// History registering
		if (hc.getSize() > 0)
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
		// Every view of the document rebuilds
		getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
	}

	/**
	 * Indicates whether the view has selected elements, thus actions on the such user selection
	 * (like copying/cutting/deleting) can be enabled.
	 * @return true if there are elements currently selected
	 */
	public boolean hasSelectedElements() {
		return editor.getSelectionModel().getSelectedComponentCount() > 0;			
	}
	
	/**
	 * Sets the proper message in status bar according to currently installed mouse handler.
	 * @param active true if the view is active; otherwise the message is cleared
	 */
	private void updateStatusBar(boolean active) {
		// When the view is inactive or has no controller, both text and tooltip are cleared.
		String text = active && controller != null ? controller.getDescription() : "";
		String tooltip = active && controller != null ? 
				"<html><body>" 
				+ controller.getHandlersDescription()
				+ "</body></html>" 
				: "";
		IStatusBarItem item = statusBar.getSection(SB_CONTROLLER_SECTION).getItem(SB_CONTROLLER_TEXT);
		item.setText(text);
		item.setToolTipText(tooltip);
	}
	
	/**
	 * Restore status of the view by cleaning the current elements (selected or not) 
	 * and replacing them with the ones from the document.
	 * Put the elements in a reasonable order (by type) and restores the selection.
	 */
	private void rebuildFromScratch() {
		Set<PNEntity> selectedEntities = new HashSet<PNEntity>();
		// Store selected entities
		Collection<PNComponent> selected = editor.getSelectionModel().getSelectedComponents();
		for(PNComponent component : selected)
			selectedEntities.add(component.getEntity());
		// Delete all entity components
		editor.getSelectionModel().clearSelection();
		editor.removeAll();
	
		// Instantiate components
		Set<PNEntity> entities = new TreeSet<PNEntity>(new PNEntityComparator() {			
			@Override protected int getPlacePriority() { return 0; }
			@Override protected int getTransitionPriority() { return 1; }	
			@Override protected int getNotePriority() { return 2; }
			@Override protected int getJointPriority() { return 3; }
			@Override protected int getInhibitorArcPriority() { return 4; }
			@Override protected int getArcPriority() { return 5; }
			@Override protected int getNoteConnectorPriority() { return 6; }
			@Override protected int getTextSatellitePriority() { return 7; }
		});
		// Every document entity is visited. Hidden notes, their connectors and their joints are
		// filtered inside the visitor.
		entities.addAll(getDocument().getEntities());
		UpdateViewVisitor v = new UpdateViewVisitor(editor, showNotes, showJoints, pdManager);
		for(PNEntity entity : entities) {
			entity.accept(v);
		}
		// Restore selection (if still visible and existing)	
		// Block selection events
		editor.getSelectionModel().beginSelectionBlock();
		// Components were all recreated above, so selection is restored by matching entities
		// rather than the old component objects. Selected entities that are no longer shown are
		// simply left unselected.
		for (Component c : editor.getComponents()) {
			if (c instanceof PNComponent)  {
				PNComponent tpnComp = ((PNComponent)c);
				if (selectedEntities.contains(tpnComp.getEntity()))
					editor.getSelectionModel().addSelectedComponent(tpnComp);
			}
		}
		// Unblock selection events and notify selection changed
		editor.getSelectionModel().endSelectionBlock();
		// Reset note text history grouping
		noteTextHistoryComposite = null;
		editor.revalidate();
		editor.repaint();
	}
	
	/** @return all actually currently selected components. */
	public Collection<PNComponent> getSelectedComponents() {
		return editor.getSelectionModel().getSelectedComponents();
	}
	
	// Properties panel editing /////////////////////////////////////
	
	/**
	 * Opens the properties dialog and populates it with properties
	 * of currently selected entities.
	 */
	public void openProperties() {
		// Retrieves all the selected properties
		Collection<IProperty> selectedProperties = getSelectedProperties();
		// With no properties selected, no dialog is shown.
		if (!selectedProperties.isEmpty()) {
			// Prepares the dialog box and show it
			final JOkCancelDialog dlg = new JOkCancelDialog(PNEditorView.this);
			dlg.setSubtitleText("Property editor");
			dlg.setSubtitleDescription("Edit properties of the selected components");
			dlg.setSubtitleIcon(new ImageIcon(PNEditorView.class.getResource("/images/config.png")));
			PropertyEditorPanel panel = new PropertyEditorPanel(getDocument(), selectedProperties, new IPropertyValidationCallback() {
				@Override
				public void propertyValidationChanged(boolean valid, String validationMessage, Component... components) {
					// OK button is disabled while some property is not valid
					dlg.getOkButton().setEnabled(valid);
				}
			});
			panel.setBorder(new EmptyBorder(10, 10, 10, 10));
			dlg.setContentPane(panel);
			dlg.setMinimumSize(new Dimension(250, 300));
			dlg.setPreferredSize(new Dimension(550, 500));
			dlg.pack();
			// Changes are applied only on OK. History, the modified flag and the rebuild happen
			// only if applying recorded at least one change.
			if(dlg.openDialog()) {
				IHistoryComposite hc = new HistoryComposite();
				panel.apply(hc);
				if(hc.getSize() > 0) {
					getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
					getDocument().setModified(true);
					getDocument().notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
				}
			}
		}
	}
	
	/**
	 * @return All the properties contained in the entities represented 
	 * by the PNComponents currently selected
	 */
	private Collection<IProperty> getSelectedProperties() {
		Collection<IProperty> ret = new ArrayList<IProperty>();
		Collection<PNComponent> selectedComponents = editor.getSelectionModel().getSelectedComponents();
		// Collects any property from any component
		for(PNComponent c : selectedComponents) {
			ret.addAll(c.getEntity().getProperties());
		}
		return ret;
	}
	
	// Context sensitive menu ///////////////////////////////////////
	
	/**
	 * Populates the context menu.
	 * @param menu the popup menu to be populated
	 */
	private void populateContextMenu(JPopupMenu menu) {
		menu.add(ActionFactory.getAction(EditCutAction.class));
		menu.add(ActionFactory.getAction(EditCopyAction.class));
		menu.add(ActionFactory.getAction(EditPasteAction.class));
		menu.addSeparator();
		menu.add(ActionFactory.getAction(DeleteSelectedElementsAction.class));
		menu.addSeparator();
		menu.add(new FeatureMenu());
		menu.addSeparator();
		addPropertyActions(menu);
		menu.add(ActionFactory.getAction(ViewPropertiesAction.class));
	} 
	
	/**
	 * Adds actions about properties to context menu.
	 * @param menu the popup menu receiving the actions
	 */
	private void addPropertyActions(JPopupMenu menu) {
		Map<String, Set<IProperty>> propertyMap = new HashMap<String, Set<IProperty>>();
		// The component count before this method runs is kept to tell whether any descriptor added
		// menu items. The separator is appended only in that case.
		int count = menu.getComponentCount();
		// Groups properties in a map of the form property-id -> set of IProperty
		for (PNComponent c : editor.getSelectionModel().getSelectedComponents())
			for (IProperty p : c.getEntity().getProperties()) {
				String id = p.getId();			
				Set<IProperty> properties = propertyMap.get(id);			
				if (properties == null) {
					properties = new HashSet<IProperty>();
					propertyMap.put(id, properties);
				}
				properties.add(p);
			}
		// Adds actions to context menu for each property
		for (String id : propertyMap.keySet()) {
			IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(id);
			pd.populateContextMenu(menu, getDocument(), propertyMap.get(id));
		}
		// Add a separator if any action was added
		if (count != menu.getComponentCount())
			menu.addSeparator();
	}
	
	// Getters & setters ////////////////////////////////////////////
	
	public boolean isShowNotes() 			{ return this.showNotes; }
	public void setShowNotes(boolean showNotes) {
		this.showNotes = showNotes;
		// Notes and their connectors are added or dropped only during a rebuild. Padding is
		// adjusted afterwards because the occupied area may change.
		rebuildFromScratch();
		editor.adjustPadding();
	}

	public boolean isShowJoints() 			{ return this.showJoints; }
	public void setShowJoints(boolean showJoints) {
		this.showJoints = showJoints;
		// Joint components take showJoints only when created, so they must be rebuilt for the
		// change to show.
		rebuildFromScratch();
		editor.adjustPadding();
	}
	
	public boolean isSnapEnabled() { return snapEnabled; }
	public void setUseRulers(boolean useRulers) { this.snapEnabled = useRulers; }
	
	public void setShowGrid(boolean show) {
		// At most one grid decorator is installed. Repeated calls with the same value change
		// nothing but still repaint.
		if (show && gridDecorator == null) {
			gridDecorator = new GridDecorator();
			editor.addPaintDecorator(gridDecorator);
		} else if (!show && gridDecorator != null) {
			editor.removePaintDecorator(gridDecorator);
			gridDecorator = null;
		}
		repaint();
	}
	
	public boolean isShowGrid() { return gridDecorator != null; }
	
	public SnapConfiguration getSnapConfiguration() { return snapConfiguration; }
	
	public Graphics2D externalPaint(Graphics2D g2) { 
		// delegates rendering of document elements to PNEditor 
		editor.externalPaint(g2);
		// The same Graphics2D is returned after the editor has painted on it.
		return g2; 
	}

	public boolean isShowTooltips() {
		return editor.isShowTooltips();
	}

	public void setShowTooltips(boolean showTooltips) {
		editor.setShowTooltips(showTooltips);
	}

	public PNEditor getPNEditor() {
		return editor;
	}
	
}
