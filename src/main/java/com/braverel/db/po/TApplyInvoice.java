/*
 * JPA entity for an invoice application row in T_ApplyInvoice. Persistent fields hold the ERP
 * dispatch data, the applicant, the reconciliation and invoicing state, and a lazy link to the
 * statement company. A second set of transient fields rides on the same object but is never
 * stored. So one instance can be saved as a row or filled in as a search form, and the two sets of
 * fields are independent of each other.
 */
package com.braverel.db.po;

import java.io.Serializable;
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
 * 发票申请：ERP发货明细及其开票申请（含查询条件）
 */
@Entity
@Table(name = "T_ApplyInvoice")
public class TApplyInvoice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database identity column assigns this on insert. It is null on a new instance until the
	 * instance is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String erpLicensecode;
	/**
	 * Stored as a nullable Byte. The class attaches no meaning to particular values, so the
	 * allowed codes are whatever callers write.
	 */
	private Byte status;
	private String ledger;
	private String erpSaleTypeName;
	private Double taxRate;
	/**
	 * Both dates are stored with the time of day, not as date only.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dispatchDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date applyDate;
	private String erpCustomerName;
	private String dispatchNumber;
	private String orderPerson;
	private String erpPersonName;
	private String proposer;
	/**
	 * reconciliation and invoice are nullable Integer columns. Like status, they start as null on
	 * a new instance.
	 */
	private Integer reconciliation;
	/**
	 * Timestamp column that stays null until a caller sets it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date soaDate;
	private Integer invoice;
	private String serial;
	/**
	 * This side owns the soaCompanyId foreign key. The company is fetched lazily, so reading its
	 * fields needs an open persistence context. getSoaCompany itself only returns the reference.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "soaCompanyId")
	private TCompany soaCompany;
	@Transient
	private List<String> saleTypeNames;
	/**
	 * Kept apart from the persisted taxRate column. Nothing in this class keeps the two in step.
	 */
	@Transient
	private List<Double> taxRates;
	/**
	 * startDate and endDate are separate in-memory values. This class does not check that
	 * startDate comes before endDate.
	 */
	@Transient
	private Date startDate;
	@Transient
	private Date endDate;
	@Transient
	private String customerName;
	@Transient
	private String personName;
	/**
	 * Holds a user reference only in memory; it is never persisted with the row.
	 */
	@Transient
	private TUser loginUser;
	@Transient
	private Integer yetStatus;

	/**
	 * Returns the database-assigned key, or null before the first persist.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getErpSaleTypeName() {
		return erpSaleTypeName;
	}

	public void setErpSaleTypeName(String erpSaleTypeName) {
		this.erpSaleTypeName = erpSaleTypeName;
	}

	public Double getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public String getErpCustomerName() {
		return erpCustomerName;
	}

	public void setErpCustomerName(String erpCustomerName) {
		this.erpCustomerName = erpCustomerName;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	public String getOrderPerson() {
		return orderPerson;
	}

	public void setOrderPerson(String orderPerson) {
		this.orderPerson = orderPerson;
	}

	public String getErpPersonName() {
		return erpPersonName;
	}

	public void setErpPersonName(String erpPersonName) {
		this.erpPersonName = erpPersonName;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public Integer getReconciliation() {
		return reconciliation;
	}

	public void setReconciliation(Integer reconciliation) {
		this.reconciliation = reconciliation;
	}

	public Date getSoaDate() {
		return soaDate;
	}

	public void setSoaDate(Date soaDate) {
		this.soaDate = soaDate;
	}

	public Integer getInvoice() {
		return invoice;
	}

	public void setInvoice(Integer invoice) {
		this.invoice = invoice;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public TCompany getSoaCompany() {
		return soaCompany;
	}

	public void setSoaCompany(TCompany soaCompany) {
		this.soaCompany = soaCompany;
	}

	public List<String> getSaleTypeNames() {
		return saleTypeNames;
	}

	public void setSaleTypeNames(List<String> saleTypeNames) {
		this.saleTypeNames = saleTypeNames;
	}

	public List<Double> getTaxRates() {
		return taxRates;
	}

	public void setTaxRates(List<Double> taxRates) {
		this.taxRates = taxRates;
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

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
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
