// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

public class Namespace extends com.gs.gapp.metamodel.basic.Namespace {

	public Namespace(String name) {
		super(name);
	}
}
