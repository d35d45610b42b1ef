/*
 * Maps a T_Quotation row, a quote with its code, creation time, customer, currency and lines, plus
 * filter values held only in memory. The customer and currency are lazy many-to-one links that own
 * customerId and currencyId. TQuotationDetails is the inverse side of TQuotationDetail.TQuotation
 * and is read in id order. The @Transient fields are never stored and sit at their defaults after
 * a load.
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
 * 报价单（含查询条件）
 */
@Entity
@Table(name = "T_Quotation")
public class TQuotation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String code;
	/**
	 * Stored as a full timestamp, with time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency TCurrency;
	@OneToMany(mappedBy = "TQuotation")
	@OrderBy("id")
	private Set<TQuotationDetail> TQuotationDetails;
	/**
	 * The transient fields start here and have no columns, so saving ignores them. A loaded
	 * quotation has null here, false for verify and null lists.
	 */
	@Transient
	private TVipUser TVipUser;
	@Transient
	private boolean verify;
	@Transient
	private List<Integer> customerIdList;
	/**
	 * The getters hand back the stored list itself, so a caller that changes the returned list
	 * changes this quotation's value too.
	 */
	@Transient
	private List<Integer> inventoryClassIdList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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

	public Set<TQuotationDetail> getTQuotationDetails() {
		return TQuotationDetails;
	}

	public void setTQuotationDetails(Set<TQuotationDetail> TQuotationDetails) {
		this.TQuotationDetails = TQuotationDetails;
	}

	public TVipUser getTVipUser() {
		return TVipUser;
	}

	public void setTVipUser(TVipUser TVipUser) {
		this.TVipUser = TVipUser;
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
}
