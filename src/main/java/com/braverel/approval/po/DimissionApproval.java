/*
 * Persistent resignation request in T_DimissionApproval. It holds the leave date, reason and work
 * handover, a separate remark for each party's handover, a status code, the creator and
 * department, two timestamps and a soft-delete flag. Attachments load lazily from a shared
 * attachment table, filtered by a fixed clause on the parent table name and status, and they are
 * read-only from this side.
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
 * 离职申请：申请人填写离职日期、原因和工作交接，行政、财务、客户、人事各自填写交接情况
 */
@Entity
@Table(name = "T_DimissionApproval")
public class DimissionApproval implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates the id on insert. Attachments must carry this value in their parentId
	 * to appear in the request's attachment set, so the request has to be saved before its
	 * attachments can point at it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*离职日期*/
	@Temporal(TemporalType.TIMESTAMP)
	private Date dimissionDate;
	/*离职原因*/
	private String reason;
	/*工作交接人*/
	private String handoverUser;
	/*工作交接*/
	private String handoverRemark;
	/*行政交接(门卡、办公用品)*/
	private String adminRemark;
	/*财务交接(借款、报销)*/
	private String financialRemark;
	/*客户交接*/
	private String customerRemark;
	/*人事交接(合同、社保、薪资)*/
	private String hrRemark;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * The creator and department are stored as ids with their names alongside as plain columns,
	 * without a join. Nothing here keeps each name in step with its id.
	 */
	private Integer createUserId;
	private String createUserName;
	private Integer deptId;
	private String deptName;
	/**
	 * TIMESTAMP keeps both date and time. Nothing in the class fills createTime or updateTime
	 * automatically, so callers must set them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * A nullable Byte used as a soft-delete flag. The class declares no filter on it, so queries
	 * for these requests must exclude deleted rows themselves.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_DimissionApproval' and status='N'")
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

	public Date getDimissionDate() {
		return dimissionDate;
	}

	public void setDimissionDate(Date dimissionDate) {
		this.dimissionDate = dimissionDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getHandoverUser() {
		return handoverUser;
	}

	public void setHandoverUser(String handoverUser) {
		this.handoverUser = handoverUser;
	}

	public String getHandoverRemark() {
		return handoverRemark;
	}

	public void setHandoverRemark(String handoverRemark) {
		this.handoverRemark = handoverRemark;
	}

	public String getAdminRemark() {
		return adminRemark;
	}

	public void setAdminRemark(String adminRemark) {
		this.adminRemark = adminRemark;
	}

	public String getFinancialRemark() {
		return financialRemark;
	}

	public void setFinancialRemark(String financialRemark) {
		this.financialRemark = financialRemark;
	}

	public String getCustomerRemark() {
		return customerRemark;
	}

	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}

	public String getHrRemark() {
		return hrRemark;
	}

	public void setHrRemark(String hrRemark) {
		this.hrRemark = hrRemark;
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
	 * A lazy set, so reading it needs an open Hibernate session; without one, Hibernate throws
	 * LazyInitializationException. It is joined on parentId and keeps only attachment rows whose
	 * parent column is T_DimissionApproval and whose status column is 'N'. The join column is
	 * neither insertable nor updatable, so adding to this set never writes parentId. The foreign
	 * key name none stops Hibernate's schema tools from creating a constraint on a column that
	 * other tables' attachments share.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
