/*
 * Lists the kinds of function parameter and looks them up by name without regard to case, through
 * a map of lower-cased names filled once in the static block.
 */
package com.gs.gapp.converter.persistence.function;

import java.util.HashMap;

public enum FunctionParamTypeEnum {
	ENTITY("entity"),
	COMPLEX_TYPE("complexType"),
	;
	
	private final String name;
    private static HashMap<String, FunctionParamTypeEnum> entryMap = new HashMap<String, FunctionParamTypeEnum>();
	
	private FunctionParamTypeEnum(String name) {
		this.name = name;
	}
	
	public String getName() {
        return this.name;
    }
    
    public static FunctionParamTypeEnum forName(String name) {
        if (name != null) {
            return entryMap.get(name.toLowerCase());
        }
        return null;
    }
    
    static {
        // "complexType" is stored as "complextype", so "ComplexType" also matches; unknown names
        // give null, which the options read as COMPLEX_TYPE.
        for (FunctionParamTypeEnum enumEntry: FunctionParamTypeEnum.values()) {
            entryMap.put(enumEntry.getName().toLowerCase(), enumEntry);
        }
    }
}
