/*
 * Maps a sales inquiry in T_SalesInquiry with its customer name, status bytes and owner, plus a
 * lazily loaded currency, shipping type and detail lines. userId is the writable owner column, and
 * user is a read-only view of the same column. The transient fields are never stored: they carry
 * search values such as an inventory code, a class name or a list of class ids, and an end time.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TCurrency;
import com.braverel.db.po.TShippingType;
import com.braverel.db.po.TUser;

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
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 销售询价(SalesInquiryDao 的查询)
 */
@Entity
@Table(name = "T_SalesInquiry")
public class SalesInquiry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Detail rows reference this id in their salesInquiryId column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String customerName;
	/*状态：WebSiteDictionary.INQUIRY_INVALID 为作废*/
	private Byte status;
	private Byte replyStatus;
	/**
	 * Set this field, not user, to change the owner, because user is mapped with insertable and
	 * updatable false.
	 */
	private Integer userId;
	private Date createTime;
	private Date updateTime;
	/**
	 * Owning lazy many-to-one: setCurrency writes the currency's id into currencyId on save.
	 * getCurrency returns a proxy that needs an open session to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency currency;
	/**
	 * Works the same as currency, through shippingTypeId; a null value stores a null id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "shippingTypeId")
	private TShippingType shippingType;
	/**
	 * A read-only mirror of userId. setUser changes only the object in memory and the column keeps
	 * whatever userId holds. After setUserId, the old user stays here until a reload.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId", insertable = false, updatable = false)
	private TUser user;
	/**
	 * This join column has no insertable or updatable false, so the collection owns salesInquiryId
	 * on the detail rows, and Hibernate writes that column when the set's contents change.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "salesInquiryId")
	private Set<SalesInquiryDetail> salesInquiryDetails;
	/*查询条件*/
	@Transient
	private String inventoryClassName;
	@Transient
	private String inventoryCode;
	/**
	 * Transient: not saved and null on loaded rows.
	 */
	@Transient
	private Date createTimeEnd;
	/**
	 * Transient, so the list is never saved and is null on loaded instances.
	 */
	@Transient
	private List<Integer> inventoryClassIdList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getReplyStatus() {
		return replyStatus;
	}

	public void setReplyStatus(Byte replyStatus) {
		this.replyStatus = replyStatus;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public TCurrency getCurrency() {
		return currency;
	}

	public void setCurrency(TCurrency currency) {
		this.currency = currency;
	}

	public TShippingType getShippingType() {
		return shippingType;
	}

	public void setShippingType(TShippingType shippingType) {
		this.shippingType = shippingType;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public Set<SalesInquiryDetail> getSalesInquiryDetails() {
		return salesInquiryDetails;
	}

	/**
	 * Replacing the set on a managed entity swaps the collection Hibernate tracks, so rows dropped
	 * from it can have their salesInquiryId cleared on flush.
	 */
	public void setSalesInquiryDetails(Set<SalesInquiryDetail> salesInquiryDetails) {
		this.salesInquiryDetails = salesInquiryDetails;
	}

	public String getInventoryClassName() {
		return inventoryClassName;
	}

	public void setInventoryClassName(String inventoryClassName) {
		this.inventoryClassName = inventoryClassName;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	public List<Integer> getInventoryClassIdList() {
		return inventoryClassIdList;
	}

	public void setInventoryClassIdList(List<Integer> inventoryClassIdList) {
		this.inventoryClassIdList = inventoryClassIdList;
	}
}
