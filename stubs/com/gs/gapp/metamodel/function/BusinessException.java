// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;

public class BusinessException extends ExceptionType {

	private BusinessException parent;

	public BusinessException(String name) {
		super(name);
	}

	public BusinessException getParent() {
		return parent;
	}

	public void setParent(BusinessException parent) {
		this.parent = parent;
	}
}
