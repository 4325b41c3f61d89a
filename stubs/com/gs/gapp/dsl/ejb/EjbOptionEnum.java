// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.ejb;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

public enum EjbOptionEnum {
	EJB_IMPLEMENTATION_FOR_ENTITY("EjbImplementation"),
	EJB_INTERFACES("EjbInterfaces"),
	;

	private final String name;

	private EjbOptionEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public <T> OptionDefinition<T> getDefinition(Class<T> type) {
		return new OptionDefinition<>(name, type);
	}
}
