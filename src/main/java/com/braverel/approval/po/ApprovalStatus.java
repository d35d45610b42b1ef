/*
 * JPA entity for one step of the old approval flow in T_ApprovalStatus. Steps form a chain through
 * nextStatusId and prevStatusId, and the step's role is a read-only join on roleId. The add
 * methods fill transient display lists of approvers, view-only users and status infos. These lists
 * are never persisted, are null after each load and are created on the first add.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.StatusInfo;

import java.io.Serializable;
import java.util.ArrayList;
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
 * 审批状态(旧流程)：一个类型(typeCode)和子类(subCode)下的一个环节，nextStatusId 指向下一环节；
 * flag：S 开始，N 中间，E 结束，V 查看
 */
@Entity
@Table(name = "T_ApprovalStatus")
public class ApprovalStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * JPA requires a no-argument constructor once another constructor is declared.
	 */
	public ApprovalStatus() {
	}

	/**
	 * Sets only these seven fields; roleId, prevStatusId, notes and the other columns stay null.
	 */
	public ApprovalStatus(Integer id, String approvalStatus, String name, String typeCode, String subCode,
			Integer nextStatusId, String flag) {
		this.id = id;
		this.approvalStatus = approvalStatus;
		this.name = name;
		this.typeCode = typeCode;
		this.subCode = subCode;
		this.nextStatusId = nextStatusId;
		this.flag = flag;
	}

	/**
	 * Creates the list on first use. Duplicates are not checked, so adding the same user twice
	 * lists them twice.
	 */
	public void addUser(TUser user) {
		if (users == null) {
			users = new ArrayList<TUser>();
		}
		users.add(user);
	}

	/**
	 * 只查看不审批的用户(上级角色的用户)
	 */
	public void addViewUsers(List<TUser> users) {
		// A null list is ignored. Otherwise the users are copied into this object's own list, so
		// later changes to the argument list do not affect it.
		if (users == null) {
			return;
		}
		if (viewUsers == null) {
			viewUsers = new ArrayList<TUser>();
		}
		viewUsers.addAll(users);
	}

	public void addInfo(StatusInfo info) {
		if (infos == null) {
			infos = new ArrayList<StatusInfo>();
		}
		infos.add(info);
	}
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String approvalStatus;

	private String name;

	private String typeCode;

	private String subCode;

	private Integer nextStatusId;

	private Integer prevStatusId;

	private String flag;

	private Integer roleId;

	/**
	 * Set roleId to change the stored role; the joined role is read-only and, as a ManyToOne,
	 * fetched eagerly by default.
	 */
	@ManyToOne
	@JoinColumn(name = "roleId", insertable = false, updatable = false)
	private TRole role;

	/**
	 * A Byte rather than a primitive, so it can be null as well as hold a numeric value.
	 */
	private Byte isSplit;

	private String sub;

	private String notes;

	private Integer approvalType;

	private Integer approvalTypeId;

	@Transient
	private List<TUser> users;

	@Transient
	private List<TUser> viewUsers;

	@Transient
	private List<StatusInfo> infos;

	/**
	 * Transient text that callers fill for display only.
	 */
	@Transient
	private String timeCost;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public Integer getNextStatusId() {
		return nextStatusId;
	}

	public void setNextStatusId(Integer nextStatusId) {
		this.nextStatusId = nextStatusId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public TRole getRole() {
		return role;
	}

	public void setRole(TRole role) {
		this.role = role;
	}

	public Byte getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(Byte isSplit) {
		this.isSplit = isSplit;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public Integer getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(Integer approvalType) {
		this.approvalType = approvalType;
	}

	public Integer getApprovalTypeId() {
		return approvalTypeId;
	}

	public void setApprovalTypeId(Integer approvalTypeId) {
		this.approvalTypeId = approvalTypeId;
	}

	public List<TUser> getUsers() {
		return users;
	}

	public void setUsers(List<TUser> users) {
		this.users = users;
	}

	public List<StatusInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<StatusInfo> infos) {
		this.infos = infos;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getPrevStatusId() {
		return prevStatusId;
	}

	public void setPrevStatusId(Integer prevStatusId) {
		this.prevStatusId = prevStatusId;
	}

	public List<TUser> getViewUsers() {
		return viewUsers;
	}

	public void setViewUsers(List<TUser> viewUsers) {
		this.viewUsers = viewUsers;
	}
}
