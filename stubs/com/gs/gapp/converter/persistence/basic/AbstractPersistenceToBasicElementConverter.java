// Stand-in for the persistence-to-basic converter, which can't be had here: only what this converter uses.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractM2MModelElementConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;

public abstract class AbstractPersistenceToBasicElementConverter<S extends ModelElementI, T extends ModelElementI> extends AbstractM2MModelElementConverter<S, T> {

	public AbstractPersistenceToBasicElementConverter(AbstractConverter modelConverter) {
		super(modelConverter);
	}

	public AbstractPersistenceToBasicElementConverter(AbstractConverter modelConverter,
			ModelElementConverterBehavior modelElementConverterBehavior) {
		super(modelConverter, modelElementConverterBehavior);
	}

	public AbstractPersistenceToBasicElementConverter(AbstractConverter modelConverter,
			boolean previousResultingElementRequired, boolean indirectConversionOnly, boolean createAndConvertInOneGo) {
		super(modelConverter, previousResultingElementRequired, indirectConversionOnly, createAndConvertInOneGo);
	}

	protected PersistenceToBasicConverterOptions getConverterOptions() {
		return new PersistenceToBasicConverterOptions(getModelConverter().getOptions());
	}
}
