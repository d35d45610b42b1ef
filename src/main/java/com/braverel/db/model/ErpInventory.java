/*
 * Bean for one item record: its identity, its brand and union names, a second code and name pair,
 * and control values. Everything passes through getters and setters unchanged, and no field is
 * derived from another.
 */
package com.braverel.db.model;

/**
 * ERP物料
 */
public class ErpInventory {
	private String u8ledger;
	private String invCode;
	private String invName;
	private String eccnNo;
	/**
	 * mpq and minMargin are boxed Double, so null is possible alongside zero.
	 */
	private Double mpq;
	/**
	 * brandFactory and unionName share their names with ErpInventoryClassMain, which holds the
	 * same pair for each class.
	 */
	private String brandFactory;
	private String unionName;
	/**
	 * erpCusInvCode and erpCusInvName sit beside invCode and invName as a second code and name
	 * pair.
	 */
	private String erpCusInvCode;
	private String erpCusInvName;
	private Double minMargin;
	/**
	 * The two is-flags are Integer rather than boolean, so they can be null, and the code sets no
	 * allowed values for them.
	 */
	private Integer isPosProductLine;
	private Integer isGPControl;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getInvName() {
		return invName;
	}

	public void setInvName(String invName) {
		this.invName = invName;
	}

	public String getEccnNo() {
		return eccnNo;
	}

	public void setEccnNo(String eccnNo) {
		this.eccnNo = eccnNo;
	}

	public Double getMpq() {
		return mpq;
	}

	public void setMpq(Double mpq) {
		this.mpq = mpq;
	}

	public String getBrandFactory() {
		return brandFactory;
	}

	public void setBrandFactory(String brandFactory) {
		this.brandFactory = brandFactory;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	public String getErpCusInvCode() {
		return erpCusInvCode;
	}

	public void setErpCusInvCode(String erpCusInvCode) {
		this.erpCusInvCode = erpCusInvCode;
	}

	public String getErpCusInvName() {
		return erpCusInvName;
	}

	public void setErpCusInvName(String erpCusInvName) {
		this.erpCusInvName = erpCusInvName;
	}

	public Double getMinMargin() {
		return minMargin;
	}

	public void setMinMargin(Double minMargin) {
		this.minMargin = minMargin;
	}

	public Integer getIsPosProductLine() {
		return isPosProductLine;
	}

	public void setIsPosProductLine(Integer isPosProductLine) {
		this.isPosProductLine = isPosProductLine;
	}

	public Integer getIsGPControl() {
		return isGPControl;
	}

	public void setIsGPControl(Integer isGPControl) {
		this.isGPControl = isGPControl;
	}
}
