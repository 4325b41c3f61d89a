// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic.typesystem;

public enum PrimitiveTypeEnum {
	SINT32,
	SINT64,
	UINT1,
	STRING,
	;

	private final PrimitiveType primitiveType = new PrimitiveType(name().toLowerCase());

	public PrimitiveType getPrimitiveType() {
		return primitiveType;
	}
}
