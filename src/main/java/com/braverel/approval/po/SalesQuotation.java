/*
 * Maps a sales quotation header in T_SalesQuotation. It links the quotation to currency, user,
 * shipping type and supplier rows through foreign-key columns, and to its detail rows through a
 * one-to-many set. All four references and the detail set are fetched lazily, so Hibernate loads
 * them only on first access. That access has to happen while the persistence session that loaded
 * the quotation is still open.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TCurrency;
import com.braverel.db.po.TShippingType;
import com.braverel.db.po.TSupplierInfo;
import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 销售报价(SalesInquiryDao 的查询)
 */
@Entity
@Table(name = "T_SalesQuotation")
public class SalesQuotation implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Date createTime;
	/**
	 * Stored as the currencyId column. The getter can return a lazy proxy whose fields are read
	 * from the currency table only on first use.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency currency;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	private TUser user;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "shippingTypeId")
	private TShippingType shippingType;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "supplierInfoId")
	private TSupplierInfo supplierInfo;
	/**
	 * The join column salesQuotationId lives in the detail table, so this set holds the detail
	 * rows whose salesQuotationId equals this quotation's id.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "salesQuotationId")
	private Set<SalesQuotationDetail> salesQuotationDetails;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public TCurrency getCurrency() {
		return currency;
	}

	public void setCurrency(TCurrency currency) {
		this.currency = currency;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public TShippingType getShippingType() {
		return shippingType;
	}

	public void setShippingType(TShippingType shippingType) {
		this.shippingType = shippingType;
	}

	public TSupplierInfo getSupplierInfo() {
		return supplierInfo;
	}

	public void setSupplierInfo(TSupplierInfo supplierInfo) {
		this.supplierInfo = supplierInfo;
	}

	public Set<SalesQuotationDetail> getSalesQuotationDetails() {
		return salesQuotationDetails;
	}

	public void setSalesQuotationDetails(Set<SalesQuotationDetail> salesQuotationDetails) {
		this.salesQuotationDetails = salesQuotationDetails;
	}
}
