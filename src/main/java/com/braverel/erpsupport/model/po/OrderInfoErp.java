/*
 * Bean for one purchase-order line that also repeats the order header: number, date, supplier,
 * currency, buyer and maker. Callers group lines by order in a Map<String, List<OrderInfoErp>>;
 * PurchaseOrder reads header values from the first line of each list and item values from every
 * line. Numeric amounts are primitives, so unset values read as 0, and templateType selects which
 * supplier template method writes the order.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * ERP采购订单（行）
 */
public class OrderInfoErp {
	/**
	 * The header fields below repeat on every line of an order, but PurchaseOrder reads them only
	 * from element 0, so differing values on later lines are ignored.
	 */
	private String cpoid;
	private Date dpodate;
	private String cvenCode;
	private String cvenAbbName;
	private String cexchName;
	private String cexchCode;
	private String cpersonName;
	private String cmaker;
	private String cmemo;
	private String number;
	private String cinvcode;
	private String cinvName;
	/**
	 * cinvAddCode goes to column 2 of the MEWHK9 template-2 sheet, between cinvcode and cinvName.
	 */
	private String cinvAddCode;
	private Date darriveDate;
	/**
	 * Of the cdefine fields, PurchaseOrder writes only cdefine22, to the last column (8) of the
	 * MEWHK9 template-2 detail row.
	 */
	private String cdefine22;
	private String cdefine24;
	private String cdefine25;
	private String cdefine33;
	private String cdefine8;
	/**
	 * PurchaseOrder sums iquantity and isum per order into the totals row; as primitive doubles
	 * they never need a null check, though repeated floating-point addition can leave small
	 * rounding residue in those totals.
	 */
	private double iquantity;
	private double iunitPrice;
	/**
	 * The MEWHK9 template-2 layout writes itaxPrice as the unit price, while the SHSX24 layout
	 * writes iunitPrice instead.
	 */
	private double itaxPrice;
	private double isum;
	private double inatUnitPrice;
	private double inatSum;
	/**
	 * Only the MEWHK9 method checks it, skipping orders whose first line is not 2; it reads 0 when
	 * unset.
	 */
	private int templateType;
	private int isHaveTemp;

	public String getCpoid() {
		return cpoid;
	}
	public void setCpoid(String cpoid) {
		this.cpoid = cpoid;
	}
	public Date getDpodate() {
		return dpodate;
	}
	public void setDpodate(Date dpodate) {
		this.dpodate = dpodate;
	}
	public String getCvenCode() {
		return cvenCode;
	}
	public void setCvenCode(String cvenCode) {
		this.cvenCode = cvenCode;
	}
	public String getCvenAbbName() {
		return cvenAbbName;
	}
	public void setCvenAbbName(String cvenAbbName) {
		this.cvenAbbName = cvenAbbName;
	}
	public String getCexchName() {
		return cexchName;
	}
	public void setCexchName(String cexchName) {
		this.cexchName = cexchName;
	}
	public String getCexchCode() {
		return cexchCode;
	}
	public void setCexchCode(String cexchCode) {
		this.cexchCode = cexchCode;
	}
	public String getCpersonName() {
		return cpersonName;
	}
	public void setCpersonName(String cpersonName) {
		this.cpersonName = cpersonName;
	}
	public String getCmaker() {
		return cmaker;
	}
	public void setCmaker(String cmaker) {
		this.cmaker = cmaker;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getCinvcode() {
		return cinvcode;
	}
	public void setCinvcode(String cinvcode) {
		this.cinvcode = cinvcode;
	}
	public String getCinvName() {
		return cinvName;
	}
	public void setCinvName(String cinvName) {
		this.cinvName = cinvName;
	}
	public String getCinvAddCode() {
		return cinvAddCode;
	}
	public void setCinvAddCode(String cinvAddCode) {
		this.cinvAddCode = cinvAddCode;
	}
	public Date getDarriveDate() {
		return darriveDate;
	}
	public void setDarriveDate(Date darriveDate) {
		this.darriveDate = darriveDate;
	}
	public String getCdefine22() {
		return cdefine22;
	}
	public void setCdefine22(String cdefine22) {
		this.cdefine22 = cdefine22;
	}
	public String getCdefine24() {
		return cdefine24;
	}
	public void setCdefine24(String cdefine24) {
		this.cdefine24 = cdefine24;
	}
	public String getCdefine25() {
		return cdefine25;
	}
	public void setCdefine25(String cdefine25) {
		this.cdefine25 = cdefine25;
	}
	public String getCdefine33() {
		return cdefine33;
	}
	public void setCdefine33(String cdefine33) {
		this.cdefine33 = cdefine33;
	}
	public String getCdefine8() {
		return cdefine8;
	}
	public void setCdefine8(String cdefine8) {
		this.cdefine8 = cdefine8;
	}
	public double getIquantity() {
		return iquantity;
	}
	public void setIquantity(double iquantity) {
		this.iquantity = iquantity;
	}
	public double getIunitPrice() {
		return iunitPrice;
	}
	public void setIunitPrice(double iunitPrice) {
		this.iunitPrice = iunitPrice;
	}
	public double getItaxPrice() {
		return itaxPrice;
	}
	public void setItaxPrice(double itaxPrice) {
		this.itaxPrice = itaxPrice;
	}
	public double getIsum() {
		return isum;
	}
	public void setIsum(double isum) {
		this.isum = isum;
	}
	public double getInatUnitPrice() {
		return inatUnitPrice;
	}
	public void setInatUnitPrice(double inatUnitPrice) {
		this.inatUnitPrice = inatUnitPrice;
	}
	public double getInatSum() {
		return inatSum;
	}
	public void setInatSum(double inatSum) {
		this.inatSum = inatSum;
	}
	public int getTemplateType() {
		return templateType;
	}
	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}
	public int getIsHaveTemp() {
		return isHaveTemp;
	}
	public void setIsHaveTemp(int isHaveTemp) {
		this.isHaveTemp = isHaveTemp;
	}
}
