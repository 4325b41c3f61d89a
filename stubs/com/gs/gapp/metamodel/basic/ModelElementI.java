// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

public interface ModelElementI {

	String getName();

	void setOriginatingElement(ModelElementI originatingElement);

	<T> OptionDefinition<T>.OptionValue getOption(String name, Class<T> type);

	void setConversionDetails(String conversionDetails);
}
