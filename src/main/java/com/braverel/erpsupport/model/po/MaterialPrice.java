/*
 * Bean for one material price row: its location (ledger, inventory item, batch, warehouse), the
 * costs and quantity as returned, then a base price and its conversions into RMB, HKD and USD,
 * each kept as a rate and a price. The class has accessors only; any conversion is computed
 * outside it and stored through the setters. IMaterialPriceService.findMaterialPrice returns lists
 * of these rows.
 */
package com.braverel.erpsupport.model.po;

/**
 * 物料价格（存储过程 ERdTransGetPriceV2 的结果行）及其换算
 */
public class MaterialPrice {
	private String ledger;
	private String cinvCode;
	private String cinvName;
	private String cbatch;
	private String cwhCode;
	private String cwhName;
	private String cexchName;
	/**
	 * Two currency names, one for the row and one for the ledger; they are independent fields and
	 * may hold different values.
	 */
	private String ledgerCexchName;
	private Double ioriCost;
	private Double iunitCost;
	private Double iquantity;
	/**
	 * The only primitive among the amounts: it defaults to 0 instead of null, so an unset price
	 * cannot be told apart from a real zero.
	 */
	private double price;
	/**
	 * Each currency has a rate field and a price field that are set separately; nothing here
	 * recomputes a price when its rate changes, so callers must set both.
	 */
	private Double rmbExch;
	private Double rmbPrice;
	private Double hkdExch;
	private Double hkdPrice;
	private Double usdExch;
	private Double usdPrice;

	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	public String getCinvCode() {
		return cinvCode;
	}
	public void setCinvCode(String cinvCode) {
		this.cinvCode = cinvCode;
	}
	public String getCinvName() {
		return cinvName;
	}
	public void setCinvName(String cinvName) {
		this.cinvName = cinvName;
	}
	public String getCbatch() {
		return cbatch;
	}
	public void setCbatch(String cbatch) {
		this.cbatch = cbatch;
	}
	public String getCwhCode() {
		return cwhCode;
	}
	public void setCwhCode(String cwhCode) {
		this.cwhCode = cwhCode;
	}
	public String getCwhName() {
		return cwhName;
	}
	public void setCwhName(String cwhName) {
		this.cwhName = cwhName;
	}
	public String getCexchName() {
		return cexchName;
	}
	public void setCexchName(String cexchName) {
		this.cexchName = cexchName;
	}
	public String getLedgerCexchName() {
		return ledgerCexchName;
	}
	public void setLedgerCexchName(String ledgerCexchName) {
		this.ledgerCexchName = ledgerCexchName;
	}
	public Double getIoriCost() {
		return ioriCost;
	}
	public void setIoriCost(Double ioriCost) {
		this.ioriCost = ioriCost;
	}
	public Double getIunitCost() {
		return iunitCost;
	}
	public void setIunitCost(Double iunitCost) {
		this.iunitCost = iunitCost;
	}
	public Double getIquantity() {
		return iquantity;
	}
	public void setIquantity(Double iquantity) {
		this.iquantity = iquantity;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public Double getRmbExch() {
		return rmbExch;
	}
	public void setRmbExch(Double rmbExch) {
		this.rmbExch = rmbExch;
	}
	public Double getRmbPrice() {
		return rmbPrice;
	}
	public void setRmbPrice(Double rmbPrice) {
		this.rmbPrice = rmbPrice;
	}
	public Double getHkdExch() {
		return hkdExch;
	}
	public void setHkdExch(Double hkdExch) {
		this.hkdExch = hkdExch;
	}
	public Double getHkdPrice() {
		return hkdPrice;
	}
	public void setHkdPrice(Double hkdPrice) {
		this.hkdPrice = hkdPrice;
	}
	public Double getUsdExch() {
		return usdExch;
	}
	public void setUsdExch(Double usdExch) {
		this.usdExch = usdExch;
	}
	public Double getUsdPrice() {
		return usdPrice;
	}
	public void setUsdPrice(Double usdPrice) {
		this.usdPrice = usdPrice;
	}
}
