// Stand-in for the persistence-to-basic converter, which can't be had here: only what this converter uses.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.converter.AbstractConverter;

public class NamespaceToBasicNamespaceConverter<S extends com.gs.gapp.metamodel.persistence.Namespace, T extends Namespace> extends AbstractPersistenceToBasicElementConverter<S, T> {

	public NamespaceToBasicNamespaceConverter(AbstractConverter modelConverter) {
		super(modelConverter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement) {
		return (T) new Namespace(originalModelElement.getName());
	}
}
