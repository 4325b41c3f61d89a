// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic.options;

import com.gs.gapp.metamodel.basic.ModelElementI;

import java.util.Collections;
import java.util.List;

public class OptionDefinition<T> {

	private final String name;

	private final Class<T> type;

	public OptionDefinition(String name, Class<T> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the value of this option that the element holds, or null
	 */
	public OptionValue extractOptionValue(ModelElementI element) {
		return element.getOption(name, type);
	}

	public class OptionValue {

		private final List<T> optionValues;

		public OptionValue(T optionValue) {
			this(Collections.singletonList(optionValue));
		}

		public OptionValue(List<T> optionValues) {
			this.optionValues = optionValues;
		}

		public OptionDefinition<T> getOptionDefinition() {
			return OptionDefinition.this;
		}

		public T getOptionValue() {
			return optionValues.get(0);
		}

		public List<T> getOptionValues() {
			return optionValues;
		}

		@Override
		public String toString() {
			return name + "=" + (optionValues.size() == 1 ? getOptionValue() : optionValues);
		}
	}
}
