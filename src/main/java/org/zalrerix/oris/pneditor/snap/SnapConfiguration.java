package org.zalrerix.oris.pneditor.snap;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.IAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.snap.definitions.AlignSnapDefinition;
import org.zalrerix.oris.pneditor.snap.definitions.CenterSnapDefinition;
import org.zalrerix.oris.pneditor.snap.definitions.GridSnapDefinition;
import org.zalrerix.oris.pneditor.snap.definitions.SpaceEvenlySnapDefinition;

public class SnapConfiguration {

    /**
     * Shared by all configurations. List order decides the order in which createSnapManager adds
     * strategies.
     */
    private static List<ISnapDefinition> snapDefinitions = new ArrayList<>();

    static {
        snapDefinitions.add(new AlignSnapDefinition());
        snapDefinitions.add(new CenterSnapDefinition());
        snapDefinitions.add(new SpaceEvenlySnapDefinition());
        snapDefinitions.add(new GridSnapDefinition());
    }

    /**
     * List of defined snap definitions
     *
     * @return
     */
    public static List<ISnapDefinition> getSnapDefinitions() {
        return Collections.unmodifiableList(snapDefinitions);
    }

    private Set<ISnapDefinition> enabledDefinitions;

    /**
     * Each configuration starts from the definitions' selected() defaults; grid snapping is off
     * initially.
     */
    public SnapConfiguration() {
        enabledDefinitions = new HashSet<>();
        for (ISnapDefinition d : snapDefinitions) {
            if (d.selected()) {
                enabledDefinitions.add(d);
            }
        }
    }

    /**
     * Create an action for each global snap definition
     *
     * @return list of actions
     */
    public static IAction[] createActions() {
        IAction[] ret = new IAction[snapDefinitions.size()];

        int i = 0;
        for (ISnapDefinition sd : snapDefinitions) {
            // One action per definition, keyed by the definition's class name.
            SnapAction action = ActionFactory.getAction(sd.getClass().getName(), SnapAction.class);
            action.configureAction(sd);
            ret[i++] = action;
        }
        return ret;
    }

    /**
     * Given a component, it defines what strategies are available to position the given component
     * @param movingComponent
     * @return
     */
    public SnapManager createSnapManager(PNNodeComponent movingComponent) {

        SnapManager manager = new SnapManager(movingComponent);

        // Iterates the ordered list rather than the HashSet, so strategies are added in
        // registration order.
        for (ISnapDefinition sd : snapDefinitions) {
            if (enabledDefinitions.contains(sd)) {
                sd.addStrategies(manager);
            }
        }

        return manager;
    }

    /**
     * Change the status of a given snap definition
     *
     * @param d      to change the property
     * @param enable
     */
    public void setDefinitionEnabled(ISnapDefinition d, boolean enable) {
        // The set makes repeated enable or disable calls harmless. Lookup is by instance, matching
        // the shared definition objects.
        if (enable) {
            enabledDefinitions.add(d);
        } else {
            enabledDefinitions.remove(d);
        }
    }

    /**
     * Given a snap definition, check if the given definition is enabled
     * @param d
     * @return
     */
    public boolean isDefinitionEnabled(ISnapDefinition d) {
        return enabledDefinitions.contains(d);
    }
}
