/*
 * Maps one over-cost request row to the T_OverCostApproval table. Each row holds the year and
 * month it covers, the requested amount, the creator, business unit, department and status. Its
 * comments and approval steps come lazily from shared child tables, picked out by a parent column
 * that names this table. A few transient fields carry search criteria only and are never written.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 超额费用申请：某年某月申请的额度(limit)；状态 B 完成，D 作废
 */
@Entity
@Table(name = "T_OverCostApproval")
public class TOverCostApproval implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after the class is rebuilt.
	 */
	private static final long serialVersionUID = 1630387407688262957L;

	/**
	 * The database assigns the key on insert, so id is null on a new instance until it has been
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String serial;
	/**
	 * The backquotes make Hibernate quote the column name. This lets year, month and limit be used
	 * as column names even where the database treats them as reserved words.
	 */
	@Column(name = "`year`")
	private Integer year;
	@Column(name = "`month`")
	private Integer month;
	/*申请额度*/
	@Column(name = "`limit`")
	private BigDecimal limit;
	private Integer createUserId;
	private String createUserName;
	private Integer buId;
	private Integer deptId;
	private String status;
	private Byte isDelete;
	private Date createTime;
	/*备注*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_OverCostApproval' and status='1'")
	private Set<Comment> comments;
	/*审批流程*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_OverCostApproval'")
	@OrderBy("approvalIndex")
	private List<FlowApprovalProcess> currentStatuss;
	/*查询：用户角色(TReUserRole)*/
	@Transient
	private List roleList;
	/**
	 * Transient search criteria, kept out of the table. They are null on any loaded instance and
	 * only hold values a caller sets for a query.
	 */
	@Transient
	private Date startDate;
	@Transient
	private Date endDate;
	@Transient
	private String statusCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public BigDecimal getLimit() {
		return limit;
	}

	public void setLimit(BigDecimal limit) {
		this.limit = limit;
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

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * The set loads lazily, so the first call needs an open Hibernate session. It holds only
	 * comment rows matched on parentId whose parent is T_OverCostApproval and whose status is '1'.
	 * The join is neither inserted nor updated from here, so a new comment must carry its own
	 * parentId and parent values.
	 */
	public Set<Comment> getComments() {
		return comments;
	}

	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * Steps come back sorted by approvalIndex and, unlike the comments, are not filtered by
	 * status. The foreign key is named none, so Hibernate declares no constraint, because parentId
	 * in that shared table points at rows of several parent tables.
	 */
	public List<FlowApprovalProcess> getCurrentStatuss() {
		return currentStatuss;
	}

	public void setCurrentStatuss(List<FlowApprovalProcess> currentStatuss) {
		this.currentStatuss = currentStatuss;
	}

	/**
	 * Raw List with no element type, so every element read from it has to be cast by the caller.
	 */
	public List getRoleList() {
		return roleList;
	}

	public void setRoleList(List roleList) {
		this.roleList = roleList;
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

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
