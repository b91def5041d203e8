package org.zalrerix.oris.engine;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Possible execution states for a single execution of a solver.
 *
 */
public enum HandleState {
    /** Solver not yet started */
    waiting(new ImageIcon(HandleState.class.getResource("/images/wait.png"))),
    /** Solver started */
    running(new ImageIcon(HandleState.class.getResource("/images/progress.gif"))),
    /** Solver gracefully interrupted */
    interrupted(new ImageIcon(HandleState.class.getResource("/images/interrupted.png"))),
    /** Solver interrupted due to an internal error */
    error(new ImageIcon(HandleState.class.getResource("/images/error.png"))),
    /** Solver gracefully completed */
    completed(new ImageIcon(HandleState.class.getResource("/images/completed.png")))
    ;

    /**
     * Icons are loaded once, when the enum class is initialised.
     */
    private Icon icon;

    HandleState(Icon icon) {
        this.icon = icon;
    }

    /**
     * @return true if the specified handle is in one of the following states: <code>waiting</code>, <code>running</code>
     */
    public boolean isRunningState() {
        // Waiting is included, so a queued handle blocks removal and application exit just like a
        // running one.
        return this == waiting || this == running;
    }

    public Icon getIcon() {
        return icon;
    }
}
