/*
 * JPA entity for one approver's row in T_Approval. parent and parentId name the approved object,
 * apprIndex orders the levels, and the remaining columns record the decision, time, notes and
 * status codes. approvalUser is a read-only join on approvalUserId, so only the id column decides
 * who is stored. statusInfos and statusInfo are transient display data: they are never persisted
 * and are empty after each load.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.StatusInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 按人的审批行(付款)：同一 apprIndex 为同一级，isCurrent、approvaled 取 "0"/"1"
 */
@Entity
@Table(name = "T_Approval")
public class Approval implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the list on first use, so getStatusInfos returns null until addInfo or
	 * setStatusInfos runs.
	 */
	public void addInfo(StatusInfo info) {
		if (statusInfos == null) {
			statusInfos = new ArrayList<StatusInfo>();
		}
		statusInfos.add(info);
	}
	/**
	 * Uses identity generation, so id stays null until the insert and is then assigned by the
	 * database.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String parent;

	private Integer parentId;

	private Integer apprIndex;

	/**
	 * Holds the string "0" or "1" rather than a boolean, so compare with "1".equals(...) and not
	 * with ==.
	 */
	private String isCurrent;

	private String approvaled;

	private Date approvalTime;

	private Integer approvalStatusId;

	private String flag;

	private Integer approvalUserId;

	/**
	 * The join is neither insertable nor updatable, so setting approvalUser alone leaves the
	 * stored approver unchanged; set approvalUserId instead. As a ManyToOne it is fetched eagerly
	 * by default.
	 */
	@ManyToOne
	@JoinColumn(name = "approvalUserId", insertable = false, updatable = false)
	private TUser approvalUser;

	private Date createTime;

	private String notes;

	private String status;

	private String statusKey;

	private String subCode;

	private String typeCode;

	private Integer userRoleId;

	private String onlyView;

	/**
	 * Transient fields are neither saved nor loaded; they exist only while the object is in
	 * memory.
	 */
	@Transient
	private List<StatusInfo> statusInfos;

	@Transient
	private StatusInfo statusInfo;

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

	public Integer getApprIndex() {
		return apprIndex;
	}

	public void setApprIndex(Integer apprIndex) {
		this.apprIndex = apprIndex;
	}

	public String getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(String isCurrent) {
		this.isCurrent = isCurrent;
	}

	public String getApprovaled() {
		return approvaled;
	}

	public void setApprovaled(String approvaled) {
		this.approvaled = approvaled;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public Integer getApprovalStatusId() {
		return approvalStatusId;
	}

	public void setApprovalStatusId(Integer approvalStatusId) {
		this.approvalStatusId = approvalStatusId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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

	/**
	 * Returns the live list, so changes the caller makes to it show up in this entity.
	 */
	public List<StatusInfo> getStatusInfos() {
		return statusInfos;
	}

	public void setStatusInfos(List<StatusInfo> statusInfos) {
		this.statusInfos = statusInfos;
	}

	public StatusInfo getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(StatusInfo statusInfo) {
		this.statusInfo = statusInfo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusKey() {
		return statusKey;
	}

	public void setStatusKey(String statusKey) {
		this.statusKey = statusKey;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public Integer getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(Integer userRoleId) {
		this.userRoleId = userRoleId;
	}

	public String getOnlyView() {
		return onlyView;
	}

	public void setOnlyView(String onlyView) {
		this.onlyView = onlyView;
	}
}
