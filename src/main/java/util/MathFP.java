package util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Fixed-point arithmetic on longs: a value v is held as v * 2^16. Sixteen fraction bits leave 47
 * integer bits, so amounts near 1e12 (and far beyond) convert without overflow. Products and
 * quotients are worked out on BigInteger so that their intermediates cannot overflow either.
 */
public class MathFP {
	private static final int FRAC_BITS = 16;
	private static final long ONE = 1L << FRAC_BITS;
	private static final BigDecimal ONE_BD = BigDecimal.valueOf(ONE);

	/** The fixed-point form of a whole number. */
	public static long toFP(long i) {
		return i << FRAC_BITS;
	}

	/** The whole part of a fixed-point value, truncated toward zero. */
	public static long toLong(long fp) {
		return fp < 0 ? -((-fp) >> FRAC_BITS) : fp >> FRAC_BITS;
	}

	public static long mul(long a, long b) {
		return BigInteger.valueOf(a).multiply(BigInteger.valueOf(b)).shiftRight(FRAC_BITS).longValue();
	}

	/** a / b, rounded to the nearest step; division by zero throws ArithmeticException. */
	public static long div(long a, long b) {
		BigDecimal q = new BigDecimal(BigInteger.valueOf(a).shiftLeft(FRAC_BITS))
				.divide(BigDecimal.valueOf(b), 0, RoundingMode.HALF_UP);
		return q.longValue();
	}

	/** Square root of a non-negative fixed-point value (negative values give 0). */
	public static long sqrt(long fp) {
		if (fp <= 0)
			return 0;
		return BigInteger.valueOf(fp).shiftLeft(FRAC_BITS).sqrt().longValue();
	}

	private static BigDecimal toDecimal(long fp) {
		return new BigDecimal(fp).divide(ONE_BD);
	}

	/** The value with exactly the given number of decimals, rounded half up, e.g. "12.35". */
	public static String toString(long fp, int decimals) {
		return toDecimal(fp).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
	}

	/** The value formatted by a java.text.DecimalFormat pattern such as "0.00". */
	public static String toString(long fp, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(toDecimal(fp));
	}
}
