/*
 * Rounds toward positive infinity at the given scale: 1.21 at one place gives 1.3.
 */
package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRCeiling implements RoundIF {

	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {

		return bdOri.setScale(intDecimalLen, BigDecimal.ROUND_CEILING);
	}

}
