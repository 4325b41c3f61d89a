// Stand-in for the generator host's API, which can't be had here: only what this converter uses.
package org.jenerateit.modelconverter;

public interface ModelConverterProviderI {

	ModelConverterI getModelConverter();
}
