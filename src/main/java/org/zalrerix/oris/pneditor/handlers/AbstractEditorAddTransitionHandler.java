/*
 * Specialises node adding for transitions. It creates a Transition, then adds a name label plus
 * enabling function, marking update and reset transitions properties into the same history
 * composite as the node. Finally it calls installFeatures, an empty hook for subclasses.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.EnablingFunctionProperty;
import org.zalrerix.oris.pneditor.properties.def.MarkingUpdateProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.properties.def.ResetTransitionsProperty;

public abstract class AbstractEditorAddTransitionHandler extends AbstractEditorAddNodeHandler {


	@Override
	protected void configureNode(PNNode node, HistoryComposite hc) {
		NameProperty nameProperty = new NameProperty();
		// The name is "t" plus getMaxNumberNamePostfix("t"); a return of 3 gives "t3".
		nameProperty.setName("t" + getDocument().getMaxNumberNamePostfix("t"));
		// The label starts 18 right and 12 below the node's position.
		nameProperty.setInitialPosition(node.getX() + 18, node.getY() + 12);
		getDocument().addProperty(nameProperty, node, hc);
		getDocument().addProperty(new EnablingFunctionProperty(), node, hc);
		getDocument().addProperty(new MarkingUpdateProperty(), node, hc);
		getDocument().addProperty(new ResetTransitionsProperty(), node, hc);

		// The cast holds because createElement here returns a Transition; a subclass that returns
		// another node type from createElement would break it.
		installFeatures((Transition) node, hc);
	}

	@Override
	protected PNNode createElement() {
		return new Transition();
	}

	@Override
	protected String getElementName() {
		return "transition";
	}

	
	/**
	 * Empty hook; whatever a subclass records into hc here undoes along with the new transition.
	 */
	protected void installFeatures(Transition t, IHistoryComposite hc) {
	
	}
	
}
