// Stand-in for the persistence-to-basic converter, which can't be had here: only what this converter uses.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.persistence.Entity;

/**
 * Makes a complex type named like the entity, with a field for each of the entity's fields. It runs only when
 * another converter asks for it.
 */
public class EntityToComplexTypeConverter<S extends Entity, T extends ComplexType> extends AbstractPersistenceToBasicElementConverter<S, T> {

	public EntityToComplexTypeConverter(AbstractConverter modelConverter) {
		super(modelConverter, false, true, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement) {
		return (T) new ComplexType(originalModelElement.getName());
	}

	@Override
	protected void onConvert(S originalModelElement, T resultingModelElement) {
		super.onConvert(originalModelElement, resultingModelElement);
		for (Field entityField : originalModelElement.getFields()) {
			new Field(entityField.getName(), resultingModelElement).setType(entityField.getType());
		}
	}
}
