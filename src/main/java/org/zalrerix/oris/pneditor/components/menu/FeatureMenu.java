/*
 * Lists the features that can be installed on the entities behind the current editor selection,
 * with a checkbox per feature to install or uninstall it. The menu has no fixed items: it is
 * filled when it opens and emptied when it closes, so entries reflect the selection and installed
 * state at opening time. Each item's listener captures the entity set built then. A click goes to
 * installFeature or uninstallFeature, which change the active document, record one undoable step
 * and ask views to rebuild.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.JMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.features.IFeature;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * Features. Here features can be installed and uninstalled.
 */
public class FeatureMenu extends JMenu {

    public FeatureMenu() {
        super("Features");
        // Rebuilding on select and clearing on both deselect and cancel stops stale items and
        // their captured entity sets from surviving into the next opening.
        addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                createMenu();
            }

            @Override
            public void menuDeselected(MenuEvent e) {
                destroyMenu();
            }

            @Override
            public void menuCanceled(MenuEvent e) {
                destroyMenu();
            }
        });
    }

    private void destroyMenu() {
        removeAll();
    }

    private void createMenu() {

        boolean added = false;

        IView view = BeanProvider.getBean(IView.class,
                new AnnotationLiteral<Active>() {
                });

        // When the active view is not a PNEditorView, nothing is added, not even the placeholder,
        // so the menu opens empty.
        if (view instanceof PNEditorView) {

            FeatureManager featureManager = BeanProvider.getBean(FeatureManager.class);

            // A HashSet collapses selected components that share an entity, so each entity is
            // checked and changed once.
            Collection<PNEntity> entities = new HashSet<PNEntity>();
            Collection<PNComponent> selected = ((PNEditorView) view).getSelectedComponents();
            for (PNComponent component : selected) {
                entities.add(component.getEntity());
            }

            if (!entities.isEmpty()) {

                List<IFeature> featureList = getFeatureListForEntities(featureManager, entities);
                if (!featureList.isEmpty()) {
                    for (IFeature feature : featureList) {
                        createMenuItem(feature, entities);
                    }
                    added = true;
                }
            }

            // An empty selection and a selection that no feature fits both end up with this
            // disabled placeholder.
            if (!added) {
                JMenuItem menuItem = new JMenuItem("No feature available for this selection");
                menuItem.setEnabled(false);
                add(menuItem);
            }
        }
    }

    /**
     * The box is ticked only when every entity already has the feature, and some records whether
     * at least one does. For example, with three entities of which two have it, selected is false
     * and some is true. The label then says partially installed, the box is unticked, and a click
     * installs the feature on the remaining entity.
     */
    private void createMenuItem(final IFeature feature, final Collection<PNEntity> entities) {
        boolean selected = true;
        boolean some = false;
        for (PNEntity e: entities) {
            if (!e.getInstalledFeatures().contains(feature.getId())) {
                selected = false;
            } else {
                some = true;
            }
        }
        JCheckBoxMenuItem mi = new JCheckBoxMenuItem("<html><body><strong>" + feature.getName() + "</strong> - " + feature.getDescription() + (some && !selected? " (partially installed)" : "") + "</body></html>");
        mi.setSelected(selected);
        // The click's effect is fixed when the item is built; because the menu is rebuilt on each
        // opening, it matches the state shown.
        if (!selected) {
            mi.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    installFeature(feature, entities);
                }
            });
        } else {
            mi.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    uninstallFeature(feature, entities);
                }
            });

        }
        add(mi);
    }

    /**
     * A feature is offered only if it applies to every entity. The list is sorted by name ignoring
     * case, so its order does not depend on the manager's order.
     */
    private List<IFeature> getFeatureListForEntities(FeatureManager featureManager, Collection<PNEntity> entities) {
        List<IFeature> ret = new ArrayList<IFeature>();
        for (IFeature f: featureManager.getFeatures()) {
            if (isApplicable(f, entities)) {
                ret.add(f);
            }
        }

        Collections.sort(ret, new Comparator<IFeature>() {
            @Override
            public int compare(IFeature o1, IFeature o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        return ret;
    }

    private boolean isApplicable(IFeature f, Collection<PNEntity> entities) {
        for (PNEntity e: entities) {
            if (!f.isApplicable(e)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entities that already have the feature are skipped, so a partial install is completed
     * without repeating work. All changes share one HistoryComposite so a single undo reverts
     * them. If nothing was recorded, no history entry is added and views are not notified.
     */
    private void installFeature(IFeature feature, Collection<PNEntity> entities) {
        PNEditorDocument document = getDocument();

        IHistoryComposite hc = new HistoryComposite();
        for (PNEntity entity: entities) {
            if (!entity.getInstalledFeatures().contains(feature.getId())) {
                document.installFeature(feature, entity, hc);
            }
        }
        if (hc.getSize() > 0) {
            document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
            document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
        }
    }
    
    /**
     * Mirrors installFeature: only entities that have the feature are changed, and the history
     * entry and rebuild notice follow only when something was recorded.
     */
    private void uninstallFeature(IFeature feature, Collection<PNEntity> entities) {
        PNEditorDocument document = getDocument();
        
        IHistoryComposite hc = new HistoryComposite();
        for (PNEntity entity: entities) {
            if (entity.getInstalledFeatures().contains(feature.getId())) {
                document.uninstallFeature(feature, entity, hc);
            }
        }
        if (hc.getSize() > 0) {
            document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
            document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
        }
    }

    /**
     * Any active document that is not a PNEditorDocument makes this cast throw ClassCastException.
     */
    private PNEditorDocument getDocument() {
        return (PNEditorDocument) BeanProvider.getBean(IDocument.class, new AnnotationLiteral<Active>() {});
    }
}
