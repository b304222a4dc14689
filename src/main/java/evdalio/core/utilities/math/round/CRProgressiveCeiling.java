package evdalio.core.utilities.math.round;

import java.math.BigDecimal;

public class CRProgressiveCeiling implements RoundIF {


	public BigDecimal round(int intDecimalLen, BigDecimal bdOri) {
		String strValue = bdOri.toString();

		// strip trailing zeros from the textual value
		while (strValue.trim().lastIndexOf("0") == (strValue.length() - 1)) {
			strValue = strValue.substring(0, strValue.length() - 1);
		}

		int indexOfDot = strValue.indexOf(".");

		// At zero or fewer places the fraction is dropped: 12.75 gives 12.
		if (intDecimalLen <= 0) {
			if (indexOfDot > 0) {
				strValue = strValue.substring(0, indexOfDot);
			}
		} else {
			int intIndexOfLastLetter = indexOfDot + intDecimalLen;

			strValue = strValue.substring(0, intIndexOfLastLetter);
		}

		// Digits are only cut from the text, never increased, so this truncates toward zero.
		BigDecimal bdResult = new BigDecimal(strValue);

		return bdResult;
	}
}
