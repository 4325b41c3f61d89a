// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic;

import java.util.LinkedHashSet;
import java.util.Set;

public class Namespace extends ModelElement {

	private final Set<ModelElementI> elements = new LinkedHashSet<>();

	public Namespace(String name) {
		super(name);
	}

	public void addElement(ModelElementI element) {
		elements.add(element);
	}

	public Set<ModelElementI> getElements() {
		return elements;
	}
}
