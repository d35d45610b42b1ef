/*
 * Persists one business-card printing request as a row of T_HrCardApproval. The card's Chinese and
 * English names, position, mobile, e-mail and address are plain strings, and quantity records how
 * many boxes to print. Creator, department, timestamps, a status string and a nullable delete flag
 * match the other approvals. Attachments load lazily through a read-only association keyed on
 * parentId and this table's name, the parentName of FlowApprovalConstants.AppType.HrCard.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 名片打印申请
 */
@Entity
@Table(name = "T_HrCardApproval")
public class HrCardApproval implements Serializable {

	/**
	 * Declared explicitly, so Java serialization does not derive a value from the class shape;
	 * editing the fields leaves this value unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database on insert; null before the first save.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*名片上的姓名*/
	private String name;
	/*英文名*/
	private String enName;
	/*职位*/
	private String position;
	/*手机*/
	private String mobile;
	/*邮箱*/
	private String email;
	/*地址*/
	private String address;
	/*数量(盒)*/
	private Integer quantity;
	/*备注*/
	private String remark;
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
	 * The same nullable Byte flag as on the other approvals; BYTE_YES and BYTE_NO in
	 * FlowApprovalConstants have matching type.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_HrCardApproval' and status='N'")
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

	/**
	 * Kept apart from createUserName, so the name on the card need not be the creator's.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * A boxed Integer that can be null. No lower bound is enforced, so zero or negative box counts
	 * pass through unchanged.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
	 * Filtered to status 'N' and parent 'T_HrCardApproval'. It must be read within an open
	 * Hibernate session because the fetch is lazy, and adding to the set does not link an
	 * attachment on save.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
