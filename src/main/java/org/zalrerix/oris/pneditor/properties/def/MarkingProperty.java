package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.pneditor.model.AbstractProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;

/**
 * Property holding a token count that can be edited by the user.
 * 
 */
public class MarkingProperty extends AbstractProperty implements IIntegerProperty {
	public static final String PROPERTY_ID = "default.marking";

	private int tokenCount = 0;

	public MarkingProperty() {
		super(PROPERTY_ID);
	}

	/**
	 * @return The number of tokens.
	 */
	public int getTokenCount() {
		return getValue();
	}

	/**
	 * @param tokenCount
	 * The number of tokens.
	 */
	public void setTokenCount(int tokenCount) {
		setValue(tokenCount);
	}

	/**
	 * Adds one token to the internal count.
	 */
	public void addToken() {
		// No upper bound. Past Integer.MAX_VALUE the count wraps to a negative number.
		setTokenCount(getTokenCount() + 1);
	}

	/**
	 * Removes one token from the internal count, if there are one or more.
	 */
	public void removeToken() {
		// Keeps this operation from going below zero. setTokenCount and setValue do no check, so a
		// negative count can still be set directly.
		if (getTokenCount() > 0) {
			setTokenCount(getTokenCount() - 1);
		}
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}


	@Override
	public String getPropertyName() {
		return "marking";
	}

	@Override
	public int getValue() {
		return tokenCount;
	}

	@Override
	public void setValue(int value) {
		this.tokenCount = value;

	}

	@Override
	public String getPropertyInfo() {
		// Singular only for exactly one: 1 gives "1 token", while 0 gives "0 tokens".
		return Integer.toString(tokenCount) + ((tokenCount == 1) ? " token" : " tokens");		
	}

	@Override
	public IPNProperty convertToPNProperty() {
		// Converts the current count as is, including zero.
		return new PndPlaceMarkingProperty(tokenCount);
	}

	@Override
	public IProperty getCopy() {
		MarkingProperty p = new MarkingProperty();
		p.setId(getId());
		p.setTokenCount(getTokenCount());
		return p;
	}	
}
