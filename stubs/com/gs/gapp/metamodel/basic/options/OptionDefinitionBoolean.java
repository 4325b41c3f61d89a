// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic.options;

public class OptionDefinitionBoolean extends OptionDefinition<Boolean> {

	public OptionDefinitionBoolean(String name) {
		super(name, Boolean.class);
	}
}
