package org.zalrerix.oris.engine;

/**
 * A listener assigned to an {@link IRunnerHandle}. Methods are called on the
 * execution thread unless wrapped in a {@link SwingThreadHandleListener}.
 *
 */
public interface IHandleListener {

    /**
     * Notifies the handle state (and the associated icon).
     *
     * @param state
     */
    void notifyStateChange(IRunnerHandle handle, HandleState state);

    /**
     * Notifies a progress message from the instance in execution.
     *
     * @param msg
     */
    void notifyProgress(IRunnerHandle handle, String msg);

    /**
     * Notifies that a string was appended to the handle's log.
     *
     * @param newLog
     */
    void notifyLogChanged(IRunnerHandle handle, String newLog);
}
