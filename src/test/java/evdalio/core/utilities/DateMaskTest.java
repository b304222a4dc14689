/*
 * Unit tests of DateMask, in DEFAULT style unless SHORT or LONG is passed. They cover the field
 * patterns and input masks it derives from a locale, conversion of dates to text and back, and
 * completion of partly typed input. US expects month-first fields with slashes, GERMANY day-first
 * with dots.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateMaskTest {
	private static final int STYLE = DateFormat.DEFAULT;

	/**
	 * Takes a one-based month and shifts it for Calendar; clear() zeroes milliseconds so parsed
	 * dates can compare equal.
	 */
	private static Date date(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}

	/**
	 * Passes only if DateMask throws IllegalArgumentException; other exceptions fail the test.
	 */
	private static void assertRefused(String text, Locale locale) {
		try {
			DateMask.convertStringToDateTime(text, locale, STYLE);
			fail(text + " was accepted");
		} catch (IllegalArgumentException e) {
			// refused as expected
		}
	}

	@Test
	public void localeDatePatternsAndInputMasks() {
		// Pattern arrays list the date fields in locale order, then the separator, then for
		// date-times the hour, minute and second fields. SHORT style gives a two-digit year.
		assertArrayEquals(new String[] { "MM", "dd", "yyyy", "/" }, DateMask.getDatePattern(Locale.US, STYLE));
		assertArrayEquals(new String[] { "dd", "MM", "yyyy", ".", "hh", "mm", "ss" }, DateMask.getDateTimePattern(Locale.GERMANY, STYLE));
		assertArrayEquals(new String[] { "MM", "dd", "yy", "/" }, DateMask.getDatePattern(Locale.US, DateFormat.SHORT));
		// Masks put a # for every pattern letter and keep the separators.
		assertEquals("##/##/####", DateMask.getDateMaskString(Locale.US, STYLE));
		assertEquals("##.##.#### ##:##:##", DateMask.getDateTimeMaskString(Locale.GERMANY, STYLE));
		assertEquals("%m/%d/%Y", DateMask.getDatePatternForJs(Locale.US, STYLE));
		assertEquals("dmy", DateMask.getDateFormatForValidator(Locale.GERMANY, STYLE));
		assertEquals("%m/%d/%Y %k:%M:%S", DateMask.getDateTimePatternForJs(Locale.US, STYLE));
		try {
			// LONG style must be refused with IllegalArgumentException.
			DateMask.getDatePattern(Locale.US, DateFormat.LONG);
			fail("LONG style was accepted");
		} catch (IllegalArgumentException e) {
			// refused as expected
		}
	}

	@Test
	public void datesToTextAndBack() {
		// Single-digit month, day, minute and second check that zero padding is applied.
		Date date = date(2026, 3, 5, 14, 7, 9);
		assertEquals("03/05/2026", DateMask.convertDateToString(date, Locale.US, STYLE));
		assertEquals("05.03.2026 14:07:09", DateMask.convertDateTimeToString(date, Locale.GERMANY, STYLE));
		assertEquals("14:07:09", DateMask.convertTimeToString(date));
		assertEquals(date(2026, 3, 5, 0, 0, 0), DateMask.convertStringToDate("05.03.2026", Locale.GERMANY, STYLE));
		assertEquals(date, DateMask.convertStringToDateTime("03/05/2026 14:07:09", Locale.US, STYLE));
		// Missing minutes and seconds are read as zero.
		assertEquals(date(2026, 3, 5, 14, 0, 0), DateMask.convertStringToDateTime("03/05/2026 14", Locale.US, STYLE));
		assertEquals(date(2026, 3, 5, 0, 0, 0), DateMask.convertStringToDate("03/05/26", Locale.US, DateFormat.SHORT));
		// Impossible days, unfilled mask places and blank text must all be refused, not rolled
		// over or read as empty.
		assertRefused("02/30/2026", Locale.US);
		assertRefused("03/__/2026", Locale.US);
		assertRefused(" ", Locale.US);
	}

	@Test
	public void completingPartlyTypedDates() {
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// Two digits in a four-digit year slot are widened and an unfilled year takes the current
		// one. In SHORT style a two-digit year is left as typed.
		assertEquals("03/05/2026", DateMask.autoCompleteDateString("03/05/26__", Locale.US, STYLE));
		assertEquals("03/05/" + year, DateMask.autoCompleteDateString("03/05/____", Locale.US, STYLE));
		assertEquals("05.03." + year, DateMask.autoCompleteDateString("05.03.", Locale.GERMANY, STYLE));
		assertEquals("03/05/26", DateMask.autoCompleteDateString("03/05/26", Locale.US, DateFormat.SHORT));
		// Fully unfilled input completes to today's date.
		assertEquals(DateMask.convertDateToString(new Date(), Locale.US, STYLE), DateMask.autoCompleteDateString("__/__/____", Locale.US, STYLE));
		assertEquals("03/05/2026 14:07:09", DateMask.autoCompleteDateTimeString("03/05/2026 14:07:09", Locale.US, STYLE));
		assertEquals("03/05/2026 03:07:09", DateMask.autoCompleteDateTimeString("03/05/2026 3:07:09", Locale.US, STYLE));
		// Unfilled hour and minute are filled with some two-digit value, so only the shape is
		// checked.
		String completed = DateMask.autoCompleteDateTimeString("03/05/2026 __:__:09", Locale.US, STYLE);
		assertTrue(completed, completed.matches("03/05/2026 \\d{2}:\\d{2}:09"));
		assertEquals("", DateMask.autoCompleteDateTimeString("", Locale.US, STYLE));
	}
}
