package org.zalrerix.oris.engine;

import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;

import java.awt.Component;

import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Public representation of an instance of a given engine.
 *
 */
public interface IEngineInstance {

    /**
     * @return the name of this instance.
     */
    String getName();

    /**
     * @return the engine of this instance.
     */
    IEngine getEngine();

    /**
     * Return true if the engine has internal properties that are configurable by the user.
     * @return
     */
    boolean isConfigurable();

    /**
     * Creates the configuration component.
     *
     * @param notifier the engine instance will configure this notifier.
     * @return a new testable component
     */
    Component getConfigurationComponent(IValidationNotifier notifier);

    /**
     * Applies the configuration to this engine.
     */
    void applyConfiguration();

    boolean isExecutable(IValidationMessageCollector collector);

    /**
     * Updates the definition of this instance.
     *
     * @param pnDefinition the new definition.
     */
    void updatePNDefinition(IPNDefinition pnDefinition);

    /**
     * Execute this engine, return true if the execution is correctly completed or false if the task was
     * interrupted.
     * Handles call execute on a pool thread and pass themselves as the controller. A true result
     * ends in completed and false in interrupted. An exception ends in error, with its stack trace
     * appended to the handle's log.
     *
     * @param controller
     * @return
     * @throws Exception
     */
    boolean execute(IRunnerController controller) throws Exception;

    /**
     * @return a new test component, containing the results from the last execution
     * of this intance.
     */
    Component getResultComponent();

    /**
     * @return the object containing the results from the last execution
     */
    Object getSolution();

    boolean isValidConfiguration();
}
