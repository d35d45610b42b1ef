/*
 * JPA entity for a receipt application row in T_ApplyReceipt. Persistent fields hold the ERP
 * dispatch line (customer, order, item, quantity, currency, tax-inclusive unit price and total),
 * the application details, and the statement-of-account state with a lazy link to the statement
 * company. SoaDetailPo reads a subset of these through the getters to build statement lines.
 * Transient fields share the object but are never stored, so one instance can be saved as a row or
 * filled in as search criteria.
 */
package com.braverel.db.po;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 回单申请：ERP发货明细及其申请、对账信息
 */
@Entity
@Table(name = "T_ApplyReceipt")
public class TApplyReceipt {
	/**
	 * Assigned by the database identity column on insert; null on a new instance until it is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This side owns the soaCompanyId foreign key and loads the company lazily, on first access.
	 * Setting it to null clears the column on the next flush.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "soaCompanyId")
	private TCompany soaCompany;
	private String erpDeptName;
	private String erpCustomerName;
	private String erpCustomerCode;
	private String proposer;
	private String serial;
	private String ledger;
	/**
	 * vat is a nullable Byte, and no values for it are defined here.
	 */
	private Byte vat;
	private String receiptType;
	private String orderNo;
	private String inventoryCode;
	/**
	 * SoaDetailPo copies this value into its inventoryName, so statement lines show this name as
	 * the item name.
	 */
	private String cogobuyInventoryName;
	/**
	 * quantity, taxUnitPrice and taxSum are separate nullable Double columns. Nothing here
	 * enforces that taxSum equals quantity times taxUnitPrice; for example, 10 units at 2.5 can be
	 * stored with any taxSum, not only 25.0.
	 */
	private Double quantity;
	/**
	 * SoaDetailPo copies this value as its currencyName.
	 */
	private String erpCurrencyName;
	private Double taxUnitPrice;
	private Double taxSum;
	private String dispatchNumber;
	/**
	 * Timestamp column. SoaDetailPo keeps this same Date object, so changing the object after a
	 * statement line is built also changes that line.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dispatchDate;
	/**
	 * statementOfAccount is a Byte and reconciliation is an Integer. Both start as null, and the
	 * class assigns no meaning to their values.
	 */
	private Byte statementOfAccount;
	/**
	 * Stored with date and time; null until set.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date soaDate;
	private Integer reconciliation;
	private String remark;
	private String billsnumber;
	private String erpLicensecode;
	private Byte status;
	private String erpSaleTypeName;
	/**
	 * Stored with both date and time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date applyDate;
	/**
	 * Nullable Integer column with no values defined in this class.
	 */
	private Integer receipt;
	@Transient
	private List<String> saleTypeNames;
	/**
	 * startDate and endDate are independent of each other. Nothing checks that the range is
	 * ordered.
	 */
	@Transient
	private Date startDate;
	@Transient
	private Date endDate;
	@Transient
	private String customerName;
	/**
	 * Kept only on this in-memory object; it is never stored with the row.
	 */
	@Transient
	private TUser loginUser;
	/**
	 * Transient Integer that is separate from the persisted status Byte. Nothing in this class
	 * keeps the two in step.
	 */
	@Transient
	private Integer yetStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCompany getSoaCompany() {
		return soaCompany;
	}

	public void setSoaCompany(TCompany soaCompany) {
		this.soaCompany = soaCompany;
	}

	public String getErpDeptName() {
		return erpDeptName;
	}

	public void setErpDeptName(String erpDeptName) {
		this.erpDeptName = erpDeptName;
	}

	public String getErpCustomerName() {
		return erpCustomerName;
	}

	public void setErpCustomerName(String erpCustomerName) {
		this.erpCustomerName = erpCustomerName;
	}

	public String getErpCustomerCode() {
		return erpCustomerCode;
	}

	public void setErpCustomerCode(String erpCustomerCode) {
		this.erpCustomerCode = erpCustomerCode;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Byte getVat() {
		return vat;
	}

	public void setVat(Byte vat) {
		this.vat = vat;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getCogobuyInventoryName() {
		return cogobuyInventoryName;
	}

	public void setCogobuyInventoryName(String cogobuyInventoryName) {
		this.cogobuyInventoryName = cogobuyInventoryName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getErpCurrencyName() {
		return erpCurrencyName;
	}

	public void setErpCurrencyName(String erpCurrencyName) {
		this.erpCurrencyName = erpCurrencyName;
	}

	public Double getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(Double taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public Double getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(Double taxSum) {
		this.taxSum = taxSum;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public Byte getStatementOfAccount() {
		return statementOfAccount;
	}

	public void setStatementOfAccount(Byte statementOfAccount) {
		this.statementOfAccount = statementOfAccount;
	}

	public Date getSoaDate() {
		return soaDate;
	}

	public void setSoaDate(Date soaDate) {
		this.soaDate = soaDate;
	}

	public Integer getReconciliation() {
		return reconciliation;
	}

	public void setReconciliation(Integer reconciliation) {
		this.reconciliation = reconciliation;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBillsnumber() {
		return billsnumber;
	}

	public void setBillsnumber(String billsnumber) {
		this.billsnumber = billsnumber;
	}

	public String getErpLicensecode() {
		return erpLicensecode;
	}

	public void setErpLicensecode(String erpLicensecode) {
		this.erpLicensecode = erpLicensecode;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getErpSaleTypeName() {
		return erpSaleTypeName;
	}

	public void setErpSaleTypeName(String erpSaleTypeName) {
		this.erpSaleTypeName = erpSaleTypeName;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Integer getReceipt() {
		return receipt;
	}

	public void setReceipt(Integer receipt) {
		this.receipt = receipt;
	}

	public List<String> getSaleTypeNames() {
		return saleTypeNames;
	}

	public void setSaleTypeNames(List<String> saleTypeNames) {
		this.saleTypeNames = saleTypeNames;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public TUser getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(TUser loginUser) {
		this.loginUser = loginUser;
	}

	public Integer getYetStatus() {
		return yetStatus;
	}

	public void setYetStatus(Integer yetStatus) {
		this.yetStatus = yetStatus;
	}
}
