/*
 * Pins the output of MoneyParser. parse2Big renders an amount as upper-case Chinese digits, each
 * followed by a space, its unit character and four spaces, with ten slots down to cents for
 * amounts under a hundred million. getCurrencySign maps a currency name to its sign.
 */
package com.braverel.payment.service.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyParserTest {

	/** 每位数字后跟它的单位，如 "壹 仟    " */
	private static String slots(String digits, String units) {
		// Digits and units are paired by index, so both strings must be the same length.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			sb.append(digits.charAt(i)).append(' ').append(units.charAt(i)).append("    ");
		}
		return sb.toString();
	}

	@Test
	public void upperCaseAmounts() {
		assertEquals(slots("零零零零零零零零伍壹", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(0.51D));
		assertEquals(slots("壹贰叁肆伍陆柒捌玖零", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(12345678.9D));
		assertEquals(slots("零零零零零贰零叁零伍", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(203.05D));
		// A null amount gives ten zero slots rather than an error.
		assertEquals(slots("零零零零零零零零零零", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(null));
	}

	@Test
	public void roundsToCents() {
		// Amounts are rounded to cents: 1.014 becomes 1.01 and 1.996 becomes 2.00.
		assertEquals(slots("零零零零零零零壹零壹", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(1.014D));
		assertEquals(slots("零零零零零零零贰零零", "仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(1.996D));
	}

	@Test
	public void keepsEveryDigitAboveHundredMillion() {
		// Nine integer digits add a 亿 slot in front, making eleven slots in all.
		assertEquals(slots("壹贰叁肆伍陆柒捌玖零零", "亿仟佰拾万仟佰拾元角分"), MoneyParser.parse2Big(123456789D));
	}

	@Test
	public void currencySigns() {
		assertEquals("HK$", MoneyParser.getCurrencySign("港元"));
		assertEquals("$", MoneyParser.getCurrencySign("美元"));
		// null and unknown currency names both fall back to the yuan sign.
		assertEquals("¥", MoneyParser.getCurrencySign(null));
		assertEquals("¥", MoneyParser.getCurrencySign("卢布"));
	}
}
