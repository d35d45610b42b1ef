/*
 * A sunshine record in T_SunShine with its occurrence time, creator id and name, add time and an
 * isDelete flag. Remarks and related users live in their own tables, where each row carries this
 * record's id in a plain sunShineId column, and both are collected here read-only. Three more
 * fields are not stored and exist only on the object, for query conditions.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 阳光记录（含查询条件）
 */
@Entity
@Table(name = "T_SunShine")
public class TSunShine implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer isDelete;
	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date occurDate;
	private Integer createUserId;
	private String createUserName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date addTime;
	/**
	 * Saving these sets writes nothing. A remark joins a record by saving a TSunShineRemark whose
	 * sunShineId equals this id; for example, id 12 collects every remark row with sunShineId 12.
	 */
	@OneToMany
	@JoinColumn(name = "sunShineId", insertable = false, updatable = false)
	private Set<TSunShineRemark> remarks;
	@OneToMany
	@JoinColumn(name = "sunShineId", insertable = false, updatable = false)
	private Set<TSunShineReUser> sunShineReUsers;
	/**
	 * Not persisted, like startDate and endDate, so all three are null on every fetched entity
	 * until a caller sets them.
	 */
	@Transient
	private String reUserReportID;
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

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Date getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(Date occurDate) {
		this.occurDate = occurDate;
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

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Set<TSunShineRemark> getRemarks() {
		return remarks;
	}

	public void setRemarks(Set<TSunShineRemark> remarks) {
		this.remarks = remarks;
	}

	public Set<TSunShineReUser> getSunShineReUsers() {
		return sunShineReUsers;
	}

	public void setSunShineReUsers(Set<TSunShineReUser> sunShineReUsers) {
		this.sunShineReUsers = sunShineReUsers;
	}

	public String getReUserReportID() {
		return reUserReportID;
	}

	public void setReUserReportID(String reUserReportID) {
		this.reUserReportID = reUserReportID;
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
