/*
 * Installer entry for deterministic stochastic transitions, shown with its own icon and the 'd'
 * key. It attaches data of the "2.type.deterministic" type to the transition.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class DeterministicTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( DeterministicTransitionInstaller.class.getResource("/images/deterministic.png") );
	
	@Override
	public String getId() {
		return "3.transitioninstaller.deterministic";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('d');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic deterministic transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "2.type.deterministic";
	}

}
