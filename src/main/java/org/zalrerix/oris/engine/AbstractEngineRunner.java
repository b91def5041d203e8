package org.zalrerix.oris.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class must be extended to create engine runners.
 *
 */
abstract class AbstractEngineRunner implements IEngineRunner {

    /**
     * Listeners are called in registration order. A listener added twice is notified twice, and
     * one removal drops only its first occurrence.
     */
    private List<IEngineRunnerListener> listeners = new ArrayList<>();

    @Override
    public void addRunnerListener(IEngineRunnerListener l) {
        listeners.add(l);
    }

    @Override
    public void removeRunnerListener(IEngineRunnerListener l) {
        listeners.remove(l);
    }

    /**
     * Must be called by subclasses when new handles are added to the runner.
     * This method will fire the {@link IEngineRunnerListener#handlesAdded(IEngineRunner, Collection)}
     * method.
     *
     * @param handles
     */
    public synchronized void fireHandleAdded(Collection<IRunnerHandle> handles) {
        // Listeners run on the firing thread while this runner's monitor is held. A callback must
        // not add or remove listeners, because the for-each iterator would throw
        // ConcurrentModificationException.
        for (IEngineRunnerListener l : listeners) {
            l.handlesAdded(this, handles);
        }
    }

    /**
     * Must be called by subclasses when handles are removed from the runner.
     * This method will fire the {@link IEngineRunnerListener#handlesRemoved(IEngineRunner, Collection)}
     * method.
     *
     * @param handles
     */
    public synchronized void fireHandleRemoved(Collection<IRunnerHandle> handles) {
        for (IEngineRunnerListener l : listeners) {
            l.handlesRemoved(this, handles);
        }
    }
}
