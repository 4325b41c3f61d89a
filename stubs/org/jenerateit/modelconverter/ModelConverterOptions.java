// Stand-in for the generator host's API, which can't be had here: only what this converter uses.
package org.jenerateit.modelconverter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelConverterOptions {

	private final Map<String, Serializable> options = new LinkedHashMap<>();

	public Serializable get(String name) {
		return options.get(name);
	}

	public void set(String name, Serializable value) {
		options.put(name, value);
	}
}
