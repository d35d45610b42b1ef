/*
 * Maps a T_Order row, a sales order with its customer, currency and detail lines, and also carries
 * filter values that are never stored. The customer and currency are lazy many-to-one links
 * written through customerId and currencyId. TOrderDetails is the inverse side of
 * TOrderDetail.TOrder and is read back ordered by id. Every field marked @Transient lives only in
 * memory, so saving an order writes nothing for them.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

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
 * 客户订单（含查询条件）
 */
@Entity
@Table(name = "T_Order")
public class TOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String saleOrderNo;
	/**
	 * Stored as a full timestamp, with time of day, not as a date only.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date invoiceDate;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency TCurrency;
	@OneToMany(mappedBy = "TOrder")
	@OrderBy("id")
	private Set<TOrderDetail> TOrderDetails;
	/**
	 * From here down, the fields are transient and have no column. After a load they hold their
	 * Java defaults: null, or false for the booleans.
	 */
	@Transient
	private TVipUser TVipUser;
	@Transient
	private Date invoiceDateEnd;
	@Transient
	private Date expectDate;
	@Transient
	private Date expectDateEnd;
	/**
	 * A single item code held in memory only; the stored detail lines keep their own partNo.
	 */
	@Transient
	private String inventoryCode;
	@Transient
	private boolean verify;
	/**
	 * The getters return the list object that was set, not a copy, so a caller that changes it
	 * changes this order's value too. A null list and an empty list stay distinct.
	 */
	@Transient
	private List<Integer> customerIdList;
	@Transient
	private List<Integer> inventoryClassIdList;
	@Transient
	private TUser adminLoginUser;
	/**
	 * Like verify, these flags start as false and change only through their setters.
	 */
	@Transient
	private boolean verifyCusList;
	@Transient
	private boolean verifyICList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSaleOrderNo() {
		return saleOrderNo;
	}

	public void setSaleOrderNo(String saleOrderNo) {
		this.saleOrderNo = saleOrderNo;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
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

	public Set<TOrderDetail> getTOrderDetails() {
		return TOrderDetails;
	}

	public void setTOrderDetails(Set<TOrderDetail> TOrderDetails) {
		this.TOrderDetails = TOrderDetails;
	}

	public TVipUser getTVipUser() {
		return TVipUser;
	}

	public void setTVipUser(TVipUser TVipUser) {
		this.TVipUser = TVipUser;
	}

	public Date getInvoiceDateEnd() {
		return invoiceDateEnd;
	}

	public void setInvoiceDateEnd(Date invoiceDateEnd) {
		this.invoiceDateEnd = invoiceDateEnd;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	public Date getExpectDateEnd() {
		return expectDateEnd;
	}

	public void setExpectDateEnd(Date expectDateEnd) {
		this.expectDateEnd = expectDateEnd;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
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

	public TUser getAdminLoginUser() {
		return adminLoginUser;
	}

	public void setAdminLoginUser(TUser adminLoginUser) {
		this.adminLoginUser = adminLoginUser;
	}

	public boolean isVerifyCusList() {
		return verifyCusList;
	}

	public void setVerifyCusList(boolean verifyCusList) {
		this.verifyCusList = verifyCusList;
	}

	public boolean isVerifyICList() {
		return verifyICList;
	}

	public void setVerifyICList(boolean verifyICList) {
		this.verifyICList = verifyICList;
	}
}
