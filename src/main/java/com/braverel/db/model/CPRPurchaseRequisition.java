/*
 * Plain bean carrying one row of purchase-requirement figures for an item identified by invCode.
 * All quantities are boxed Double, so each can be null as well as zero, and arithmetic must check
 * for null before unboxing. Getters and setters pass values through with no checks and no derived
 * fields.
 */
package com.braverel.db.model;

/**
 * 采购需求（edp.dbo.CPR_PurchaseRequisition）：物料的库存、在途、未交、缺货和各月交货、采购、销售
 */
public class CPRPurchaseRequisition {
	private String invCode;
	/**
	 * pnType is a raw string, and no set of allowed values is enforced here.
	 */
	private String pnType;
	/**
	 * allStock through overStock are five separate totals. No field here is computed from the
	 * others, so keeping them consistent is the writer's job.
	 */
	private Double allStock;
	private Double outStandingPo;
	private Double outStandingSo;
	private Double totalQuantity;
	private Double overStock;
	/**
	 * dlMonth1 to dlMonth3 are three per-month values in one series, numbered 1 to 3.
	 */
	private Double dlMonth1;
	private Double dlMonth2;
	private Double dlMonth3;
	/**
	 * overDuePo opens the purchase series and is followed by poMonth1 to poMonth3.
	 */
	private Double overDuePo;
	private Double poMonth1;
	private Double poMonth2;
	private Double poMonth3;
	/**
	 * The same pattern repeats for sales: overDueSo, then soMonth1 to soMonth3, matching the dl
	 * and po groups.
	 */
	private Double overDueSo;
	private Double soMonth1;
	private Double soMonth2;
	private Double soMonth3;

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getPnType() {
		return pnType;
	}

	public void setPnType(String pnType) {
		this.pnType = pnType;
	}

	public Double getAllStock() {
		return allStock;
	}

	public void setAllStock(Double allStock) {
		this.allStock = allStock;
	}

	public Double getOutStandingPo() {
		return outStandingPo;
	}

	public void setOutStandingPo(Double outStandingPo) {
		this.outStandingPo = outStandingPo;
	}

	public Double getOutStandingSo() {
		return outStandingSo;
	}

	public void setOutStandingSo(Double outStandingSo) {
		this.outStandingSo = outStandingSo;
	}

	public Double getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Double totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public Double getOverStock() {
		return overStock;
	}

	public void setOverStock(Double overStock) {
		this.overStock = overStock;
	}

	public Double getDlMonth1() {
		return dlMonth1;
	}

	public void setDlMonth1(Double dlMonth1) {
		this.dlMonth1 = dlMonth1;
	}

	public Double getDlMonth2() {
		return dlMonth2;
	}

	public void setDlMonth2(Double dlMonth2) {
		this.dlMonth2 = dlMonth2;
	}

	public Double getDlMonth3() {
		return dlMonth3;
	}

	public void setDlMonth3(Double dlMonth3) {
		this.dlMonth3 = dlMonth3;
	}

	public Double getOverDuePo() {
		return overDuePo;
	}

	public void setOverDuePo(Double overDuePo) {
		this.overDuePo = overDuePo;
	}

	public Double getPoMonth1() {
		return poMonth1;
	}

	public void setPoMonth1(Double poMonth1) {
		this.poMonth1 = poMonth1;
	}

	public Double getPoMonth2() {
		return poMonth2;
	}

	public void setPoMonth2(Double poMonth2) {
		this.poMonth2 = poMonth2;
	}

	public Double getPoMonth3() {
		return poMonth3;
	}

	public void setPoMonth3(Double poMonth3) {
		this.poMonth3 = poMonth3;
	}

	public Double getOverDueSo() {
		return overDueSo;
	}

	public void setOverDueSo(Double overDueSo) {
		this.overDueSo = overDueSo;
	}

	public Double getSoMonth1() {
		return soMonth1;
	}

	public void setSoMonth1(Double soMonth1) {
		this.soMonth1 = soMonth1;
	}

	public Double getSoMonth2() {
		return soMonth2;
	}

	public void setSoMonth2(Double soMonth2) {
		this.soMonth2 = soMonth2;
	}

	public Double getSoMonth3() {
		return soMonth3;
	}

	public void setSoMonth3(Double soMonth3) {
		this.soMonth3 = soMonth3;
	}

}
