/*
 * Uniform-data editor: the timed interval editor bound to UniformData, passing false for
 * showInfButton.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.editors;

import org.zalrerix.oris.tpneditor.features.stochastic.data.UniformData;

public class UniformDataEditor extends TimedDataEditor<UniformData> {
	
	public UniformDataEditor() {
		super(UniformData.class, false);
	}

}
