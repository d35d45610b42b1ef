/*
 * Maps an inquiry header in T_Inquiry: a status byte, the company name, create and update times,
 * the linked TVipUser, and its detail lines. Lines link to it through their own TInquiry field, so
 * the list here is the inverse side. The transient fields carry search input and are never saved:
 * an authorize switch, an item class name, an item code and a date range.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 询价单（含查询条件）
 */
@Entity
@Table(name = "T_Inquiry")
public class TInquiry implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Byte status;
	private String companyName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * This class sets neither time; both stay null on a new instance until a caller fills them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Lazy link through vipUserId, read on first access while the persistence context is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vipUserId")
	private TVipUser TVipUser;
	/**
	 * A List with no OrderBy, so this mapping does not fix the order of loaded lines; mappedBy
	 * names the TInquiry field of TInquiryDetail.
	 */
	@OneToMany(mappedBy = "TInquiry")
	private List<TInquiryDetail> TInquiryDetails;
	/**
	 * Primitive, so it is false unless set.
	 */
	@Transient
	private boolean authorize;
	@Transient
	private String inventoryClassName;
	@Transient
	private String inventoryCode;
	/**
	 * startDate and endDate bound a search by date. They are transient, so they are null on loaded
	 * inquiries and never written back.
	 */
	@Transient
	private Date startDate;
	@Transient
	private Date endDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public TVipUser getTVipUser() {
		return TVipUser;
	}

	public void setTVipUser(TVipUser TVipUser) {
		this.TVipUser = TVipUser;
	}

	public List<TInquiryDetail> getTInquiryDetails() {
		return TInquiryDetails;
	}

	public void setTInquiryDetails(List<TInquiryDetail> TInquiryDetails) {
		this.TInquiryDetails = TInquiryDetails;
	}

	public boolean isAuthorize() {
		return authorize;
	}

	public void setAuthorize(boolean authorize) {
		this.authorize = authorize;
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
}
