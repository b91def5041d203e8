/*
 * This is an engine instance for the engine tests. execute logs a fixed line, reports progress,
 * and then completes, waits to be stopped or throws, according to the outcome given at
 * construction, so a test can reach each final handle state on demand. The other interface methods
 * return fixed values: the instance is not configurable, is always executable and valid, and has
 * no engine and no solution.
 */
package org.zalrerix.oris.engine;

import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;

import java.awt.Component;

import javax.swing.JLabel;

import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Test-only engine instance: it logs, reports progress, then completes, waits to be stopped or
 * fails, as asked.
 */
public class TestInstance implements IEngineInstance {

    /**
     * The outcome is chosen per instance and appears in getName, for example "Test FAIL".
     */
    public enum Outcome { COMPLETE, WAIT_FOR_STOP, FAIL }

    private final Outcome outcome;

    public TestInstance(Outcome outcome) {
        this.outcome = outcome;
    }

    @Override
    public boolean execute(IRunnerController controller) throws Exception {
        // This line is logged before every outcome, so even the failing run's log starts with it.
        controller.log("analysis started\n");
        controller.notifyProgress("50%");
        switch (outcome) {
        case FAIL:
            throw new IllegalStateException("boom");
        case WAIT_FOR_STOP:
            // The loop polls every 10 ms. If the thread is interrupted, sleep throws
            // InterruptedException, which propagates out of execute.
            while (!controller.isInterruptionRequested()) {
                Thread.sleep(10);
            }
            return false;
        default:
            return true;
        }
    }

    @Override
    public String getName() {
        return "Test " + outcome;
    }

    @Override
    public Component getResultComponent() {
        return new JLabel("test result");
    }

    @Override
    public IEngine getEngine() {
        return null;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public Component getConfigurationComponent(IValidationNotifier notifier) {
        return null;
    }

    @Override
    public void applyConfiguration() {
    }

    @Override
    public boolean isExecutable(IValidationMessageCollector collector) {
        return true;
    }

    @Override
    public void updatePNDefinition(IPNDefinition pnDefinition) {
    }

    @Override
    public Object getSolution() {
        return null;
    }

    @Override
    public boolean isValidConfiguration() {
        return true;
    }
}
