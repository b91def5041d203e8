/*
 * Declares the transition feature for time bounds; its constructor hands the superclass the timed
 * property id, a display name, a description, the Transition class and an array holding only that
 * same property id.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.features.AbstractFeature;
import org.zalrerix.oris.pneditor.model.Transition;

@Install
public class TimedFeature extends AbstractFeature {

	public TimedFeature() {
		super(
				TimedProperty.PROPERTY_ID,
				"Timed",
				"Adds time properties to a transition", 
				Transition.class, 
				new String[]{TimedProperty.PROPERTY_ID});
	}

}
