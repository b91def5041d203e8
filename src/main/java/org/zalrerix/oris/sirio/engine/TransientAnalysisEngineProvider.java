/*
 * Registered through the Install annotation, this provider exposes one engine, a
 * RegenerativeTransientAnalysisEngine created together with the provider. Every getEngines call
 * returns that same immutable list.
 */
package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.Collection;
import java.util.List;

import org.zalrerix.oris.engine.IEngine;
import org.zalrerix.oris.engine.IEngineProvider;

/**
 * Provides the regenerative transient analysis engine.
 */
@Install
public class TransientAnalysisEngineProvider implements IEngineProvider {
	private final List<IEngine> engines = List.of(new RegenerativeTransientAnalysisEngine());

	@Override
	public String getId() {
		return "sirio.engineprovider";
	}

	@Override
	public String getName() {
		return "Transient analysis";
	}

	@Override
	public Collection<IEngine> getEngines() {
		return engines;
	}
}
