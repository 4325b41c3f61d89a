// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic;

public class Module extends ModelElement {

	private Namespace namespace;

	public Module(String name) {
		super(name);
	}

	public Namespace getNamespace() {
		return namespace;
	}

	public void setNamespace(Namespace namespace) {
		this.namespace = namespace;
	}
}
