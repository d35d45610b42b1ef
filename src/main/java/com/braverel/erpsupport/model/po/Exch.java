/*
 * Holds one currency code with its rate and the flag that sets the direction of conversion.
 */
package com.braverel.erpsupport.model.po;

/**
 * 账套汇率（存储过程 EExchBase 的结果行）；bcal 为真时 外币×汇率=本位币
 */
public class Exch {
	private String code;
	/**
	 * Boxed Double and Boolean, so both may be null; unboxing bcal in a condition without a null
	 * check throws NullPointerException.
	 */
	private Double nflat;
	private Boolean bcal;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Double getNflat() {
		return nflat;
	}
	public void setNflat(Double nflat) {
		this.nflat = nflat;
	}
	public Boolean getBcal() {
		return bcal;
	}
	public void setBcal(Boolean bcal) {
		this.bcal = bcal;
	}
}
