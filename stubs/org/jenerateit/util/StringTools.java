// Stand-in for the generator host's API, which can't be had here: only what this converter uses.
package org.jenerateit.util;

public class StringTools {

	public static String firstUpperCase(String text) {
		return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
