// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import java.util.LinkedHashSet;
import java.util.Set;

public class FunctionModule extends Module {

	private final Set<Function> functions = new LinkedHashSet<>();

	private final Set<PersistenceModule> persistenceModules = new LinkedHashSet<>();

	private final Set<Entity> consumedEntities = new LinkedHashSet<>();

	private final Set<FunctionModule> consumedFunctionModules = new LinkedHashSet<>();

	public FunctionModule(String name) {
		super(name);
	}

	public Set<Function> getFunctions() {
		return functions;
	}

	public Set<PersistenceModule> getPersistenceModules() {
		return persistenceModules;
	}

	public void addPersistenceModule(PersistenceModule persistenceModule) {
		persistenceModules.add(persistenceModule);
	}

	public Set<Entity> getConsumedEntities() {
		return consumedEntities;
	}

	public void addConsumedEntity(Entity consumedEntity) {
		consumedEntities.add(consumedEntity);
	}

	public Set<FunctionModule> getConsumedFunctionModules() {
		return consumedFunctionModules;
	}

	public void addConsumedFunctionModule(FunctionModule consumedFunctionModule) {
		consumedFunctionModules.add(consumedFunctionModule);
	}
}
