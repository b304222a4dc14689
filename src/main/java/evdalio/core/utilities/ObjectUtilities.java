/*
 * Conversions between text and typed values, plus small helpers. Text from setters or XML becomes
 * numbers, booleans, decimals or dates. Values go back to text with DateUtilities' fixed patterns
 * unless a pattern is given. The rest compare values, capture stack traces and read streams or
 * serialized objects.
 */
package evdalio.core.utilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import evdalio.core.utilities.date.DateUtilities;

public class ObjectUtilities {

	private ObjectUtilities() {
	}

	/**
	 * Converts text to a value of the type: the text itself for a null type, String or any other
	 * type; null for empty text; dates parsed with the pattern, or with yyyy-MM-dd and
	 * yyyy-MM-dd HH:mm:ss when it is null.
	 */
	public static Object convertPropertyValueStr2Object(String value, Class type, String datePattern) {
		if (type == null || type == String.class) {
			return value;
		}
		// Only typed targets reach this check, so for them blank text made of spaces also becomes
		// null.
		if (StringUtilities.isEmptyOrBlankString(value)) {
			return null;
		}
		// Trimmed first, so " 42 " gives Integer 42; malformed numbers throw NumberFormatException
		// to the caller.
		String text = value.trim();
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		} else if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		} else if (type == Short.class || type == short.class) {
			return Short.valueOf(text);
		} else if (type == Byte.class || type == byte.class) {
			return Byte.valueOf(text);
		} else if (type == Double.class || type == double.class) {
			return Double.valueOf(text);
		} else if (type == Float.class || type == float.class) {
			return Float.valueOf(text);
		} else if (type == Boolean.class || type == boolean.class) {
			// Boolean.valueOf never throws: only "true", in any case, gives true.
			return Boolean.valueOf(text);
		} else if (type == BigDecimal.class) {
			return new BigDecimal(text);
		} else if (type == BigInteger.class) {
			return new BigInteger(text);
		} else if (type == Timestamp.class) {
			// Text that does not parse gives null, since parseDate returns null instead of
			// throwing.
			Date date = DateUtilities.parseDate(text, datePattern == null ? "yyyy-MM-dd HH:mm:ss" : datePattern);
			return date == null ? null : new Timestamp(date.getTime());
		} else if (type == Date.class) {
			return DateUtilities.parseDate(text, datePattern == null ? "yyyy-MM-dd" : datePattern);
		}
		// Types not listed, Character for one, get the untrimmed text.
		return value;
	}

	public static String convertObject2String(Object value, String pattern) {
		// Any Date, Timestamp included, uses a given pattern. Without one, Timestamp must be
		// tested before its superclass Date so the time part is kept. A null value becomes the
		// text "null".
		if (value instanceof Date && pattern != null) {
			return new SimpleDateFormat(pattern).format((Date) value);
		} else if (value instanceof Timestamp) {
			return DateUtilities.formatTimestamp((Timestamp) value);
		} else if (value instanceof Date) {
			return DateUtilities.formatDate((Date) value);
		}
		return String.valueOf(value);
	}

	public static boolean isDifferent(Object first, Object second) {
		// Two nulls are equal; a null and a value are different in either order.
		return first == null ? second != null : !first.equals(second);
	}

	public static String printExceptionStack(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static byte[] transformInputstream(InputStream is) throws IOException {
		return is.readAllBytes();
	}

	public static Object readObject(byte[] content) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(content));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
