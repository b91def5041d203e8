package org.zalrerix.oris.engine;

import java.util.Collection;

/**
 * This listener is notified when the runners adds/removes engine instances.
 *
 */
public interface IEngineRunnerListener {

    /**
     * This notification is fired when new handles are added to the specified runner.
     * Notice that this notification is <i>not</i> fired when the actual execution is started.
     *
     * @param runner The runner which invokes this method;
     * @param handles new handles added to the runner.
     */
    void handlesAdded(IEngineRunner runner, Collection<IRunnerHandle> handles);

    /**
     * This notification is fired when handles are removed from the specified runner.
     * Notice that this notification is <i>not</i> fired when the actual execution is interrupted.
     *
     * @param runner the runner which invokes this method;
     * @param handles handles to be removed.
     */
    void handlesRemoved(IEngineRunner runner, Collection<IRunnerHandle> handles);
}
