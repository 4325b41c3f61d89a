// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.persistence.enums.StorageFunction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Function extends ModelElement {

	private StorageFunction storageFunction;

	private final List<FunctionParameter> functionInParameters = new ArrayList<>();

	private final List<FunctionParameter> functionOutParameters = new ArrayList<>();

	private final Set<BusinessException> businessExceptions = new LinkedHashSet<>();

	/**
	 * The function adds itself to its module.
	 */
	public Function(String name, FunctionModule module) {
		super(name);
		setModule(module);
		module.getFunctions().add(this);
	}

	public StorageFunction getStorageFunction() {
		return storageFunction;
	}

	public void setStorageFunction(StorageFunction storageFunction) {
		this.storageFunction = storageFunction;
	}

	public List<FunctionParameter> getFunctionInParameters() {
		return functionInParameters;
	}

	public void addFunctionInParameter(FunctionParameter functionParameter) {
		functionInParameters.add(functionParameter);
	}

	public List<FunctionParameter> getFunctionOutParameters() {
		return functionOutParameters;
	}

	public void addFunctionOutParameter(FunctionParameter functionParameter) {
		functionOutParameters.add(functionParameter);
	}

	public Set<BusinessException> getBusinessExceptions() {
		return businessExceptions;
	}

	public void addBusinessException(BusinessException businessException) {
		businessExceptions.add(businessException);
	}
}
