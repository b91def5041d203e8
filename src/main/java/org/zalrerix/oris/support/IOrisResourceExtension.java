/*
 * Extension type for openable-document extensions that work with IOrisResource objects.
 */
package org.zalrerix.oris.support;

import com.jaewa.jtf.app.docview.docext.IOpenableDocExtension;

import org.zalrerix.oris.resource.IOrisResource;

public interface IOrisResourceExtension extends IOpenableDocExtension<IOrisResource> {
}
