package evdalio.core.utilities;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class NumericFormatUtilities {
	/**
	 * This method will get the appropriate formatting of a numeric value.
	 * 
	 * @param locale
	 * @param currency
	 * @param groupingUsed
	 * @param maxFractionDigits
	 * @param minFractionDigits
	 * @param maxIntegerDigits
	 * @param minIntegerDigits
	 * @return Format
	 */
	public static NumberFormat getNumberFormat(Locale locale, boolean currency,
			boolean groupingUsed, int maxFractionDigits, int minFractionDigits,
			int maxIntegerDigits, int minIntegerDigits) {
		// Digit settings go on before refreshPattern, which reapplies integer digits after
		// rewriting the pattern.
		NumberFormat format = getNumberFormat(locale, currency,
				maxFractionDigits);

		format.setMaximumFractionDigits(maxFractionDigits);
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumIntegerDigits(maxIntegerDigits);
		// -1 leaves the locale format's minimum integer digits as they are.
		if (minIntegerDigits != -1) {
			format.setMinimumIntegerDigits(minIntegerDigits);
		}
		refreshPattern(format, currency, groupingUsed, maxFractionDigits,
				maxIntegerDigits, minIntegerDigits);
		return format;
	}

	/**
	 * This utility method will create a currency, number or integer format
	 * for the locale.
	 * 
	 * @param locale
	 * @param currency
	 * @param maxFractionDigits
	 */
	public static NumberFormat getNumberFormat(Locale locale, boolean currency,
			int maxFractionDigits) {
		NumberFormat format = null;
		// Currency takes precedence; otherwise zero or negative maxFractionDigits gives an integer
		// format.
		if (currency) {
			format = NumberFormat.getCurrencyInstance(locale);
		} else if (maxFractionDigits > 0) {
			format = NumberFormat.getNumberInstance(locale);
		} else {
			format = NumberFormat.getIntegerInstance(locale);
		}
		return format;
	}

	/**
	 * This utility method will appropriately refresh a pre-existing format
	 * pattern string with the right # of decimal places.
	 * 
	 * @param format
	 * @param currency
	 * @param groupingUsed
	 * @param maxFractionDigits
	 * @param maxIntegerDigits
	 * @param minIntegerDigits
	 */
	public static void refreshPattern(NumberFormat format, boolean currency,
			boolean groupingUsed, int maxFractionDigits, int maxIntegerDigits,
			int minIntegerDigits) {
		format.setGroupingUsed(groupingUsed);
		if (format instanceof DecimalFormat) { // Pattern is only available
												// with a
			// DecimalFormat
			if ((currency || groupingUsed) && maxFractionDigits > 0) {
				// The pattern shows maxFractionDigits fraction digits, also where the locale's has none.
				format.setMaximumFractionDigits(maxFractionDigits);
				char decimalSeparator = ((DecimalFormat) format)
						.getDecimalFormatSymbols().getDecimalSeparator();

				// Make the optional fraction digits of the pattern mandatory.
				String pattern = ((DecimalFormat) format).toLocalizedPattern();
				String[] segment = StringUtils
						.split(pattern, decimalSeparator);
				String fractionSegment = segment[1];
				fractionSegment = StringUtils.replace(fractionSegment, "#", "0");
				// After applyLocalizedPattern the minimum fraction digits equal the maximum, replacing
				// minFractionDigits, and the pattern resets integer digit limits, hence the two
				// calls below.
				pattern = segment[0] + decimalSeparator + fractionSegment;
				((DecimalFormat) format).applyLocalizedPattern(pattern);
				format.setMaximumIntegerDigits(maxIntegerDigits);
				// -1 keeps the minimum integer digits of the applied pattern.
				if (minIntegerDigits != -1) {
					format.setMinimumIntegerDigits(minIntegerDigits);
				}

			}
		}
	}
}
