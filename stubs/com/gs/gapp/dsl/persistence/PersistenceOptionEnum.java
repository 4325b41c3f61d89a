// Stand-in for the option names of the modelling language, which can't be had here: only what this converter uses.
package com.gs.gapp.dsl.persistence;

import com.gs.gapp.metamodel.basic.options.OptionDefinitionBoolean;

public enum PersistenceOptionEnum {
	;

	public static final OptionDefinitionBoolean OPTION_DEFINITION_EXTERNALIZE = new OptionDefinitionBoolean("Externalize");
}
