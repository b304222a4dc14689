/*
 * Null-tolerant text checks built on toString of any object, plus splitting with Commons Lang.
 * isEmpty counts only "" as empty, while isEmptyOrBlankString also accepts whitespace.
 */
package evdalio.core.utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StringUtilities {

	private StringUtilities() {
	}

	public static boolean isEmpty(Object value) {
		return value == null || "".equals(value.toString());
	}

	public static boolean isEmptyOrBlankString(Object value) {
		return value == null || value.toString().trim().length() == 0;
	}

	public static String replaceNull(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * The separator is literal text; empty values keep their place, so values match fields by
	 * position.
	 */
	public static String[] splitString2Array(String line, String separator) {
		// Example: "a||b|" split on "|" gives four pieces, a, empty, b and empty; a null line
		// gives null.
		return StringUtils.splitByWholeSeparatorPreserveAllTokens(line, separator);
	}

	/**
	 * The names between separators, empty pieces dropped.
	 */
	public static List<String> splitString(String header, String separator) {
		List<String> names = new ArrayList<String>();
		for (String name : splitString2Array(header, separator)) {
			// Drops only empty pieces; a piece made of spaces is kept as a name.
			if (name.length() > 0) {
				names.add(name);
			}
		}
		return names;
	}
}
