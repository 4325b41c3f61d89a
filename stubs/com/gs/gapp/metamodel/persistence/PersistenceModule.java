// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.Module;

public class PersistenceModule extends Module {

	public PersistenceModule(String name) {
		super(name);
	}
}
