package com.braverel.approval.po;

/**
 * 费用报销常量：出差标准中表示“其他地点”和“默认事业部”的 id
 */
public class CostConstants {

	/*其他地点*/
	public static final Integer OTHERS = 0;
	/*默认事业部*/
	public static final Integer DEFAULT = 0;
}
