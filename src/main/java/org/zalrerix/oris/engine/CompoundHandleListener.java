/*
 * Combines handle listeners into a binary tree so that a handle can keep a single listener field.
 * add pairs the existing listener with a new one, and remove rebuilds the tree without a given
 * listener, matched by identity. Each notification goes to the left branch first, then to the
 * right. Null counts as no listener, so add with one null argument returns the other argument.
 */
package org.zalrerix.oris.engine;

class CompoundHandleListener implements IHandleListener {

    public static IHandleListener add(IHandleListener l1, IHandleListener l2) {
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        return new CompoundHandleListener(l1, l2);
    }

    /**
     * Uses identity, not equals. A plain listener that is not l comes back unchanged, which lets
     * the private remove tell whether a subtree changed.
     */
    public static IHandleListener remove(IHandleListener from, IHandleListener l) {
        if (from == l || from == null) {
            return null;
        }

        if (from instanceof CompoundHandleListener) {
            return ((CompoundHandleListener) from).remove(l);
        }

        // from is not l
        return from;
    }

    /**
     * Example: adding a twice to a no-op listener gives ((noop, a), a). Removing a matches the
     * right child and returns (noop, a), so one call drops only the most recently added copy.
     */
    private IHandleListener remove(IHandleListener oldListener) {
        if (oldListener == firstListener) {
            return secondListener;
        }
        if (oldListener == secondListener) {
            return firstListener;
        }

        // It is a sub-compound
        IHandleListener firstResult = remove(firstListener, oldListener);
        IHandleListener secondResult = remove(secondListener, oldListener);

        if (firstResult == firstListener && secondResult == secondListener) {
            // Same as the previous one
            return this;
        } else {
            return add(firstResult, secondResult);
        }
    }

    private volatile IHandleListener firstListener;
    private volatile IHandleListener secondListener;

    private CompoundHandleListener (IHandleListener l1, IHandleListener l2) {
        firstListener = l1;
        secondListener = l2;
    }

    @Override
    public void notifyProgress(IRunnerHandle handle, String message) {
        // The left branch runs first, so listeners hear events in the order they were added. An
        // exception from one listener stops the ones after it.
        firstListener.notifyProgress(handle, message);
        secondListener.notifyProgress(handle, message);
    }

    @Override
    public void notifyStateChange(IRunnerHandle handle, HandleState state) {
        firstListener.notifyStateChange(handle, state);
        secondListener.notifyStateChange(handle, state);
    }

    @Override
    public void notifyLogChanged(IRunnerHandle handle, String newLog) {
        firstListener.notifyLogChanged(handle, newLog);
        secondListener.notifyLogChanged(handle, newLog);
    }
}
