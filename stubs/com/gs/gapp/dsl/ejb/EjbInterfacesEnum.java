// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.ejb;

public enum EjbInterfacesEnum {
	LOCAL("Local"),
	;

	private final String name;

	private EjbInterfacesEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
