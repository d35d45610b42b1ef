/*
 * Carries a month number with a BigDecimal limit as a plain serializable value pair. It is not a
 * JPA entity, so it is never persisted directly.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 超额申请按月汇总的额度
 */
public class TCostLimitRecordUtilPO implements Serializable {

	private static final long serialVersionUID = 2445145255270584969L;

	private Integer month;
	private BigDecimal limit;

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public BigDecimal getLimit() {
		return limit;
	}

	public void setLimit(BigDecimal limit) {
		this.limit = limit;
	}
}
