/*
 * Common contract for the rounding strategies: round returns bdOri rounded to intDecimalLen
 * places; six int constants, 1 to 6, are also declared.
 */
package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public interface RoundIF {

	static final int FIVEUPFOURDOWN_INDEX = 1;
	static final int FLOOR_INDEX = 2;
	static final int CEILING_INDEX = 3;
	static final int ROUND_ZERO_FIVE_INDEX = 4;
	static final int NO_ROUND_HELPER_INDEX = 5;
	static final int PROGRESSIVE_CEILING_INDEX = 6;


	public BigDecimal round(int intDecimalLen, BigDecimal bdOri);
}
