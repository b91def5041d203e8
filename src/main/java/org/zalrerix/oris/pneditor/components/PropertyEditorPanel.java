package org.zalrerix.oris.pneditor.components;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;

/**
 * Edits the given properties, several entities at once: the properties are grouped by id, and
 * each group gets the editor of its descriptor, under a section per property group (e.g. "Default
 * properties"), ordered by id. The panel reports to its callback whether all editors hold valid
 * values, and shows the message of the first invalid one.
 */
public class PropertyEditorPanel extends JPanel {

	/** Properties by id, ordered by id. */
	private Map<String, Collection<IProperty>> groups = new TreeMap<String, Collection<IProperty>>();
	/** Editor of each group that has one. */
	private Map<String, IPropertyEditor<IProperty>> editors = new LinkedHashMap<String, IPropertyEditor<IProperty>>();
	/** Last message of each invalid editor. */
	private Map<String, String> invalid = new LinkedHashMap<String, String>();
	private JLabel messageLabel = new JLabel(" ");
	private IPropertyValidationCallback callback;

	/**
	 * @param document the document holding the properties
	 * @param properties the properties of the selected entities
	 * @param callback receives the validity of the whole panel
	 */
	public PropertyEditorPanel(PNEditorDocument document, Collection<IProperty> properties, IPropertyValidationCallback callback) {
		super(new BorderLayout(0, 8));
		this.callback = callback;
		for (IProperty p : properties) {
			groups.computeIfAbsent(p.getId(), id -> new ArrayList<IProperty>()).add(p);
		}
		// One section per property group, in the order of the first property of each
		Map<IPropertyGroup, JPanel> sections = new LinkedHashMap<IPropertyGroup, JPanel>();
		Map<JPanel, Integer> rows = new HashMap<JPanel, Integer>();
		for (Map.Entry<String, Collection<IProperty>> group : groups.entrySet()) {
			final String id = group.getKey();
			IPropertyDescriptor<IProperty> pd = document.getPdManager().getPropertyDescriptor(id);
			IPropertyEditor<IProperty> editor = pd == null ? null : pd.createEditor(document);
			if (editor == null) {
				continue;
			}
			editors.put(id, editor);
			Component editorComponent = editor.getEditorComponent(group.getValue(), new IPropertyValidationCallback() {
				@Override
				public void propertyValidationChanged(boolean valid, String validationMessage, Component... components) {
					if (valid) {
						invalid.remove(id);
					} else {
						invalid.put(id, validationMessage);
					}
					fireValidation(components);
				}
			});
			JPanel section = sections.computeIfAbsent(group.getValue().iterator().next().getPropertyGroup(), this::createSection);
			int row = rows.getOrDefault(section, 0);
			rows.put(section, row + 1);
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridy = row;
			gc.insets = new Insets(3, 3, 3, 3);
			gc.anchor = GridBagConstraints.NORTHWEST;
			section.add(new JLabel(editor.getLabel()), gc);
			gc.gridx = 1;
			gc.weightx = 1;
			gc.fill = GridBagConstraints.HORIZONTAL;
			section.add(editorComponent, gc);
		}
		JPanel form = new JPanel();
		form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
		for (JPanel section : sections.values()) {
			form.add(section);
		}
		JPanel top = new JPanel(new BorderLayout());
		top.add(form, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(top);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		add(scrollPane, BorderLayout.CENTER);
		messageLabel.setForeground(Color.red);
		add(messageLabel, BorderLayout.SOUTH);
	}

	private JPanel createSection(IPropertyGroup group) {
		JPanel section = new JPanel(new GridBagLayout());
		section.setBorder(BorderFactory.createTitledBorder(group == null ? "" : group.getName()));
		return section;
	}

	/**
	 * Tells the callback whether every editor is valid, with the first message otherwise.
	 */
	private void fireValidation(Component... components) {
		String message = invalid.isEmpty() ? "" : invalid.values().iterator().next();
		messageLabel.setText(message.isEmpty() ? " " : message);
		callback.propertyValidationChanged(invalid.isEmpty(), message, components);
	}

	/**
	 * Writes the edited values into the properties, recording the changes in {@code hc}.
	 */
	public void apply(IHistoryComposite hc) {
		for (Map.Entry<String, IPropertyEditor<IProperty>> e : editors.entrySet()) {
			e.getValue().updateProperties(groups.get(e.getKey()), hc);
		}
	}

}
