/*
 * Maps a T_Project row and carries filter values that are never stored. Three user columns,
 * personCharge, createUser and follower, are written as plain Integers and mirrored by lazy
 * read-only TUser links on the same columns. The related user, remark and attachment rows hang off
 * projectId in their own tables and are loaded here read-only, so they are created and relinked
 * through those entities, not through these sets. The @Transient fields exist only in memory and
 * hold their Java defaults after a load.
 */
package com.braverel.db.po;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 项目（含查询条件）
 */
@Entity
@Table(name = "T_Project")
public class TProject implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * The status values are not interpreted here, and because the field is boxed it can be null.
	 */
	private Integer status;
	private String typeCode;
	/**
	 * All three dates are stored as timestamps with time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date planStartTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * These three Integers are the writable side of their columns. To change a user, set the id
	 * here, because the TUser fields below are neither insertable nor updatable.
	 */
	private Integer personCharge;
	private Integer createUser;
	private Integer follower;
	private Integer remindCycle;
	/**
	 * This is a read-only view of personCharge, and calling setPersonChargeTUser changes nothing
	 * in the database. After setPersonCharge, this link still shows the old user until the row is
	 * reloaded; the same holds for the two links below.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personCharge", insertable = false, updatable = false)
	private TUser personChargeTUser;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createUser", insertable = false, updatable = false)
	private TUser createTUser;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "follower", insertable = false, updatable = false)
	private TUser followerTUser;
	/**
	 * A unidirectional one-to-many joined on projectId in T_ProjectReUser. Because it is neither
	 * insertable nor updatable, adding to this set does not write projectId. A TProjectReUser is
	 * linked by calling its own setProjectId.
	 */
	@OneToMany
	@JoinColumn(name = "projectId", insertable = false, updatable = false)
	private Set<TProjectReUser> projectReUsers;
	/**
	 * Remarks and attachments follow the same read-only pattern: TProjectRemark and
	 * TProjectAttachment each carry their own projectId, and that value is what ties them to this
	 * project.
	 */
	@OneToMany
	@JoinColumn(name = "projectId", insertable = false, updatable = false)
	private Set<TProjectRemark> remarks;
	@OneToMany
	@JoinColumn(name = "projectId", insertable = false, updatable = false)
	private Set<TProjectAttachment> attachments;
	/**
	 * From here down, the fields are transient. For example, a project saved with keyword set
	 * stores nothing for keyword, and a loaded project returns null from getKeyword.
	 */
	@Transient
	private Integer operatorId;
	@Transient
	private Date noticeTime;
	@Transient
	private Date endTime;
	@Transient
	private String keyword;
	/**
	 * These are Strings, not Integers like userId in TProjectReUser, so any parsing of them into
	 * ids happens outside this class.
	 */
	@Transient
	private String reUserID;
	@Transient
	private String reUserReportID;
	@Transient
	private String reUserFollowID;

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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(Date planStartTime) {
		this.planStartTime = planStartTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getPersonCharge() {
		return personCharge;
	}

	public void setPersonCharge(Integer personCharge) {
		this.personCharge = personCharge;
	}

	public Integer getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Integer createUser) {
		this.createUser = createUser;
	}

	public Integer getFollower() {
		return follower;
	}

	public void setFollower(Integer follower) {
		this.follower = follower;
	}

	public Integer getRemindCycle() {
		return remindCycle;
	}

	public void setRemindCycle(Integer remindCycle) {
		this.remindCycle = remindCycle;
	}

	public TUser getPersonChargeTUser() {
		return personChargeTUser;
	}

	public void setPersonChargeTUser(TUser personChargeTUser) {
		this.personChargeTUser = personChargeTUser;
	}

	public TUser getCreateTUser() {
		return createTUser;
	}

	public void setCreateTUser(TUser createTUser) {
		this.createTUser = createTUser;
	}

	public TUser getFollowerTUser() {
		return followerTUser;
	}

	public void setFollowerTUser(TUser followerTUser) {
		this.followerTUser = followerTUser;
	}

	public Set<TProjectReUser> getProjectReUsers() {
		return projectReUsers;
	}

	public void setProjectReUsers(Set<TProjectReUser> projectReUsers) {
		this.projectReUsers = projectReUsers;
	}

	public Set<TProjectRemark> getRemarks() {
		return remarks;
	}

	public void setRemarks(Set<TProjectRemark> remarks) {
		this.remarks = remarks;
	}

	public Set<TProjectAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<TProjectAttachment> attachments) {
		this.attachments = attachments;
	}

	public Integer getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}

	public Date getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(Date noticeTime) {
		this.noticeTime = noticeTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getReUserID() {
		return reUserID;
	}

	public void setReUserID(String reUserID) {
		this.reUserID = reUserID;
	}

	public String getReUserReportID() {
		return reUserReportID;
	}

	public void setReUserReportID(String reUserReportID) {
		this.reUserReportID = reUserReportID;
	}

	public String getReUserFollowID() {
		return reUserFollowID;
	}

	public void setReUserFollowID(String reUserFollowID) {
		this.reUserFollowID = reUserFollowID;
	}
}
