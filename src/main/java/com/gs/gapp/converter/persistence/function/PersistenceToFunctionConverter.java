/*
 * Converts persistence elements into function elements by handing them to the base class together
 * with four element converters, which read this instance's options and capability through its
 * getters. convert must set both fields before calling super.convert, since the element converters
 * run from there. It replaces both fields on every call, so one instance holds only the context of
 * its latest conversion. When the options ask for it, the incoming elements are added to the
 * result afterwards.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.converter.persistence.basic.EntityToComplexTypeConverter;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractM2MModelElementConverter;
import com.gs.gapp.metamodel.product.Capability;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jenerateit.modelconverter.ModelConverterOptions;

/**
 * Converts a persistence model to a function model.
 */
public class PersistenceToFunctionConverter extends AbstractConverter {

	/**
	 * Null until convert is first called.
	 */
	private PersistenceToFunctionConverterOptions converterOptions;

	/**
	 * Null before the first call and whenever no incoming element is a Capability; when several
	 * are present, only the first one found is used.
	 */
	private Capability capabilityContext;

	@Override
	public Set<Object> convert(Collection<?> elements, ModelConverterOptions options) {
		this.converterOptions = new PersistenceToFunctionConverterOptions(options);
		// The capability among the incoming elements decides the EJB implementation and the exceptions' parent.
		this.capabilityContext = elements.stream().filter(Capability.class::isInstance).map(Capability.class::cast)
				.findFirst().orElse(null);

		Set<Object> result = super.convert(elements, options);
		if (converterOptions.areIncomingElementsPassedThrough()) {
			// Added after conversion, so the result holds both the converted elements and the
			// originals.
			result.addAll(elements);
		}
		return result;
	}

	@Override
	protected List<AbstractM2MModelElementConverter<?, ?>> onGetAllModelElementConverters() {
		// Each element converter gets this instance, which is how all of them share the options
		// and the capability context.
		return List.of(
				new NamespaceToFunctionNamespaceConverter<>(this),
				new EntityToFunctionModuleConverter<>(this),
				new CapabilityToAbstractBusinessExceptionConverter<>(this),
				new EntityToComplexTypeConverter<>(this));
	}

	public PersistenceToFunctionConverterOptions getConverterOptions() {
		return converterOptions;
	}

	/**
	 * @return the capability among the elements handed in, or null
	 */
	public Capability getCapabilityContext() {
		return capabilityContext;
	}
}
