/*
 * Spells an amount in uppercase Chinese money words. converDouble rounds to fen, adds a 负 prefix
 * for negatives, and spells the whole yuan with integerPart before the jiao and fen digits.
 * integerPart walks the digits from the left, adding a place unit from UNITS and, at every fourth
 * place, a group word from GROUPS.
 */
package com.braverel.util;

import java.math.BigDecimal;

/**
 * 金额转人民币大写，如 10203.5 为 壹万零贰佰零叁元伍角整
 */
public class Trans2RMB {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	/**
	 * Indexed by pos / 4 % 4, so places 4, 8 and 12 get 万, 亿 and 万.
	 */
	private static final String[] GROUPS = { "", "万", "亿", "万" };

	public static String converDouble(Double money) {
		if (money == null) {
			return "";
		}
		// Building from toString rounds the decimal text, so 1.005 becomes 1.01 rather than 1.00.
		BigDecimal amount = new BigDecimal(money.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
		StringBuffer sb = new StringBuffer(amount.signum() < 0 ? "负" : "");
		amount = amount.abs();
		String yuan = amount.toBigInteger().toString();
		// fen is the two decimal places as an int, e.g. 12.34 gives 1234 % 100 = 34.
		int fen = amount.movePointRight(2).remainder(new BigDecimal(100)).intValue();
		if (!"0".equals(yuan)) {
			sb.append(integerPart(yuan)).append("元");
		}
		if (fen == 0) {
			// Whole amounts end in 整, and zero becomes 零元整.
			return sb.append("0".equals(yuan) ? "零元整" : "整").toString();
		}
		if (fen / 10 > 0) {
			sb.append(DIGITS[fen / 10]).append("角");
		} else if (!"0".equals(yuan)) {
			// A missing jiao between yuan and fen is read as 零, e.g. 1.05 gives 壹元零伍分; with no
			// yuan, 0.05 is just 伍分.
			sb.append("零");
		}
		if (fen % 10 > 0) {
			sb.append(DIGITS[fen % 10]).append("分");
		} else {
			sb.append("整");
		}
		return sb.toString();
	}

	/** 整数部分：每四位一节，节内连续的零只读一个，节末的零不读 */
	private static String integerPart(String num) {
		StringBuffer sb = new StringBuffer();
		boolean zero = false;
		boolean groupHasDigit = false;
		for (int i = 0; i < num.length(); i++) {
			int d = num.charAt(i) - '0';
			int pos = num.length() - 1 - i;
			// Zeros only set a flag, so trailing zeros write nothing: 100000 gives 壹拾, then 万 at
			// pos 4, and ends as 壹拾万.
			if (d == 0) {
				zero = true;
			} else {
				if (zero) {
					sb.append("零");
				}
				sb.append(DIGITS[d]).append(UNITS[pos % 4]);
				zero = false;
				groupHasDigit = true;
			}
			if (pos % 4 == 0) {
				// pos 8 is 亿, which is still written when its group is all zeros, as long as the
				// number has 13 or more digits.
				if (groupHasDigit || (pos == 8 && num.length() > 12)) {
					sb.append(GROUPS[pos / 4 % 4]);
				}
				groupHasDigit = false;
			}
		}
		return sb.toString();
	}
}
