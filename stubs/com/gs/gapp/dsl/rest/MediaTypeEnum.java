// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.rest;

public enum MediaTypeEnum {
	APPLICATION_XML("application/xml"),
	APPLICATION_JSON("application/json"),
	;

	private final String name;

	private MediaTypeEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
