/*
 * Base for distribution types whose data carries an eft/lft pair: it stores both bounds as
 * attributes of a DOM element and reads them back. The uniform and expolynomial types inherit or
 * call these methods.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.data.TimedData;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

/**
 * Classe astratta per i distribution type che estendono {@link TimedData}
 * (ovvero il comportamento temporale lo prendono dalle property eft e lft).
 */
public abstract class AbstractTimedType<E extends TimedData> extends AbstractPropertyType<E> {

	public AbstractTimedType(String id, String name) {
		super(id, name);
	}

	@Override
	public void save(E property, Element propertyElement) {
		propertyElement.setAttribute("eft", property.getEft().toString());
		// An infinite lft is written as the token INF, which load maps back to INFINITY.
		propertyElement.setAttribute("lft", property.getLft().isInfinity() ? "INF" : property.getLft().toString());
	}

	@Override
	public void load(E property, Element propertyElement) {
		// Only lft is checked for INF, so eft is always parsed as a number.
		property.setEft(ExtBigDecimal.valueOf(propertyElement.getAttribute("eft"), ExtBigDecimal.ZERO));
		String lft = propertyElement.getAttribute("lft");
		property.setLft("INF".equals(lft) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lft, ExtBigDecimal.ZERO));
	}
}
