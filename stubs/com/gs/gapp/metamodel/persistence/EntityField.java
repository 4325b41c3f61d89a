// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.Field;

public class EntityField extends Field {

	private boolean id;

	public EntityField(String name, Entity owner) {
		super(name, owner);
	}

	public boolean isId() {
		return id;
	}

	public void setId(boolean id) {
		this.id = id;
	}
}
