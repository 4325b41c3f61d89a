/*
 * Turns each product capability into a business exception type for its service, creating and
 * filling it in one step. onCreateModelElement builds and names the exception and copies the
 * capability's module. onConvert then runs the inherited conversion and adds two read-only status
 * fields.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractM2MModelElementConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.AbstractBusinessException;
import com.gs.gapp.metamodel.product.Capability;

import org.jenerateit.util.StringTools;

/**
 * @param <S> the source type
 * @param <T> the destination type
 *
 */
public class CapabilityToAbstractBusinessExceptionConverter<S extends Capability, T extends AbstractBusinessException> extends AbstractM2MModelElementConverter<S, T>{

	public CapabilityToAbstractBusinessExceptionConverter(
			AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.CREATE_AND_CONVERT_IN_ONE_GO);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement) {
		// The name is the capability name with its first letter upper-cased plus a fixed suffix,
		// e.g. capability "order" gives "OrderServiceException".
		T result = (T) new AbstractBusinessException(StringTools.firstUpperCase(originalModelElement.getName()) + "ServiceException");
		result.setModule(originalModelElement.getModule());
		return result;
	}

	@Override
	protected void onConvert(S originalModelElement, T resultingModelElement) {
		super.onConvert(originalModelElement, resultingModelElement);
		
		// Each field is created with the exception as its owner: statusNumber is a 64-bit signed
		// integer and statusCode is a string, and both are read-only.
		Field statusNumber = new Field("statusNumber", resultingModelElement);
		statusNumber.setType(PrimitiveTypeEnum.SINT64.getPrimitiveType());
		statusNumber.setReadOnly(true);
		
		Field statusCode = new Field("statusCode", resultingModelElement);
		statusCode.setType(PrimitiveTypeEnum.STRING.getPrimitiveType());
		statusCode.setReadOnly(true);
	}
}
