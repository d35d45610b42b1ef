/*
 * JPA entity recording one action taken on an approved object: who acted, when, with what notes,
 * and at which ApprovalStatus step. The approver and the step are each stored as an id column and
 * exposed as a read-only join. A log row is therefore built by setting approvalUserId and
 * statusId, and the joined objects reflect those ids only after loading.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 审批日志：action 为 done、invalid、giveup、back 等
 */
@Entity
@Table(name = "T_ApprovalLog")
public class ApprovalLog implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Free text with no check here; any value is stored exactly as given.
	 */
	private String action;

	/**
	 * Not filled automatically; the code that creates the log sets it.
	 */
	private Date approvalTime;

	private Integer approvalUserId;

	@ManyToOne
	@JoinColumn(name = "approvalUserId", insertable = false, updatable = false)
	private TUser approvalUser;

	private String notes;

	private String parent;

	private Integer parentId;

	/**
	 * A column separate from parentId; nothing in this class keeps the two in step.
	 */
	private Integer paymentId;

	private Integer statusId;

	/**
	 * A ManyToOne is fetched eagerly by default, so reading a log row also reads its status.
	 */
	@ManyToOne
	@JoinColumn(name = "statusId", insertable = false, updatable = false)
	private ApprovalStatus approvalStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public void setApprovalUserId(Integer approvalUserId) {
		this.approvalUserId = approvalUserId;
	}

	public TUser getApprovalUser() {
		return approvalUser;
	}

	public void setApprovalUser(TUser approvalUser) {
		this.approvalUser = approvalUser;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public ApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(ApprovalStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
}
