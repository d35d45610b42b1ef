/*
 * A bean with string keys for date, business unit, customer and AD user name, a recalculate value,
 * four Double amounts and a count. queryDate is a String, so its format is whatever the caller and
 * the procedure agree on. The amounts are boxed and read as null when not filled, while queryCount
 * is a primitive int and reads as 0.
 */
package com.braverel.erpsupport.model.po;

/**
 * 回款预测（存储过程 E_CustArForcast 的参数与结果行）
 */
public class CustArForcast {
	private String queryDate;
	private String bu;
	private String custName;
	private String adUserName;
	/**
	 * A boxed Integer, so besides any numeric value it can also be null, a state distinct from 0.
	 */
	private Integer recalculate;
	private String custCode;
	/**
	 * The amounts are binary Double values, so adding them can leave rounding error: for example,
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double arAmount;
	private Double overdueAmount;
	private Double forcastAmount;
	private Double receivedAmount;
	/**
	 * A primitive int, so an unfilled count reads as 0.
	 */
	private int queryCount;

	public String getQueryDate() {
		return queryDate;
	}
	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
	public String getBu() {
		return bu;
	}
	public void setBu(String bu) {
		this.bu = bu;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getAdUserName() {
		return adUserName;
	}
	public void setAdUserName(String adUserName) {
		this.adUserName = adUserName;
	}
	public Integer getRecalculate() {
		return recalculate;
	}
	public void setRecalculate(Integer recalculate) {
		this.recalculate = recalculate;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public Double getArAmount() {
		return arAmount;
	}
	public void setArAmount(Double arAmount) {
		this.arAmount = arAmount;
	}
	public Double getOverdueAmount() {
		return overdueAmount;
	}
	public void setOverdueAmount(Double overdueAmount) {
		this.overdueAmount = overdueAmount;
	}
	public Double getForcastAmount() {
		return forcastAmount;
	}
	public void setForcastAmount(Double forcastAmount) {
		this.forcastAmount = forcastAmount;
	}
	public Double getReceivedAmount() {
		return receivedAmount;
	}
	public void setReceivedAmount(Double receivedAmount) {
		this.receivedAmount = receivedAmount;
	}
	public int getQueryCount() {
		return queryCount;
	}
	public void setQueryCount(int queryCount) {
		this.queryCount = queryCount;
	}
}
