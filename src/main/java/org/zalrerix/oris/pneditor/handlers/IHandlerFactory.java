/*
 * Declares no methods, so any class can implement it.
 */
package org.zalrerix.oris.pneditor.handlers;

public interface IHandlerFactory {



}
