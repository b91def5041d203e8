/*
 * Describes the marking property, a per-entity token count. It edits the count with an integer
 * editor checked by IntegerRangeValidator(0, null), stores it in the "marking" attribute and adds
 * "Add token" and "Remove token" items to the context menu of the selected properties. Each menu
 * action changes every affected property in one go and collects one undo command per change in a
 * single composite. It records that composite in the document history wrapped in
 * RebuildHistoryDecorator, marks the document modified and sends views a rebuild event.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JMenuItem;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.editors.IntegerPropertyEditor;
import org.zalrerix.oris.pneditor.properties.editors.IntegerRangeValidator;
import org.zalrerix.oris.pneditor.properties.renderers.MarkingRenderer;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.w3c.dom.Element;

@Install
public class MarkingPropertyDescriptor extends AbstractPropertyDescriptor<MarkingProperty> {

    public MarkingPropertyDescriptor() {
        super("default.marking", MarkingProperty.class);
    }

    @Override
    public IPropertyEditor<MarkingProperty> createEditor(PNEditorDocument document) {
        IntegerPropertyEditor<MarkingProperty> propertyEditor = new IntegerPropertyEditor<MarkingProperty>("Marking:", 0,
                null, true, MarkingProperty.class);
        // The validator is set after construction so the editor checks entered values through it.
        propertyEditor.setValidator(new IntegerRangeValidator(0, null));
        return propertyEditor;
    }

    @Override
    public void installUI(MarkingProperty property, PNComponent component) {
        component.addRenderer(new MarkingRenderer(), false);
    }

    @Override
    public boolean save(MarkingProperty property, Element propertyElement) {
        super.save(property, propertyElement);
        // The count is written in decimal, matching what getIntAttribute parses back in load.
        propertyElement.setAttribute("marking", Integer.toString(property.getTokenCount()));
        return true;
    }

    @Override
    public void load(MarkingProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // A missing or non-numeric attribute loads as zero tokens; marking="3" loads as three.
        property.setTokenCount(getIntAttribute(propertyElement, "marking", 0));
    }

    @Override
    public void populateContextMenu(JPopupMenu menu, final PNEditorDocument document,
            final Collection<MarkingProperty> properties) {
        // The listeners capture document and properties, so a click acts on the selection present
        // when the menu was built.
        JMenuItem addTokenMi = new JMenuItem("Add token");
        addTokenMi.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addToken(document, properties);
            }
        });
        menu.add(addTokenMi);
        JMenuItem removeTokenMi = new JMenuItem("Remove token");
        // Enablement is decided once, while the menu is built, not when the item is clicked.
        removeTokenMi.setEnabled(isRemoveEnabled(properties));
        removeTokenMi.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeToken(document, properties);
            }
        });
        menu.add(removeTokenMi);
    }

    /**
     * Returns true as soon as one property holds a token: counts [0, 2, 0] give true, an all-zero
     * or empty collection gives false.
     */
    private boolean isRemoveEnabled(Collection<MarkingProperty> properties) {
        for (MarkingProperty mp : properties) {
            if (mp.getTokenCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every selected property gains one token, including those at zero, and all commands share one
     * composite so a single undo reverts the whole click.
     */
    private void addToken(final PNEditorDocument document, final Collection<MarkingProperty> properties) {
        IHistoryComposite hc = new HistoryComposite();
        for (final MarkingProperty mp : properties) {
            // The token is added immediately; the command only replays or reverses it later.
            mp.addToken();
            hc.addCommand(new IHistoryCommand() {

                @Override
                public void undo() throws HistoryException {
                    mp.removeToken();
                }

                @Override
                public void redo() throws HistoryException {
                    mp.addToken();
                }

                @Override
                public String getHistoryName() {
                    return "Token added";
                }
            });
        }
        // The composite enters the history as one entry, wrapped in RebuildHistoryDecorator
        // together with the document.
        document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
        document.setModified(true);
        // A rebuild event is sent because token counts changed through the menu rather than
        // through the property editor.
        document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
    }

    /**
     * Applied to the properties that have tokens; the menu item is enabled if any one of them has a
     * token.
     */
    private void removeToken(final PNEditorDocument document, final Collection<MarkingProperty> properties) {
        IHistoryComposite hc = new HistoryComposite();
        for (final MarkingProperty mp : properties) {
            // Properties already at zero are skipped so no count goes negative and undo never adds
            // a token that was not removed: counts [0, 2] become [0, 1], and the composite holds
            // one command.
            if (mp.getTokenCount() == 0) {
                continue;
            }
            mp.removeToken();
            hc.addCommand(new IHistoryCommand() {

                @Override
                public void undo() throws HistoryException {
                    mp.addToken();
                }

                @Override
                public void redo() throws HistoryException {
                    mp.removeToken();
                }

                @Override
                public String getHistoryName() {
                    return "Token removed";
                }
            });
        }
        document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
        document.setModified(true);
        document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
    }
}
