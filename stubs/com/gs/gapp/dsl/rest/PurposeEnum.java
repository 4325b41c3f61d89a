// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.rest;

public enum PurposeEnum {
	CREATE("create"),
	READ("read"),
	UPDATE("update"),
	DELETE("delete"),
	;

	private final String name;

	private PurposeEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the purpose of that name, or null
	 */
	public static PurposeEnum getByName(String name) {
		for (PurposeEnum purpose : values()) {
			if (purpose.name.equals(name)) {
				return purpose;
			}
		}
		return null;
	}
}
