package org.zalrerix.oris.engine;

/**
 * A notifier called during the initialization of an engine instance.
 * It receives the valid/invalid status of the configuration.
 *
 */
public interface IValidationNotifier {

    /**
     *
     * @param valid true if this configuration is valid for the specified engine instance.
     */
    void isConfigurationValid(boolean valid);

}
