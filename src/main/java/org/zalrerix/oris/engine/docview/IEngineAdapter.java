package org.zalrerix.oris.engine.docview;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.List;

import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Document extension through which engines reach the net of a document.
 *
 */
public interface IEngineAdapter {

    /**
     * Fills the given definition with the places, transitions, arcs and properties of the
     * document.
     *
     * @param def the definition created by an engine
     */
    void initializePNDefinition(IPNDefinition def);

    /**
     * @return the problems the document finds in its own net, an empty list when there are none
     */
    List<ValidationMessage> validatePNDefinition();
}
