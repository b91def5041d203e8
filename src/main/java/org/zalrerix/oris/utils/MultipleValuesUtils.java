/*
 * Reads and writes one bean property across a collection of beans. getCommonValue reports the
 * value they share, and updateProperty applies a new value to each bean through an
 * IUpdateStrategy, optionally recording one undoable command per changed bean.
 */
package org.zalrerix.oris.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.beanprop.DefaultBeanProperty;

import java.util.Collection;

public class MultipleValuesUtils {

	/**
	 * Applies a change to a single bean; the composite passed in may be null when no history is
	 * kept.
	 */
	public static interface IUpdateStrategy<E> {
		public void setPropertyValue(E obj, IHistoryComposite hc);
	}
	
	/**
	 * Null values are skipped, so beans holding 3, null, 3 give 3, while 3 and 4 give null; an
	 * empty collection or all-null values also give null.
	 */
	public static <E> E getCommonValue(Collection<?> beans, Class<?> beanClass, String propertyName) {
		final DefaultBeanProperty p = new DefaultBeanProperty(propertyName, beanClass);
		
		E value = null;
		
		for(Object item: beans) {
			@SuppressWarnings("unchecked")
			E newValue = (E)p.getPropertyValue(item);
			if(value == null) {
				value = newValue;
			} else {
				if(newValue != null && !value.equals(newValue)) {
					return null;
				}
			}
		}
		
		return value;
	}
	
	public static <E> void updateProperty(Collection<E> beans, IUpdateStrategy<E> strategy, IHistoryComposite hc) {
		for(E bean: beans) {
			strategy.setPropertyValue(bean, hc);
		}
	}
	
	/**
	 * A bean whose current value already matches newValue, by identity or by equals, is left
	 * untouched and adds no command.
	 */
	public static <E> void updateProperty(Collection<E> beans, Class<E> beanClass, String propertyName, final Object newValue, final IHistoryComposite hc) {
		final DefaultBeanProperty p = new DefaultBeanProperty(propertyName, beanClass);
		
		updateProperty(beans, 
			new IUpdateStrategy<E>() {
				@Override
				public void setPropertyValue(final E bean, final IHistoryComposite hc) {
					Object oldValue = p.getPropertyValue(bean);
					if(oldValue != newValue) {
						if(oldValue == null || !oldValue.equals(newValue)) {
							p.setPropertyValue(bean, newValue);
							// With a null composite the value is still set, but nothing is
							// recorded for undo.
							if(hc != null) {
								hc.addCommand(new IHistoryCommand() {
									@Override
									public void undo() throws HistoryException {
										p.setPropertyValue(bean, oldValue);
									}
									
									@Override
									public void redo() throws HistoryException {
										p.setPropertyValue(bean, newValue);
									}
									
									@Override
									public String getHistoryName() {
										return "property changed";
									}
								});
							}
						}
					}
				}
			}, hc);
	}
	
}
