/*
 * Maps a T_ProjectApproval record whose committee picks one ProjectProgram from the programs
 * attached to it. Programs are joined through their mainId column. The chosen one is stored in
 * decisionId and exposed read-only as decision. Comments, attachments and current flow steps come
 * from shared tables keyed by parentId and filtered by parent name plus a status or isCurrent
 * flag. Every association is lazy, and the collections have getters but no setters, so they change
 * only when their own rows are saved and must be read inside an open session.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 围取单：技术节点(pro_tec)填写方案列表，委员会节点(pro_wyh)选定方案(decision)并填写决议
 */
@Entity
@Table(name = "T_ProjectApproval")
public class ProjectApproval implements Serializable {

	private static final long serialVersionUID = 2205416382213000413L;

	/**
	 * ProjectProgram rows point here through mainId, and a chosen program's id is kept in
	 * decisionId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*系统名称*/
	private String systemName;
	/*类型*/
	private String type;
	/*性质*/
	private String nature;
	/*说明*/
	private String remark;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * deptId and deptName are stored side by side without a join, so the name is a copy that the
	 * caller must keep in line with the id.
	 */
	private Integer deptId;
	private String deptName;
	/**
	 * Like the department pair, createUserName is a stored copy and is not looked up from
	 * createUserId.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps both the date and the time of day; a DATE temporal type would drop the time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * No class-level filter uses isDelete, so every query over this entity has to test it itself.
	 */
	private Byte isDelete;
	/*委员会选定的方案*/
	private Integer decisionId;
	/**
	 * The decisionId column is mapped twice. The Integer field is the writable one, and this
	 * association, with insertable and updatable false, only reflects it. After setDecisionId,
	 * decision still returns the old program or proxy until the entity is reloaded, and it has no
	 * setter.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "decisionId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	private ProjectProgram decision;
	/*委员会决议*/
	private String finalRemark;
	/*方案列表*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy("id")
	private Set<ProjectProgram> projectProgram;
	/**
	 * Only comment rows with parent 'T_ProjectApproval' and status '1' load here, oldest
	 * createTime first. Rows with any other status stay in the table but never appear.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ProjectApproval' and status='1'")
	@OrderBy("createTime")
	private Set<Comment> comments;
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ProjectApproval' and status='N'")
	private Set<Attachment> attachments;
	/*当前审批节点*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ProjectApproval' and isCurrent=1")
	private Set<FlowApprovalProcess> currentStatuss;
	/*查询条件*/
	@Transient
	private Date startDate;
	/**
	 * Transient search bound: never saved and null after load.
	 */
	@Transient
	private Date endDate;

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

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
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

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getDecisionId() {
		return decisionId;
	}

	public void setDecisionId(Integer decisionId) {
		this.decisionId = decisionId;
	}

	/**
	 * Returns a lazy proxy, so reading its fields after the loading session closes throws
	 * LazyInitializationException.
	 */
	public ProjectProgram getDecision() {
		return decision;
	}

	public String getFinalRemark() {
		return finalRemark;
	}

	public void setFinalRemark(String finalRemark) {
		this.finalRemark = finalRemark;
	}

	/**
	 * Programs come back ordered by id. A program saved later with this mainId appears only after
	 * the collection is loaded again.
	 */
	public Set<ProjectProgram> getProjectProgram() {
		return projectProgram;
	}

	public Set<Comment> getComments() {
		return comments;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	/**
	 * Returns every FlowApprovalProcess row with isCurrent=1 for this record, so the set can hold
	 * several steps or none.
	 */
	public Set<FlowApprovalProcess> getCurrentStatuss() {
		return currentStatuss;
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
