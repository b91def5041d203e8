// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.lang.annotation.Annotation;

import com.jaewa.jtf.app.run.BeanProvider;

/** Creates views of one class through CDI. */
public class DefaultViewFactory implements IViewFactory {
	private final Class<? extends IView> viewClass;
	private final Annotation[] qualifiers;

	public DefaultViewFactory(Class<? extends IView> viewClass, Annotation... qualifiers) {
		this.viewClass = viewClass;
		this.qualifiers = qualifiers;
	}

	@Override
	public IView createView(IDocument document) {
		IView view = BeanProvider.getBean(viewClass, qualifiers);
		view.setDocument(document);
		return view;
	}
}
