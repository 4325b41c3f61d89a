// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.product;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.function.Storage;

import java.util.LinkedHashSet;
import java.util.Set;

public class Capability extends ModelElement {

	private final Set<Storage> storage = new LinkedHashSet<>();

	public Capability(String name) {
		super(name);
	}

	public Set<Storage> getStorage() {
		return storage;
	}
}
