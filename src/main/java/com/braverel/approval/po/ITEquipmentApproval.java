/*
 * Persists one IT equipment request as a row of T_ITEquipmentApproval. It holds a title, request
 * type, equipment text, reason, work place and status, plus the creator, department and timestamp
 * columns the other approvals share. Requested items live in ITEquipmentApprovalDetail rows whose
 * mainId equals this id. Those rows and the attachments load lazily through read-only
 * associations, so each detail row and attachment is saved with its own key column set, not
 * through this entity.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * IT设备申请
 */
@Entity
@Table(name = "T_ITEquipmentApproval")
public class ITEquipmentApproval implements Serializable {

	private static final long serialVersionUID = 2984462312094652017L;

	/**
	 * Assigned by the database on insert; detail rows need this value as their mainId, so the main
	 * row must be saved before them.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*标题*/
	private String title;
	/*申请类型*/
	private String type;
	/*申请的设备*/
	private String equipment;
	/*申请原因*/
	private String remark;
	/*工作地点*/
	private String place;
	/*状态：B 完成，D 作废*/
	private String status;
	private Integer createUserId;
	private String createUserName;
	private Integer deptId;
	private String deptName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * A nullable Byte, the same as the delete flag on the other approvals.
	 */
	private Byte isDelete;
	/*设备明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainId", insertable = false, updatable = false)
	private List<ITEquipmentApprovalDetail> detail;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ITEquipmentApproval' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCogobuyNo() {
		return cogobuyNo;
	}

	public void setCogobuyNo(String cogobuyNo) {
		this.cogobuyNo = cogobuyNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * This free-text field sits alongside the detail rows, and nothing here keeps the two in
	 * agreement.
	 */
	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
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

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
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

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Joins on the detail table's mainId. No ordering is declared, so element order is whatever
	 * the database returns, and the list must be read inside an open Hibernate session.
	 */
	public List<ITEquipmentApprovalDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<ITEquipmentApprovalDetail> detail) {
		this.detail = detail;
	}

	/**
	 * Restricted to attachments whose parent is 'T_ITEquipmentApproval' and whose status is 'N';
	 * replacing the set here does not change which attachments the database links.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
