/*
 * Installer entry for piecewise expolynomial stochastic transitions, bound to the 'x' key. It
 * attaches data of the "5.type.expolynomial" type when a transition is installed.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.transitions;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Install
public class ExpolynomialPiecewiseTransitionInstaller extends AbstractTransitionInstaller {
	
	/**
	 * Loaded once, at class initialization, from the expolynomial image on the classpath.
	 */
	private static final Icon ICON = new ImageIcon( ExpolynomialPiecewiseTransitionInstaller.class.getResource("/images/expolynomial.png") );
	
	@Override
	public String getId() {
		return "8.transitioninstaller.expolynomialpiecewise";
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
