// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class Model extends ModelElement {

	private final Set<ModelElementI> elements = new LinkedHashSet<>();

	public Model(String name) {
		super(name);
	}

	public void addElement(ModelElementI element) {
		elements.add(element);
	}

	public <T> Set<T> getElements(Class<T> type) {
		return elements.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toCollection(LinkedHashSet::new));
	}
}
