/*
 * Installer entry for exponential stochastic transitions, bound to the 'e' key. The base class
 * fills the transition with new data of the "3.type.exponential" type.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class ExponentialTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( ExponentialTransitionInstaller.class.getResource("/images/exponential.png") );
	
	@Override
	public String getId() {
		return "4.transitioninstaller.exponential";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('e');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic exponential transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "3.type.exponential";
	}

}
