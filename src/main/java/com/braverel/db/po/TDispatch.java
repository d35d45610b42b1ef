/*
 * Maps a dispatch header in T_Dispatch: its number, date, status byte, customer, currency and
 * detail lines loaded in id order. The customer is mapped twice: the lazy TCustomer link writes
 * customerId, and the Integer customerId field is a read-only copy. The transient fields let the
 * same object carry search filters from a form to a query without saving any of them. These
 * filters are a date range end, an item code, a class name and id or code lists.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 出货指示（含查询条件）
 */
@Entity
@Table(name = "T_Dispatch")
public class TDispatch implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String dispatchNumber;
	@Temporal(TemporalType.TIMESTAMP)
	private Date dispatchDate;
	private Byte status;
	/**
	 * insertable and updatable are false, so setting this number is never saved; change the
	 * customer through TCustomer instead. After a load it holds the key of that link.
	 */
	@Column(insertable = false, updatable = false)
	private Integer customerId;
	/**
	 * Lazy: the customer row is read on first access, which needs the persistence context to still
	 * be open. The currency link below works the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency TCurrency;
	/**
	 * mappedBy names the TDispatch field of TDispatchDetail, so renaming that field breaks this
	 * mapping. A line is linked by setting its TDispatch, not by adding it here, and lines load in
	 * ascending id order.
	 */
	@OneToMany(mappedBy = "TDispatch")
	@OrderBy("id")
	private Set<TDispatchDetail> TDispatchDetails;
	/**
	 * Pairs with dispatchDate as the upper bound of a date search; being transient, it is null on
	 * any loaded dispatch.
	 */
	@Transient
	private Date dispatchDateEnd;
	@Transient
	private String inventoryCode;
	@Transient
	private String inventoryClassName;
	/**
	 * Primitive, so it is false unless a caller sets it.
	 */
	@Transient
	private boolean verify;
	/**
	 * This filter list and the two that follow are null unless set, and nothing in this class
	 * treats null and empty differently.
	 */
	@Transient
	private List<Integer> customerIdList;
	@Transient
	private List<Integer> inventoryClassIdList;
	@Transient
	private List<String> inventoryCodeList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}

	public TCurrency getTCurrency() {
		return TCurrency;
	}

	public void setTCurrency(TCurrency TCurrency) {
		this.TCurrency = TCurrency;
	}

	public Set<TDispatchDetail> getTDispatchDetails() {
		return TDispatchDetails;
	}

	public void setTDispatchDetails(Set<TDispatchDetail> TDispatchDetails) {
		this.TDispatchDetails = TDispatchDetails;
	}

	public Date getDispatchDateEnd() {
		return dispatchDateEnd;
	}

	public void setDispatchDateEnd(Date dispatchDateEnd) {
		this.dispatchDateEnd = dispatchDateEnd;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getInventoryClassName() {
		return inventoryClassName;
	}

	public void setInventoryClassName(String inventoryClassName) {
		this.inventoryClassName = inventoryClassName;
	}

	public boolean isVerify() {
		return verify;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public List<Integer> getCustomerIdList() {
		return customerIdList;
	}

	public void setCustomerIdList(List<Integer> customerIdList) {
		this.customerIdList = customerIdList;
	}

	public List<Integer> getInventoryClassIdList() {
		return inventoryClassIdList;
	}

	public void setInventoryClassIdList(List<Integer> inventoryClassIdList) {
		this.inventoryClassIdList = inventoryClassIdList;
	}

	public List<String> getInventoryCodeList() {
		return inventoryCodeList;
	}

	public void setInventoryCodeList(List<String> inventoryCodeList) {
		this.inventoryCodeList = inventoryCodeList;
	}
}
