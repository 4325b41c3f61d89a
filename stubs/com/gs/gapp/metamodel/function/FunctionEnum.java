// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.function;

public enum FunctionEnum {
	CREATE("create"),
	READ("read"),
	READ_LIST("readList"),
	UPDATE("update"),
	DELETE("delete"),
	DELETE_ALL("deleteAll"),
	;

	public static final String PARAM_NAME_ID = "id";
	public static final String PARAM_NAME_IDS = "ids";
	public static final String PARAM_NAME_OFFSET = "offset";
	public static final String PARAM_NAME_LIMIT = "limit";
	public static final String PARAM_NAME_BEAN = "bean";
	public static final String PARAM_NAME_BEANS = "beans";
	public static final String PARAM_NAME_ENTITY = "entity";

	private final String name;

	private FunctionEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
