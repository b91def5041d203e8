package org.zalrerix.oris.engine;

import java.util.Collection;

/**
 * A service provider that can provide one or more engines
 * Engines are collected automatically.
 *
 */
public interface IEngineProvider {

    /**
     * @return a unique unmodifiable ID that indicate this specific provider
     */
    String getId();

    /**
     * @return the provider user-friendly name
     */
    String getName();

    /**
     * @return 1+ engines provided by this service provider
     */
    Collection<IEngine> getEngines();
}
