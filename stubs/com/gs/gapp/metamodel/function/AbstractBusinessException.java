// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

public class AbstractBusinessException extends BusinessException {

	public AbstractBusinessException(String name) {
		super(name);
	}
}
