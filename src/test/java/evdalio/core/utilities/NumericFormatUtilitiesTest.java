/*
 * Checks the NumberFormat objects NumericFormatUtilities builds against exact output for US,
 * German and Japanese locales. It covers grouping, currency symbols, rounding, fraction digits and
 * the zero before the decimal separator.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

public class NumericFormatUtilitiesTest {

	@Test
	public void numberFormatsForALocale() {
		assertEquals("1,234,567.50", NumericFormatUtilities.getNumberFormat(Locale.US, false, true, 2, 0, 10, 1).format(1234567.5));
		assertEquals("$1,234.50", NumericFormatUtilities.getNumberFormat(Locale.US, true, true, 2, 0, 10, 1).format(1234.5));
		assertEquals("0.5", NumericFormatUtilities.getNumberFormat(Locale.US, false, false, 2, 0, 10, -1).format(0.5));
		// With 0 where the others pass 2, 1234.6 is rounded to a whole 1235; the next format
		// differs only in adding grouping.
		assertEquals("1235", NumericFormatUtilities.getNumberFormat(Locale.US, false, false, 0, 0, 10, 1).format(1234.6));
		assertEquals("1,235", NumericFormatUtilities.getNumberFormat(Locale.US, false, true, 0, 0, 10, 1).format(1234.6));
		// German output groups with dots, uses a comma for decimals and puts the euro sign after a
		// no-break space.
		assertEquals("1.234.567,50\u00a0\u20ac", NumericFormatUtilities.getNumberFormat(Locale.GERMANY, true, true, 2, 0, 10, 1).format(1234567.5));
	}

	@Test
	public void minusOneKeepsTheLeadingZeroWhenThePatternIsRewritten() {
		assertEquals("0.50", NumericFormatUtilities.getNumberFormat(Locale.US, false, true, 2, 0, 10, -1).format(0.5));
		assertEquals("$0.50", NumericFormatUtilities.getNumberFormat(Locale.US, true, true, 2, 0, 10, -1).format(0.5));
		assertEquals("0,50", NumericFormatUtilities.getNumberFormat(Locale.GERMANY, false, true, 2, 0, 10, -1).format(0.5));
	}

	@Test
	public void requestedFractionDigitsReplaceThoseOfTheLocalePattern() {
		NumberFormat number = NumericFormatUtilities.getNumberFormat(Locale.US, false, 1);
		// refreshPattern changes the existing format in place, replacing the fraction digits the
		// locale pattern gave it, so 1234.56 shows one decimal and the yen format shows two.
		NumericFormatUtilities.refreshPattern(number, false, true, 1, 10, 1);
		assertEquals("1,234.6", number.format(1234.56));
		NumberFormat yen = NumericFormatUtilities.getNumberFormat(Locale.JAPAN, true, 2);
		NumericFormatUtilities.refreshPattern(yen, true, true, 2, 10, 1);
		assertEquals("\uffe51,234.50", yen.format(1234.5));
	}
}
