/*
 * Parses and formats dates with SimpleDateFormat, building a new formatter on every call so none
 * is shared between threads.
 */
package evdalio.core.utilities.date;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtilities() {
	}

	/**
	 * Returns null when the text is empty or does not parse with the pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			// The formatter is lenient by default and reads only a leading match, so a day past
			// the month's end rolls forward and trailing text is ignored.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String formatTimestamp(Timestamp timestamp) {
		return new SimpleDateFormat(TIMESTAMP_PATTERN).format(timestamp);
	}

	/**
	 * True when the first date's day (year, month, day) is not after the second's.
	 */
	public static boolean compareYMD(Date first, Date second) {
		// Comparing text works because the fields are fixed width and run from year to day; times
		// of day are dropped.
		return formatDate(first).compareTo(formatDate(second)) <= 0;
	}
}
