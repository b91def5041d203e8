/*
 * Installer entry that attaches "5.type.expolynomial" data to a transition, with the 'x' key. This
 * class carries no @Install annotation.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ExpolynomialTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the classpath root.
	 */
	private static final Icon ICON = new ImageIcon( ExpolynomialTransitionInstaller.class.getResource("/images/expolynomial.png") );
	
	@Override
	public String getId() {
		return "6.transitioninstaller.expolynomial";
	}

	@Override
	public Icon getIcon() {
		return ICON;
	}
	
	@Override
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke('x');
	}
	
	@Override
	public String getTransitionDescription() {
		return "stochastic expolinomyal transition";
	}

	@Override
	protected String getPropertyDataTypeId() {
		return "5.type.expolynomial";
	}

}
