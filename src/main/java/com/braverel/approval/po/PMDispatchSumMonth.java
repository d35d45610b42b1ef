/*
 * Holds one month's dispatch total for a product manager. It has no JPA annotations, so callers
 * fill it as a plain value.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品经理某月的出货金额
 */
public class PMDispatchSumMonth implements Serializable {

	private static final long serialVersionUID = 1632948714303124671L;

	/*月份(1-12)*/
	private String month;
	/**
	 * BigDecimal keeps exact decimal money digits; null means no sum was set.
	 */
	private BigDecimal sum;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
}
