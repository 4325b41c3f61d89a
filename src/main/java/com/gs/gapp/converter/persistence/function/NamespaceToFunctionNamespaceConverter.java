/*
 * Converts a persistence namespace into a function namespace named after the source plus the
 * configured postfix. The options come from the function converter, reached through the narrowed
 * getModelConverter. onConvert adds nothing beyond the inherited conversion.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.converter.persistence.basic.NamespaceToBasicNamespaceConverter;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.persistence.Namespace;

public class NamespaceToFunctionNamespaceConverter<S extends Namespace, T extends com.gs.gapp.metamodel.function.Namespace> extends NamespaceToBasicNamespaceConverter<S, T> {

	public NamespaceToFunctionNamespaceConverter(AbstractConverter modelConverter) {
		super(modelConverter);
	}

	@Override
	protected void onConvert(S originalModelElement, T resultingModelElement) {
		super.onConvert(originalModelElement, resultingModelElement);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement,
			ModelElementI previousResultingModelElement) {
		
		// getNamespacePostfix returns null when the option is unset or empty, so this falls back
		// to no suffix. For example, "com.acme" with postfix "function" becomes
		// "com.acme.function", since the options add the leading dot.
		String namespacePostfix = this.getConverterOptions().getNamespacePostfix() == null ? "" :
			this.getConverterOptions().getNamespacePostfix();
		
		return (T) new com.gs.gapp.metamodel.function.Namespace(originalModelElement.getName() + namespacePostfix);
	}
	
	@Override
	protected PersistenceToFunctionConverter getModelConverter() {
		return (PersistenceToFunctionConverter) super.getModelConverter();
	}
	
	@Override
	protected PersistenceToFunctionConverterOptions getConverterOptions() {
		return this.getModelConverter().getConverterOptions();
	}
}
