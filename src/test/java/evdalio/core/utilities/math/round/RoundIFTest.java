/*
 * Checks each RoundIF strategy on worked values, rounding to the given number of decimal places.
 */
package evdalio.core.utilities.math.round;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class RoundIFTest {

	private static void assertRounds(String expected, RoundIF strategy, int intDecimalLen, String value) {
		BigDecimal result = strategy.round(intDecimalLen, new BigDecimal(value));
		// compareTo ignores scale, so 1.20 and 1.2 count as equal; the message shows the input,
		// the digits and the result.
		assertEquals(value + " at " + intDecimalLen + " gives " + result, 0, new BigDecimal(expected).compareTo(result));
	}

	@Test
	public void roundingStrategies() {
		assertRounds("1.24", new CRCeiling(), 2, "1.231");
		assertRounds("-1.23", new CRCeiling(), 2, "-1.239");
		assertRounds("1.23", new CRFloor(), 2, "1.239");
		assertRounds("-1.24", new CRFloor(), 2, "-1.231");
		assertRounds("2.35", new CRFiveUpFourDown(), 2, "2.345");
		assertRounds("2.34", new CRFiveUpFourDown(), 2, "2.344");
		assertRounds("1.2345", new CRNoRound(), 2, "1.2345");
		// Rounds up to the next 5 in the last kept digit: 1.23 gives 1.25 and 1.27 gives 1.30,
		// while 1.20 stays as it is.
		assertRounds("1.25", new CRZeroFive(), 2, "1.23");
		assertRounds("1.30", new CRZeroFive(), 2, "1.27");
		assertRounds("1.20", new CRZeroFive(), 2, "1.20");
		assertRounds("25", new CRZeroFive(), 0, "23");
		assertRounds("30", new CRZeroFive(), 0, "27");
	}

	@Test
	public void progressiveCeilingKeepsTheDigitsAskedAndCarriesAwayFromZero() {
		RoundIF ceiling = new CRProgressiveCeiling();
		// Any non-zero dropped digit carries up, so 1.2345 gives 1.24; trailing zeros, as in
		// 1.2300, do not carry.
		assertRounds("1.24", ceiling, 2, "1.2345");
		assertRounds("1.23", ceiling, 2, "1.2300");
		assertRounds("2.35", ceiling, 2, "2.345");
		assertRounds("13", ceiling, 0, "12.75");
		assertRounds("12", ceiling, 0, "12.00");
		// Values with no more digits than asked come back unchanged, such as 1.5 kept to three
		// places.
		assertRounds("100", ceiling, 2, "100");
		assertRounds("23", ceiling, 2, "23");
		assertRounds("0", ceiling, 2, "0");
		assertRounds("1.5", ceiling, 3, "1.5");
		// -1.231 goes away from zero to -1.24, where CRCeiling gives -1.23.
		assertRounds("-1.24", ceiling, 2, "-1.231");
	}
}
