/*
 * Installer entry for uniform stochastic transitions, bound to the 'u' key. It attaches new data
 * of the "1.type.uniform" type, which UniformDataEditor edits.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class UniformTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( UniformTransitionInstaller.class.getResource("/images/uniform.png") );
	
	@Override
	public String getId() {
		return "2.transitioninstaller.uniform";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('u');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic uniform transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "1.type.uniform";
	}

}
