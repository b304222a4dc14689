/*
 * Rounds the last kept digit to 0 or 5: a digit from 1 to 5 becomes 5, 6 to 9 carries to the next
 * ten, 0 stays, and later digits are dropped.
 */
package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRZeroFive implements RoundIF {

	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {
		BigDecimal bRes;


		if (intDecimalLen > 0) {
			int b1 = bdOri.movePointRight(intDecimalLen).intValue();


			int b2 = bdOri.movePointRight(intDecimalLen - 1).intValue();

			b2 = b2 * 10;

			// b is the last kept digit: 1.27 at two places gives 127 - 120 = 7, so the result is
			// 1.30; a negative input makes b negative and just truncates.
			int b = b1 - b2;

			if (b > 5) {
				bRes = new BigDecimal(b2 + 10).movePointLeft(intDecimalLen);
			} else if (b > 0) {
				bRes = new BigDecimal(b2 + 5).movePointLeft(intDecimalLen);
			} else {
				bRes = new BigDecimal(b2).movePointLeft(intDecimalLen);
			}
		} else {
			// At zero or fewer places only the units digit counts: 12.4 gives 12 - 10 = 2, so 15.
			int b1 = bdOri.intValue();

			int b2 = (int) (bdOri.doubleValue() / 10) * 10;

			int i = b1 - b2;

			if (i > 5) {
				bRes = new BigDecimal(b2 + 10);
			} else if (i > 0) {
				bRes = new BigDecimal(b2 + 5);
			} else {
				bRes = new BigDecimal(b2);
			}
		}

		return bRes;
	}

}
