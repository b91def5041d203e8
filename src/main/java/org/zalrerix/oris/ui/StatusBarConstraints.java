/*
 * Placement holder for a section that always yields fresh default toolbar constraints.
 */
package org.zalrerix.oris.ui;

import com.vlsolutions.swing.toolbars.ToolBarConstraints;

public class StatusBarConstraints {

    ToolBarConstraints getToolbarConstraints() {
        return new ToolBarConstraints();
    }
    
}
