// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.rest;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinitionString;

public enum RestOptionEnum {
	PURPOSE("Purpose"),
	IDEMPOTENT("Idempotent"),
	PARAM_TYPE("ParamType"),
	;

	public static final OptionDefinitionString OPTION_DEFINITION_PRODUCES = new OptionDefinitionString("Produces");

	public static final OptionDefinitionString OPTION_DEFINITION_CONSUMES = new OptionDefinitionString("Consumes");

	private final String name;

	private RestOptionEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public <T> OptionDefinition<T> getDefinition(Class<T> type) {
		return new OptionDefinition<>(name, type);
	}

	public enum ParamTypeEnum {
		PATH("Path"),
		QUERY("Query"),
		;

		private final String name;

		private ParamTypeEnum(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
