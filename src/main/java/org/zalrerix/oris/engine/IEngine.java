package org.zalrerix.oris.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.List;

import javax.swing.Icon;

import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Public representation of an engine instance.
 *
 */
public interface IEngine {

    /**
     * @return a unique unmodifiable ID that indicate this specific engine
     */
    String getId();

    /**
     * @return the engine user-friendly name
     */
    String getName();

    /**
     * @return the engine's icon
     */
    Icon getIcon();

    /**
     * Creates a new definition of this engine.
     *
     * @return a new definition instance.
     */
    IPNDefinition createPNDefinition();

    /**
     * Creates a new instance of this engine with the given definition.
     * @param pnDefinition
     * @return a new instance.
     */
    IEngineInstance createInstance(IPNDefinition pnDefinition);

    /**
     * If a list of instances can be executed with the given definition an empty collection should be returned.
     *
     * @param pnDefinition
     * @return the reason why this engine is not yet executable with the specified definition.
     */
    List<ValidationMessage> canAnalyze(IPNDefinition pnDefinition);

    /**
     * Longer representation of this engine, used to describe this engine into a combo box model.
     * @return a long description of this engine
     */
    String getLongDescription();
}
