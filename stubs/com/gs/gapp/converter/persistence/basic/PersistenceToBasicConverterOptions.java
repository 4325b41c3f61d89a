// Stand-in for the persistence-to-basic converter, which can't be had here: only what this converter uses.
package com.gs.gapp.converter.persistence.basic;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class PersistenceToBasicConverterOptions {

	private final ModelConverterOptions options;

	public PersistenceToBasicConverterOptions(ModelConverterOptions options) {
		this.options = options;
	}

	public ModelConverterOptions getOptions() {
		return options;
	}
}
