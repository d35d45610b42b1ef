/*
 * JPA entity holding one approved object's position in the old flow, keyed by parent and parentId
 * and stored as a pair of ApprovalStatus ids. Each id is both a plain column and a read-only
 * ManyToOne join. To advance the object, set statusId and nextStatusId. The joined ApprovalStatus
 * fields are not written and show the new steps only once the row is reloaded.
 */
package com.braverel.approval.po;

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
 * 审批实体(旧流程)的当前状态：statusId 已完成的环节，nextStatusId 待审批的环节
 */
@Entity
@Table(name = "T_ApprovalCurrentStatus")
public class ApprovalCurrentStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String parent;

	private Integer parentId;

	private Integer statusId;

	private Integer nextStatusId;

	/**
	 * Neither timestamp is filled here; callers set createTime and updateTime themselves.
	 */
	private Date createTime;

	private Date updateTime;

	/**
	 * A ManyToOne is fetched eagerly by default, so loading this row also loads both status rows.
	 */
	@ManyToOne
	@JoinColumn(name = "statusId", insertable = false, updatable = false)
	private ApprovalStatus approvalStatus;

	@ManyToOne
	@JoinColumn(name = "nextStatusId", insertable = false, updatable = false)
	private ApprovalStatus nextApprovalStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public Integer getNextStatusId() {
		return nextStatusId;
	}

	public void setNextStatusId(Integer nextStatusId) {
		this.nextStatusId = nextStatusId;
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

	public ApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(ApprovalStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public ApprovalStatus getNextApprovalStatus() {
		return nextApprovalStatus;
	}

	public void setNextApprovalStatus(ApprovalStatus nextApprovalStatus) {
		this.nextApprovalStatus = nextApprovalStatus;
	}
}
