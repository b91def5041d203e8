package org.zalrerix.oris.pneditor.components.pn;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.SelectionComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.handlers.AbstractHandler;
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
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.AbstractTextSatelliteProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * Drawing surface of a net. The {@link PNComponent}s are Swing children placed at absolute
 * positions: view = logical &times; zoom + translation, where the translation is the padding that
 * keeps every component at positive coordinates.
 * <ul>
 * <li>Mouse input goes to the handlers installed by the current controller: editor handlers on the
 *     editor itself, and a fresh copy of the component handler chain on every component.</li>
 * <li>Selection through a {@link DefaultPNEditorSelectionModel}.</li>
 * <li>Paint decorators (grid, snap rulers) before or after the components.</li>
 * <li>Context menu (filled by the {@link IPNEditorListener}s), double click for the properties,
 *     tooltips, and a {@link TransferHandler} copying the selected entities for the Edit actions.</li>
 * </ul>
 */
public class PNEditor extends JComponent {

	/** Padding around the components, in pixels. */
	private static final int MARGIN = 50;
	/** Smallest zoom. */
	private static final double MIN_ZOOM = 0.1;
	/** Client property of a component holding the handler copies installed into it. */
	private static final String HANDLERS_KEY = "pneditor.handlers";
	/** Offset of each paste from the copied elements, in logical units. */
	private static final int PASTE_OFFSET = 20;

	private double zoom = 1;
	private Dimension translation = new Dimension(MARGIN, MARGIN);
	private IPNEditorSelectionModel selectionModel = new DefaultPNEditorSelectionModel();
	private List<IPNEditorPaintDecorator> decorators = new ArrayList<IPNEditorPaintDecorator>();
	/** Component handler chains of the current controller, copied into each component. */
	private List<AbstractHandler> componentHandlers = new ArrayList<AbstractHandler>();
	private EventListenerList listenerList = new EventListenerList();
	private boolean showTooltips = true;

	/**
	 * Opens the context menu on a popup trigger and the properties on a double click of a node.
	 */
	private MouseAdapter popupHandler = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			requestFocusInWindow();
			showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && e.getComponent() instanceof PNNodeComponent
					&& !(e.getComponent() instanceof JointComponent)) {
				fireOpenProperties();
			}
		}
	};

	public PNEditor() {
		setLayout(null);
		setOpaque(true);
		setBackground(Color.white);
		setFocusable(true);
		setPreferredSize(new Dimension(MARGIN * 2, MARGIN * 2));
		selectionModel.addSelectionListener(new IPNEditorSelectionListener() {
			@Override
			public void selectionChanged(PNEditorSelectionEvent e) {
				repaint();
			}
		});
		addMouseListener(popupHandler);
		setTransferHandler(new EntityTransferHandler());
	}

	// Coordinates and zoom ////////////////////////////////////////

	public double getZoom() {
		return zoom;
	}

	/**
	 * Changes the zoom (at least 0.1), re-bounds every component and scrolls so that
	 * {@code keepFixed} shows the same logical point as before.
	 * @param zoom new zoom
	 * @param keepFixed a point in editor coordinates, or null
	 */
	public void setZoom(double zoom, Point keepFixed) {
		zoom = Math.max(MIN_ZOOM, zoom);
		double lx = 0, ly = 0;
		if (keepFixed != null) {
			lx = (keepFixed.x - translation.width) / this.zoom;
			ly = (keepFixed.y - translation.height) / this.zoom;
		}
		this.zoom = zoom;
		reboundAll();
		adjustPadding();
		if (keepFixed != null) {
			validateScrollPane();
			scrollView((int) Math.round(lx * zoom) + translation.width - keepFixed.x,
					(int) Math.round(ly * zoom) + translation.height - keepFixed.y);
		}
		repaint();
	}

	/**
	 * @param p a point in editor coordinates
	 * @return the logical (model) point shown there
	 */
	public Point toLogicalPoint(Point p) {
		return new Point((int) Math.round((p.x - translation.width) / zoom),
				(int) Math.round((p.y - translation.height) / zoom));
	}

	/** @return offset of the logical origin in editor coordinates */
	public Dimension getTranslation() {
		return new Dimension(translation);
	}

	/** @return the plain 12 point label font scaled by the zoom */
	public Font getDefaultFont() {
		Font font = UIManager.getFont("Label.font");
		if (font == null) {
			font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		}
		return font.deriveFont(Font.PLAIN, (float) (12 * zoom));
	}

	/**
	 * Recomputes the padding so that every component lies at least {@link #MARGIN} pixels inside,
	 * moves the components when the logical origin moves, and sets the preferred size.
	 */
	public void adjustPadding() {
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				minX = Math.min(minX, c.getX() - translation.width);
				minY = Math.min(minY, c.getY() - translation.height);
			}
		}
		// Logical content at negative coordinates widens the padding; otherwise the origin stays
		// at the margin.
		int tx = MARGIN - Math.min(0, minX == Integer.MAX_VALUE ? 0 : minX);
		int ty = MARGIN - Math.min(0, minY == Integer.MAX_VALUE ? 0 : minY);
		int dx = tx - translation.width;
		int dy = ty - translation.height;
		if (dx != 0 || dy != 0) {
			translation = new Dimension(tx, ty);
			// Connectors follow their nodes, so only the other components are moved.
			for (Component c : getComponents()) {
				if (!(c instanceof PNConnectorComponent)) {
					c.setLocation(c.getX() + dx, c.getY() + dy);
				}
			}
			for (Component c : getComponents()) {
				if (c instanceof PNConnectorComponent) {
					((PNConnectorComponent) c).updateBounds();
				}
			}
		}
		int maxX = 0, maxY = 0;
		for (Component c : getComponents()) {
			maxX = Math.max(maxX, c.getX() + c.getWidth());
			maxY = Math.max(maxY, c.getY() + c.getHeight());
		}
		setPreferredSize(new Dimension(maxX + MARGIN, maxY + MARGIN));
		revalidate();
		if (dx != 0 || dy != 0) {
			// Keeps the content still on screen
			validateScrollPane();
			scrollView(dx, dy);
		}
		repaint();
	}

	/**
	 * Moves the view of the enclosing viewport by (dx, dy), within the editor's extent.
	 */
	public void scrollView(int dx, int dy) {
		if (getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) getParent();
			Point p = viewport.getViewPosition();
			Dimension view = viewport.getViewSize();
			Dimension extent = viewport.getExtentSize();
			p.x = Math.max(0, Math.min(p.x + dx, view.width - extent.width));
			p.y = Math.max(0, Math.min(p.y + dy, view.height - extent.height));
			viewport.setViewPosition(p);
		}
	}

	/** @return pixels scrolled per wheel unit */
	public int getScrollableUnitIncrement() {
		return 16;
	}

	private void validateScrollPane() {
		Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (scrollPane != null) {
			scrollPane.validate();
		}
	}

	// Components //////////////////////////////////////////////////

	public IPNEditorSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/** @return the component of the entity, or null */
	public PNComponent findComponent(PNEntity entity) {
		for (Component c : getComponents()) {
			if (c instanceof PNComponent && entity != null && ((PNComponent) c).getEntity() == entity) {
				return (PNComponent) c;
			}
		}
		return null;
	}

	/**
	 * @param p a point in editor coordinates
	 * @return every component containing the point, topmost first
	 */
	public Collection<PNComponent> getComponentsFromPoint(Point p) {
		List<PNComponent> ret = new ArrayList<PNComponent>();
		for (Component c : getComponents()) {
			if (c instanceof PNComponent && c.contains(p.x - c.getX(), p.y - c.getY())) {
				ret.add((PNComponent) c);
			}
		}
		return ret;
	}

	/**
	 * Adds a component and installs into it a copy of each component handler chain.
	 */
	public void addPNComponent(PNComponent c) {
		add(c);
		for (AbstractHandler h : componentHandlers) {
			installCopy(c, h);
		}
		c.addMouseListener(popupHandler);
		ToolTipManager.sharedInstance().registerComponent(c);
		c.repaint();
	}

	/**
	 * Removes a component, dropping it from the selection and uninstalling its handlers.
	 */
	public void removePNComponent(PNComponent c) {
		if (c.isSelected()) {
			selectionModel.removeSelectedComponent(c);
		}
		for (AbstractHandler h : componentHandlers) {
			uninstallCopy(c, h);
		}
		c.removeMouseListener(popupHandler);
		ToolTipManager.sharedInstance().unregisterComponent(c);
		remove(c);
		repaint();
	}

	public void reboundComponentFromModel(PNComponent c) {
		c.reboundFromModel(zoom, translation);
	}

	private void reboundAll() {
		// Nodes first, so the connectors are computed from their final bounds.
		for (Component c : getComponents()) {
			if (c instanceof PNNodeComponent) {
				reboundComponentFromModel((PNComponent) c);
			}
		}
		for (Component c : getComponents()) {
			if (c instanceof PNConnectorComponent) {
				reboundComponentFromModel((PNComponent) c);
			}
		}
	}

	/**
	 * Nodes and the selection rectangle go on top of the connectors (Swing paints the first child
	 * last and gives it the mouse first).
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (index == -1 && (comp instanceof SelectionComponent
				|| comp instanceof PNNodeComponent && !(comp instanceof DragNodeComponent))) {
			index = 0;
		}
		super.addImpl(comp, constraints, index);
	}

	/** Components overlap. */
	@Override
	public boolean isOptimizedDrawingEnabled() {
		return false;
	}

	// Handlers ////////////////////////////////////////////////////

	public void installHandler(AbstractHandler handler) {
		handler.installInto(this);
	}

	public void uninstallHandler(AbstractHandler handler) {
		handler.uninstallFrom(this);
	}

	/**
	 * Installs a fresh copy of the chain into every component, now and for the components added
	 * later.
	 */
	public void installComponentHandler(AbstractHandler handler) {
		componentHandlers.add(handler);
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				installCopy((PNComponent) c, handler);
			}
		}
	}

	public void uninstallComponentHandler(AbstractHandler handler) {
		componentHandlers.remove(handler);
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				uninstallCopy((PNComponent) c, handler);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<AbstractHandler, AbstractHandler> getInstalledHandlers(PNComponent c) {
		Map<AbstractHandler, AbstractHandler> map = (Map<AbstractHandler, AbstractHandler>) c.getClientProperty(HANDLERS_KEY);
		if (map == null) {
			map = new HashMap<AbstractHandler, AbstractHandler>();
			c.putClientProperty(HANDLERS_KEY, map);
		}
		return map;
	}

	private static void installCopy(PNComponent c, AbstractHandler handler) {
		AbstractHandler copy = handler.newInstance();
		copy.installInto(c);
		getInstalledHandlers(c).put(handler, copy);
	}

	private static void uninstallCopy(PNComponent c, AbstractHandler handler) {
		AbstractHandler copy = getInstalledHandlers(c).remove(handler);
		if (copy != null) {
			copy.uninstallFrom(c);
		}
	}

	// Painting ////////////////////////////////////////////////////

	public void addPaintDecorator(IPNEditorPaintDecorator decorator) {
		decorators.add(decorator);
		repaint();
	}

	public void removePaintDecorator(IPNEditorPaintDecorator decorator) {
		decorators.remove(decorator);
		repaint();
	}

	/** Background and pre-paint decorators. */
	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		paintDecorators(g, true);
	}

	/** Components, then the post-paint decorators. */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		paintDecorators(g, false);
	}

	private void paintDecorators(Graphics g, boolean pre) {
		// Decorators are editing aids and are left out of exports
		if (isPaintingForPrint()) {
			return;
		}
		for (IPNEditorPaintDecorator d : new ArrayList<IPNEditorPaintDecorator>(decorators)) {
			if (d.isPrePaint() == pre) {
				Graphics2D g2 = (Graphics2D) g.create();
				d.paint(g2, this);
				g2.dispose();
			}
		}
	}

	/**
	 * Paints the whole net, components included, into a foreign graphics (e.g. an SVG generator),
	 * without selection, grid and rulers.
	 */
	public void externalPaint(Graphics2D g2) {
		// The editor must cover every component, even before the next layout
		int width = getWidth(), height = getHeight();
		for (Component c : getComponents()) {
			width = Math.max(width, c.getX() + c.getWidth() + MARGIN);
			height = Math.max(height, c.getY() + c.getHeight() + MARGIN);
		}
		setSize(width, height);
		print(g2);
	}

	public boolean isShowTooltips() {
		return showTooltips;
	}

	public void setShowTooltips(boolean showTooltips) {
		this.showTooltips = showTooltips;
	}

	// Listeners ///////////////////////////////////////////////////

	public void addPNEditorListener(IPNEditorListener listener) {
		listenerList.add(IPNEditorListener.class, listener);
	}

	public void removePNEditorListener(IPNEditorListener listener) {
		listenerList.remove(IPNEditorListener.class, listener);
	}

	public void fireAddJointRequested(PNConnectorComponent connector, Point position) {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.addJointRequested(connector, position);
		}
	}

	public void fireRemoveJointRequested(JointComponent joint) {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.removeJointRequested(joint);
		}
	}

	public void fireNoteTextModified(NoteComponent note, String text) {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.noteTextModified(note, text);
		}
	}

	public void fireNoteSizeModified(NoteComponent note) {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.noteSizeModified(note);
		}
	}

	public void firePopulateContextMenu(JPopupMenu menu) {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.populateContextMenu(menu);
		}
	}

	public void fireOpenProperties() {
		for (IPNEditorListener l : listenerList.getListeners(IPNEditorListener.class)) {
			l.openProperties();
		}
	}

	/**
	 * On a popup trigger, selects the component under the mouse (unless it is already selected),
	 * or clears the selection on the background, then shows the menu the listeners fill.
	 */
	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		if (e.getComponent() instanceof PNComponent) {
			PNComponent c = (PNComponent) e.getComponent();
			if (!c.isSelected()) {
				selectionModel.setSelectedComponent(c);
			}
		} else {
			selectionModel.clearSelection();
		}
		JPopupMenu menu = new JPopupMenu();
		firePopulateContextMenu(menu);
		if (menu.getComponentCount() > 0) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	// Clipboard ///////////////////////////////////////////////////

	/**
	 * Copies of the copied entities, kept out of any document; each paste copies them again.
	 */
	private static class EntitySelection implements Transferable {
		private static final DataFlavor FLAVOR = new DataFlavor(EntitySelection.class, "Petri net elements");
		private final List<PNEntity> entities;
		/** Number of pastes so far, giving the offset of the next one. */
		private int pastes;

		EntitySelection(List<PNEntity> entities, int pastes) {
			this.entities = entities;
			this.pastes = pastes;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { FLAVOR };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return FLAVOR.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return this;
		}
	}

	/**
	 * Cut, copy and paste of the selected entities of the editor's {@link PNEditorView}. Copy takes
	 * the selected nodes and every connector (with its joints) running between them; cut deletes
	 * the selection as one undoable step; paste adds new entities with new UUIDs, offset, as one
	 * undoable step, renaming places and transitions whose names are taken.
	 */
	private class EntityTransferHandler extends TransferHandler {

		private PNEditorView getView() {
			return (PNEditorView) SwingUtilities.getAncestorOfClass(PNEditorView.class, PNEditor.this);
		}

		/** Cut and copy need a selection in an editor view. */
		@Override
		public int getSourceActions(JComponent c) {
			return getView() != null && selectionModel.getSelectedComponentCount() > 0 ? COPY_OR_MOVE : NONE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			PNEditorView view = getView();
			if (view == null || selectionModel.getSelectedComponentCount() == 0) {
				return null;
			}
			Set<PNEntity> selected = new LinkedHashSet<PNEntity>();
			for (PNComponent pc : selectionModel.getSelectedComponents()) {
				selected.add(pc.getEntity());
			}
			Set<PNEntity> entities = new LinkedHashSet<PNEntity>(selected);
			for (PNEntity e : view.getDocument().getEntities()) {
				if (e instanceof PNConnector && selected.contains(((PNConnector) e).getRealFromNode())
						&& selected.contains(((PNConnector) e).getRealToNode())) {
					entities.add(e);
					entities.add(((PNConnector) e).getFromNode());
					entities.add(((PNConnector) e).getToNode());
				}
			}
			List<PNEntity> copies = duplicate(entities, 0);
			return copies.isEmpty() ? null : new EntitySelection(copies, 0);
		}

		@Override
		protected void exportDone(JComponent source, Transferable data, int action) {
			if (action == MOVE && data != null) {
				getView().deleteSelectedElements();
				// The first paste of cut elements puts them back in place
				((EntitySelection) data).pastes = -1;
			}
		}

		@Override
		public boolean canImport(TransferSupport support) {
			return getView() != null && support.isDataFlavorSupported(EntitySelection.FLAVOR);
		}

		@Override
		public boolean importData(TransferSupport support) {
			if (!canImport(support)) {
				return false;
			}
			EntitySelection selection;
			try {
				selection = (EntitySelection) support.getTransferable().getTransferData(EntitySelection.FLAVOR);
			} catch (Exception e) {
				return false;
			}
			selection.pastes++;
			List<PNEntity> pasted = duplicate(selection.entities, PASTE_OFFSET * selection.pastes);
			PNEditorDocument document = getView().getDocument();
			HistoryComposite hc = new HistoryComposite("Paste");
			for (PNEntity e : pasted) {
				if (e instanceof PNNode) {
					NameProperty name = (NameProperty) e.getProperty(NameProperty.PROPERTY_ID);
					String prefix = e instanceof Place ? "p" : "t";
					if (name != null && (name.getName() == null || document.isNameUsed(name.getName()))) {
						name.setName(prefix + document.getMaxNumberNamePostfix(prefix));
					}
					document.addNode((PNNode) e, "Paste", hc);
				} else {
					PNConnector c = (PNConnector) e;
					document.addConnector(c, c.getFromNode(), c.getToNode(), "Paste", hc);
				}
				for (IProperty p : new ArrayList<IProperty>(e.getProperties())) {
					document.addProperty(p, e, hc);
				}
			}
			document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
			document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, pasted.toArray(new PNEntity[0])));
			return true;
		}
	}

	/**
	 * Copies nodes (satellites excepted) and the connectors whose two ends are copied too, with
	 * their properties and installed feature ids. The copies are in no document; their connectors
	 * know their ends, but the nodes do not list them yet. Text satellite properties get no
	 * satellite, only its position as the initial one.
	 * @param sources entities to copy
	 * @param offset shift of the positions, in logical units
	 * @return the copies, nodes first
	 */
	private static List<PNEntity> duplicate(Collection<PNEntity> sources, int offset) {
		Map<PNEntity, PNEntity> copies = new LinkedHashMap<PNEntity, PNEntity>();
		for (PNEntity e : sources) {
			PNNode copy = null;
			if (e instanceof Place) {
				copy = new Place();
			} else if (e instanceof Transition) {
				copy = new Transition();
				((Transition) copy).setRotationAngle(((Transition) e).getRotationAngle());
			} else if (e instanceof Note) {
				copy = new Note();
				((Note) copy).setText(((Note) e).getText());
				((Note) copy).setSize(((Note) e).getWidth(), ((Note) e).getHeight());
			} else if (e instanceof Joint) {
				copy = new Joint();
			}
			if (copy != null) {
				copy.setLocation(e.getX() + offset, e.getY() + offset);
				copies.put(e, copy);
			}
		}
		for (PNEntity e : sources) {
			if (e instanceof PNConnector && copies.containsKey(((PNConnector) e).getFromNode())
					&& copies.containsKey(((PNConnector) e).getToNode())) {
				PNConnector c = (PNConnector) e;
				PNConnector copy = c instanceof Arc ? new Arc() : c instanceof InhibitorArc ? new InhibitorArc() : new NoteConnector();
				copy.setFromNode((PNNode) copies.get(c.getFromNode()));
				copy.setToNode((PNNode) copies.get(c.getToNode()));
				copies.put(e, copy);
			}
		}
		for (Map.Entry<PNEntity, PNEntity> entry : copies.entrySet()) {
			PNEntity copy = entry.getValue();
			copy.setInstalledFeatures(entry.getKey().getInstalledFeatures());
			for (IProperty p : entry.getKey().getProperties()) {
				IProperty pc = p.getCopy();
				if (pc instanceof AbstractTextSatelliteProperty) {
					AbstractTextSatelliteProperty sp = (AbstractTextSatelliteProperty) p;
					AbstractTextSatelliteProperty spc = (AbstractTextSatelliteProperty) pc;
					TextSatellite s = sp.getSatellite();
					Integer x = s != null ? Integer.valueOf(s.getX()) : sp.getInitialX();
					Integer y = s != null ? Integer.valueOf(s.getY()) : sp.getInitialY();
					spc.setSatellite(null);
					spc.setDefaultSatelliteTextProvider();
					spc.setInitialPosition(x == null ? null : x + offset, y == null ? null : y + offset);
				}
				copy.addProperty(pc);
			}
		}
		return new ArrayList<PNEntity>(copies.values());
	}
}
