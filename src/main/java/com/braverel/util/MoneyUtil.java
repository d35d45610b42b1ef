/*
 * Parses trimmed text as a double and hands it to Trans2RMB for uppercase Chinese wording.
 */
package com.braverel.util;

/**
 * 金额转中文大写
 */
public class MoneyUtil {

	/** 如 "1234.5" 转为 "壹仟贰佰叁拾肆元伍角整" */
	public static String toChinese(String money) {
		// Non-numeric text throws NumberFormatException.
		return Trans2RMB.converDouble(Double.valueOf(money.trim()));
	}
}
