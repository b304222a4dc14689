/*
 * Rounds half away from zero at the given scale: 2.45 at one place gives 2.5.
 */
package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRFiveUpFourDown implements RoundIF {

	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {

		return bdOri.setScale(intDecimalLen, BigDecimal.ROUND_HALF_UP);
	}

}
