/*
 * Reads the function converter's settings from the raw option map by key, applying a default when
 * a value is missing or not recognised. Each getter reads the map again on every call, so nothing
 * is cached.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverterOptions;

import java.io.Serializable;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class PersistenceToFunctionConverterOptions extends PersistenceToBasicConverterOptions {
	
	public static final String PARAMETER_FUNCTION_PARAM_TYPE = "function-param-type";
	
	public static final String PARAMETER_ENTITY_FILTER = "entity-filter";
	
	public static final String PARAMETER_NAMESPACE_POSTFIX = "namespace-postfix";
	
	public static final String PARAMETER_USE_INTERFACES = "use-interfaces";
	
	public static final String PARAMETER_PASSTHROUGH_INCOMING_ELEMENTS = "passthrough.incoming.elements";

	public PersistenceToFunctionConverterOptions(ModelConverterOptions options) {
		super(options);
	}

	
	public FunctionParamTypeEnum getFunctionParamType () {
		String functionParamTypeString = (String) getOptions().get(PARAMETER_FUNCTION_PARAM_TYPE);
		FunctionParamTypeEnum result = FunctionParamTypeEnum.forName(functionParamTypeString);
		return result == null ? FunctionParamTypeEnum.COMPLEX_TYPE : result;
	}
	
	public EntityFilterTypeEnum getEntityFilterType() {
		String entityFilterTypeString = (String) getOptions().get(PARAMETER_ENTITY_FILTER);
		EntityFilterTypeEnum result = EntityFilterTypeEnum.forName(entityFilterTypeString);
		return result == null ? EntityFilterTypeEnum.ALL : result;
	}
	
	public String getNamespacePostfix() {
		Serializable namespacePostfix = getOptions().get(PARAMETER_NAMESPACE_POSTFIX);
		// Null and empty values both yield null; any other value is taken through toString, so
		// values that are not strings are accepted here.
		String result = namespacePostfix == null ? null :
			namespacePostfix.toString().length() == 0 ? null : namespacePostfix.toString();

		// Adds a leading dot when there is none: "svc" becomes ".svc", while ".svc" stays as it
		// is.
		if (result != null && !result.startsWith(".")) {
			result = "." + result;
		}
		
		return result;
	}
	
	public boolean areInterfacesUsed() {
		String useInterfaces = (String) getOptions().get(PARAMETER_USE_INTERFACES);
		// An empty or missing value means true; otherwise Boolean.valueOf decides, so only "true"
		// in any letter case gives true and "yes" gives false.
		return useInterfaces == null ? true : useInterfaces.length() > 0 ? Boolean.valueOf(useInterfaces) : true;
	}

	public boolean areIncomingElementsPassedThrough() {
		String passthrough = (String) getOptions().get(PARAMETER_PASSTHROUGH_INCOMING_ELEMENTS);
		// Same parsing as areInterfacesUsed, but a missing or empty value defaults to false.
		return passthrough == null ? false : passthrough.length() > 0 ? Boolean.valueOf(passthrough) : false;
	}
}
