/*
 * Returns the value unchanged, ignoring the requested number of decimal places.
 */
package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRNoRound implements RoundIF {

	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {
		return bdOri;
	}

}
