/*
 * Maps a return request in T_ReturnPurchaseApproval, holding its business unit, ledger, customer
 * and currency as plain values rather than associations. Its detail lines and attachments are both
 * fetched eagerly. Loading one request therefore also loads every ReturnPurchaseDetail with a
 * matching purchaseId and every matching attachment. Both collections are read-only from this side
 * and have no setters, so lines and attachments are saved as their own rows with their key columns
 * set there.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 退货申请(按角色审批，类型 RP)：状态 N 审批中，B 完成，D 作废
 */
@Entity
@Table(name = "T_ReturnPurchaseApproval")
public class ReturnPurchaseApproval implements Serializable {

	private static final long serialVersionUID = -4417370553260816920L;

	/**
	 * Detail rows point back to this id through their purchaseId column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*名称：事业部-项目经理-日期*/
	private String name;
	/*I 内部交易，O 外部交易*/
	private String transactionType;
	/**
	 * Both the unit text and bussinessUnitId are stored, so they drift apart if only one setter is
	 * called.
	 */
	private String bussinessUnit;
	private Integer bussinessUnitId;
	/**
	 * Stored as a plain string with no user id, so this mapping cannot join it to a user row.
	 */
	private String projectManager;
	/**
	 * Kept as text in the same form as OALedger.ledger, but nothing in the mapping links the two.
	 */
	private String ledger;
	/*产品线*/
	private Integer inventoryClassId;
	/**
	 * A raw customer id with no association, so no customer row is loaded or checked here.
	 */
	private Integer customerId;
	/**
	 * Currency is free text here, unlike SalesInquiry, which links a TCurrency entity.
	 */
	private String currency;
	/*退货原因*/
	private String remark;
	private String subCode;
	private String status;
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps the time of day on both create and update times, and the caller sets both.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * An eager one-to-many ordered by id. Because a second eager collection exists, Hibernate can
	 * fetch both with joins. A request with 3 lines and 2 attachments can then return 3 × 2 = 6
	 * joined rows, which the Sets fold back into 3 and 2 entries.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "purchaseId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy("id")
	private Set<ReturnPurchaseDetail> details;
	/**
	 * Only attachments whose parent is 'T_ReturnPurchaseApproval' and status is 'N' load. parentId
	 * numbers are shared with other owners, so the parent filter keeps other tables' attachments
	 * with the same id out.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ReturnPurchaseApproval' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getBussinessUnit() {
		return bussinessUnit;
	}

	public void setBussinessUnit(String bussinessUnit) {
		this.bussinessUnit = bussinessUnit;
	}

	public Integer getBussinessUnitId() {
		return bussinessUnitId;
	}

	public void setBussinessUnitId(Integer bussinessUnitId) {
		this.bussinessUnitId = bussinessUnitId;
	}

	public String getProjectManager() {
		return projectManager;
	}

	public void setProjectManager(String projectManager) {
		this.projectManager = projectManager;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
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

	/**
	 * The set is loaded with the entity, so it can be read after the session closes. Lines saved
	 * later appear only after a reload.
	 */
	public Set<ReturnPurchaseDetail> getDetails() {
		return details;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}
}
