// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic.options;

public class OptionDefinitionString extends OptionDefinition<String> {

	public OptionDefinitionString(String name) {
		super(name, String.class);
	}
}
