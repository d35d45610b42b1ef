/*
 * Holds a shared Byte constant for code that works with Byte flag columns.
 */
package com.braverel.approval.po;

/**
 * 费用额度常量
 */
public class TCostLimitConstants {

	public static final Byte BYTE_NO = 0;
}
