/*
 * Installer entry for Erlang stochastic transitions, using the 'r' key. It creates data of the
 * "4.type.erlang" type through the base class's installFeature.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class ErlangTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( ErlangTransitionInstaller.class.getResource("/images/erlang.png") );
	
	@Override
	public String getId() {
		return "5.transitioninstaller.erlang";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('r');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic erlang transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "4.type.erlang";
	}

}
