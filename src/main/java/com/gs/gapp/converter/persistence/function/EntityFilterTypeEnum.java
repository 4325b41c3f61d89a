/*
 * Lists the entity filter settings and looks them up by name without regard to case. The static
 * block fills the map with each lower-cased name, so "selected" and "SELECTED" both give SELECTED.
 */
package com.gs.gapp.converter.persistence.function;

import java.util.HashMap;

public enum EntityFilterTypeEnum {
	ALL("All"),
	NONE("None"),
	SELECTED("Selected"),
	;
	
	private final String name;
    private static HashMap<String, EntityFilterTypeEnum> entryMap = new HashMap<String, EntityFilterTypeEnum>();
	
	private EntityFilterTypeEnum(String name) {
		this.name = name;
	}
	
	public String getName() {
        return this.name;
    }
    
    public static EntityFilterTypeEnum forName(String name) {
        if (name != null) {
            // Unknown names return null, which the options class turns into ALL.
            return entryMap.get(name.toLowerCase());
        }
        return null;
    }
    
    static {
        for (EntityFilterTypeEnum enumEntry: EntityFilterTypeEnum.values()) {
            entryMap.put(enumEntry.getName().toLowerCase(), enumEntry);
        }
    }
}
