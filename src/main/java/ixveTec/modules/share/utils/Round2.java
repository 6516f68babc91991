package ixveTec.modules.share.utils;

import java.math.BigDecimal;

/**
 * A number's text rounded half up to two decimals.
 */
public final class Round2 {

	private Round2() {
	}

	private static BigDecimal round(String number) {
		return new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Always two decimals: "25" gives "25.00".
	 */
	public static String withZero(String number) {
		return round(number).toPlainString();
	}

	/**
	 * Trailing zeros dropped: "3.0" gives "3", "2.50" gives "2.5".
	 */
	public static String noZero(String number) {
		return round(number).stripTrailingZeros().toPlainString();
	}
}
