/*
 * Hands the framework a function model converter, building a new PersistenceToFunctionConverter on
 * every call rather than sharing one.
 */
package com.gs.gapp.converter.persistence.function;

import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterProviderI;

public class PersistenceToFunctionConverterProvider implements ModelConverterProviderI {

	@Override
	public ModelConverterI getModelConverter() {
		return new PersistenceToFunctionConverter();
	}

}
