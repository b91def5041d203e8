/*
 * Application-scoped openable-document support for IOrisResource, tied to IOrisResourceExtension
 * through the base constructor. The base class asks its two hooks which resource to save or to
 * open, and both hooks here return null.
 */
package org.zalrerix.oris.support;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.support.openable.AbstractOpenableSupport;
import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;

import javax.enterprise.context.ApplicationScoped;

import org.zalrerix.oris.resource.IOrisResource;

@ApplicationScoped
public class OrisResourceSupport extends AbstractOpenableSupport<IOrisResource> {
	public OrisResourceSupport() {
		super(IOrisResourceExtension.class);
	}
	
	@Override
	protected IOrisResource selectOpenableToSave(IDocument document)
			throws OpenableSupportException {
		return null;
	}
	
	@Override
	protected IOrisResource selectOpenableToOpen() throws OpenableSupportException {
		return null;
	}
}
