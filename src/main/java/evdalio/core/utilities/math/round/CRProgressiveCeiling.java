package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRProgressiveCeiling implements RoundIF {


	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {
		String strValue = bdOri.toString();

		// strip trailing zeros from the fraction, so that any digit cut off below is non-zero
		while (strValue.indexOf(".") > 0 && strValue.trim().lastIndexOf("0") == (strValue.length() - 1)) {
			strValue = strValue.substring(0, strValue.length() - 1);
		}

		int indexOfDot = strValue.indexOf(".");
		boolean isCut = false;

		// At zero or fewer places the fraction is dropped: 12.75 gives 13.
		if (intDecimalLen <= 0) {
			if (indexOfDot > 0) {
				isCut = indexOfDot < strValue.length() - 1;
				strValue = strValue.substring(0, indexOfDot);
			}
		} else {
			int intIndexOfLastLetter = indexOfDot + intDecimalLen + 1;

			if (indexOfDot > 0 && intIndexOfLastLetter < strValue.length()) {
				isCut = true;
				strValue = strValue.substring(0, intIndexOfLastLetter);
			}
		}

		BigDecimal bdResult = new BigDecimal(strValue);

		// A non-zero digit was cut off: it carries into the last kept digit, away from zero.
		if (isCut) {
			bdResult = bdResult.add(BigDecimal.valueOf(bdOri.signum()).movePointLeft(Math.max(intDecimalLen, 0)));
		}

		return bdResult;
	}
}
