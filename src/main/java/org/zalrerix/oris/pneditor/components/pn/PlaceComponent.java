package org.zalrerix.oris.pneditor.components.pn;

import org.zalrerix.oris.pneditor.model.Place;

/**
 * Component of a place: a circle 36 units wide; its tokens are drawn by the marking renderer.
 */
public class PlaceComponent extends AbstractOvalComponent {
	private static final int SIZE = 36;
	private static final float INFLATE = 2;
	private static final float STROKE = 1.5f;

	public PlaceComponent(Place entity) {
		super(entity, SIZE, INFLATE, STROKE);
	}

	@Override
	public Place getEntity() {
		return (Place) super.getEntity();
	}
}
