// Stand-in for the generator host's API, which can't be had here: only what this converter uses.
package org.jenerateit.modelconverter;

import java.util.Collection;
import java.util.Set;

public interface ModelConverterI {

	/**
	 * Converts the elements that the host hands in and gives back the converted elements.
	 */
	Set<Object> convert(Collection<?> elements, ModelConverterOptions options);
}
