/*
 * Wraps a handle listener so that each notification is queued on the Swing event thread with
 * invokeLater and the calling thread returns at once. Calls reach the delegate later, in the order
 * they were made.
 */
package org.zalrerix.oris.engine;

import javax.swing.SwingUtilities;

public class SwingThreadHandleListener implements IHandleListener {

    private IHandleListener delegate;

    public SwingThreadHandleListener(IHandleListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void notifyStateChange(final IRunnerHandle handle, final HandleState state) {
        // state is captured when the notice is posted, so the delegate sees that value even if
        // handle.getState() has moved on by then.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                delegate.notifyStateChange(handle, state);
            }
        });
    }

    @Override
    public void notifyProgress(final IRunnerHandle handle, final String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                delegate.notifyProgress(handle, msg);
            }
        });
    }

    @Override
    public void notifyLogChanged(final IRunnerHandle handle, final String newLog) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                delegate.notifyLogChanged(handle, newLog);
            }
        });
    }

}
