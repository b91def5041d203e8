package org.zalrerix.oris.engine.pndef.properties;

/**
 * Marker of the distribution of a stochastic transition.
 */
public interface IStochasticFunction {
}
