/*
 * Installer entry for immediate stochastic transitions, bound to the 'i' key. It attaches new data
 * of the "0.type.immediate" type, which ImmediateDataEditor edits.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class ImmediateTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( ImmediateTransitionInstaller.class.getResource("/images/immediate.png") );
	
	@Override
	public String getId() {
		return "1.transitioninstaller.immediate";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('i');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic immediate transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "0.type.immediate";
	}

}
