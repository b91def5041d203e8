/*
 * Offers the timed transition to the editor with an icon, the 'n' key and a description. When
 * used, it installs the timed feature on a transition inside the caller's history composite.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.features.ITransitionWithFeatureInstaller;
import org.zalrerix.oris.pneditor.model.Transition;

@Install
public class TimedTransitionInstaller implements ITransitionWithFeatureInstaller {

	/**
	 * The icon is loaded from the classpath once, when the class is first initialised, and shared
	 * by all instances.
	 */
	private static final Icon ICON = new ImageIcon(TimedTransitionInstaller.class.getResource("/images/timed_transition.png"));

	@Inject
	private FeatureManager manager;
	
	@Override
	public String getId() {
		return "0.transitioninstaller.timed";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}

	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('n');
	}

	@Override
	public String getTransitionDescription() {
		return "timed transition";
	}
	
	@Override
	public void installFeature(Transition t, PNEditorDocument document, IHistoryComposite hc) {
		// The feature is looked up by TimedProperty.PROPERTY_ID, the same id TimedFeature passes
		// to its superclass. The FeatureManager field is set by injection, so this call needs that
		// injection to have happened first.
		document.installFeature(manager.getFeature(TimedProperty.PROPERTY_ID), t, hc);
	}

}
