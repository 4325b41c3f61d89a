// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

public abstract class Type extends ModelElement {

	public Type(String name) {
		super(name);
	}
}
