/*
 * Unmapped holder that pairs a month string with a list of approvals for that month.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.List;

/**
 * 某月的报销单
 */
public class CostStatistics implements Serializable {

	private static final long serialVersionUID = 860500893139424109L;

	private String month;
	/**
	 * This is a raw List, so its elements are untyped: callers must cast each item, and a wrong
	 * element type shows up only at run time.
	 */
	private List costApprovals;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public List getCostApprovals() {
		return costApprovals;
	}

	public void setCostApprovals(List costApprovals) {
		this.costApprovals = costApprovals;
	}
}
