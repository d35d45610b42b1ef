/*
 * Adds and divides doubles by way of BigDecimal built from Double.toString, so the decimal text is
 * used rather than the binary value.
 */
package com.braverel.util;

import java.math.BigDecimal;

/**
 * 精确的加法和除法（避免 double 误差）
 */
public class BaseCalculate {

	public static Double add(double v1, double v2) {
		// Example: add(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/** 除法，结果四舍五入保留 scale 位小数 */
	public static Double divide(double v1, double v2, int scale) {
		// divide(1, 3, 2) gives 0.33 and divide(2, 3, 2) gives 0.67; a zero divisor throws
		// ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
