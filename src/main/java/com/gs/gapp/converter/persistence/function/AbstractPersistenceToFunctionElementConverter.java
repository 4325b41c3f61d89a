/*
 * Base for converters whose results belong to the function model. The three constructors pass
 * their arguments straight to the basic persistence converter. The two overrides narrow the shared
 * model converter and its options to the function-specific types, so subclasses can read function
 * options without casting.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.converter.persistence.basic.AbstractPersistenceToBasicElementConverter;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;

public abstract class AbstractPersistenceToFunctionElementConverter<S extends ModelElementI, T extends ModelElementI>  extends AbstractPersistenceToBasicElementConverter<S, T> {

	public AbstractPersistenceToFunctionElementConverter(
			AbstractConverter modelConverter) {
		super(modelConverter);
	}

	public AbstractPersistenceToFunctionElementConverter(
			AbstractConverter modelConverter,
			ModelElementConverterBehavior modelElementConverterBehavior) {
		super(modelConverter, modelElementConverterBehavior);
	}

	public AbstractPersistenceToFunctionElementConverter(
			AbstractConverter modelConverter,
			boolean previousResultingElementRequired, boolean indirectConversionOnly,
			boolean createAndConvertInOneGo) {
		super(modelConverter, previousResultingElementRequired, indirectConversionOnly,
				createAndConvertInOneGo);
	}

	/**
	 * The cast holds only if the model converter given to the constructor is a
	 * PersistenceToFunctionConverter; any other type fails here with ClassCastException.
	 */
	@Override
	protected PersistenceToFunctionConverter getModelConverter() {
		return (PersistenceToFunctionConverter) super.getModelConverter();
	}
	
	@Override
	protected PersistenceToFunctionConverterOptions getConverterOptions() {
		return this.getModelConverter().getConverterOptions();
	}
}
