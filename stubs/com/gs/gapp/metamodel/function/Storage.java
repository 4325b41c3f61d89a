// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.persistence.Entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class Storage {

	private final Set<Entity> entities = new LinkedHashSet<>();

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public boolean contains(Entity entity) {
		return entities.contains(entity);
	}
}
