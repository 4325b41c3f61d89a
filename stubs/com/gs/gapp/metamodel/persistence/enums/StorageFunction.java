// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.persistence.enums;

import com.gs.gapp.dsl.rest.PurposeEnum;

public enum StorageFunction {
	CREATE,
	READ,
	READ_MANY,
	UPDATE,
	DELETE,
	DELETE_ALL,
	MULTI_PURPOSE,
	;

	/**
	 * @return the storage function of the same name as the purpose, or null for no purpose
	 */
	public static StorageFunction fromPurposeEnum(PurposeEnum purpose) {
		return purpose == null ? null : valueOf(purpose.name());
	}
}
