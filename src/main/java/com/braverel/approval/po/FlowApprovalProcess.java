/*
 * Holds one approval step of a parent record, persisted in T_FlowApprovalProcess: the parent it
 * belongs to, type and sub-type codes, approval level, the approver as user and role, status flags
 * and timestamps. The full constructor fills a new step and starts it as not approved and not
 * current. The @Transient fields (infoList, nodeInfo, ccList) carry display and mail data that is
 * never saved. FlowNodeInfo reads the flag, approver, approval state and the two approval times
 * from this object to build its display values.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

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

@Entity
@Table(name = "T_FlowApprovalProcess")
public class FlowApprovalProcess implements Serializable {

	/**
	 * 流程信息
	 */
	private static final long serialVersionUID = -8109177553241134489L;
	
	/**
	 * The database assigns the key on insert (identity column), so id stays null until the entity
	 * is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * 父功能编号
	 */
	private String parent;
	/** 
	 * 父实体主键
	 */
	private Integer parentId;
	/** 
	 * 审批实体类型编号
	 */
	
	private String typeCode;
	
	/**
	 * 审批实体子类编号
	 */
	private String subCode;
	/**
	 * 当前环节审批状态
	 */
	private String approvalStatus;
	/**
	 * 审批备注
	 */
	private String notes;
	
	/**
	 * 环节标识
	 * s 新建，s-e直接审批级别，m中间环节，e 终审/终驳
	 */
	private String flag;
	
	/**
	 * 审批层级
	 */
	private Integer approvalIndex;

	/**
	 * 审批用户id
	 */
	private Integer approvalUserId;
	
	/**
	 * 审批用户
	 */
	@ManyToOne
	@JoinColumn(name = "approvalUserId", insertable = false, updatable = false)
	private TUser approvalUser;
	/**
	 * 审批角色 id
	 */
	private Integer approvalRoleId;
	
	/**
	 * 是否已经审批
	 */
	private Byte  isApproval;
	
	/**
	 * 创建时间
	 */
	private Date createTime;
	
	/**
	 * 审批时间
	 */
	private Date approvalTime;
	
	
	/**
	 * FlowNodeInfo measures elapsed time from this value, either up to approvalTime or, while that
	 * is null, up to the current time.
	 */
	private Date preApprovalTime;
	
	/**
	 * 是否当前节点
	 */
	private Byte isCurrent;
	
	
	/**
	 * Not persisted; addInfo fills it and getInfo reads its first element.
	 */
	@Transient
	private List<FlowNodeInfo> infoList;
	
	/**
	 * Not persisted; a single node info kept apart from infoList.
	 */
	@Transient
	private FlowNodeInfo nodeInfo;
	
	/**
	 * 创建时需要抄送的邮件列表
	 */
	@Transient
	private List<String> ccList;
	
	/**
	 * 添加节点信息
	 */
	public void addInfo(FlowNodeInfo info) {
		// The list is created on first use, so infoList stays null until addInfo is called.
		if(infoList ==null) {
			infoList = new ArrayList<FlowNodeInfo>();
		}
		infoList.add(info);
	}
	
	/**
	 * Returns the first info added, or null when the list is null or empty.
	 */
	public FlowNodeInfo getInfo() {
		if(infoList!=null&&!infoList.isEmpty()) {
			return infoList.get(0);
		}
		return null;
	}
	
	/**
	 * The approvalUser join column is read-only (insertable=false), so the id copied into
	 * approvalUserId is what is stored. A null approvalUser leaves both user fields null.
	 */
	public FlowApprovalProcess(String parent, Integer parentId,
			String typeCode, String subCode, Integer approvalIndex,
			Date createDate, TUser approvalUser, String approvalStatus,
			String notes, String flag,Integer roleId,List<String> ccList) {
		super();
		this.parent = parent;
		this.parentId = parentId;
		this.typeCode = typeCode;
		this.subCode = subCode;
		this.approvalIndex = approvalIndex;
		this.createTime = createDate;
		if(approvalUser != null){
			this.approvalUserId = approvalUser.getId();
			this.approvalUser = approvalUser;
		}
		// Every step built this way starts not approved and not current.
		this.isApproval = FlowApprovalConstants.BYTE_NO;
		this.isCurrent = FlowApprovalConstants.BYTE_NO;
		this.approvalStatus = approvalStatus;
		this.notes = notes;
		this.flag = flag;
		this.approvalRoleId = roleId;
		this.ccList = ccList;
	}

	/**
	 * No-argument constructor that JPA needs to build entities when loading rows.
	 */
	public FlowApprovalProcess() {
		super();
	}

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

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getApprovalIndex() {
		return approvalIndex;
	}

	public void setApprovalIndex(Integer approvalIndex) {
		this.approvalIndex = approvalIndex;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public void setApprovalUserId(Integer approvalUserId) {
		this.approvalUserId = approvalUserId;
	}
	
	public Integer getApprovalRoleId() {
		return approvalRoleId;
	}

	public void setApprovalRoleId(Integer approvalRoleId) {
		this.approvalRoleId = approvalRoleId;
	}

	public Byte getIsApproval() {
		return isApproval;
	}

	public void setIsApproval(Byte isApproval) {
		this.isApproval = isApproval;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public Byte getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(Byte isCurrent) {
		this.isCurrent = isCurrent;
	}

	public TUser getApprovalUser() {
		return approvalUser;
	}

	/**
	 * Sets only the in-memory object; approvalUserId, the field actually written to the column, is
	 * not changed here.
	 */
	public void setApprovalUser(TUser approvalUser) {
		this.approvalUser = approvalUser;
	}

	public Date getPreApprovalTime() {
		return preApprovalTime;
	}

	public void setPreApprovalTime(Date preApprovalTime) {
		this.preApprovalTime = preApprovalTime;
	}

	public List<FlowNodeInfo> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<FlowNodeInfo> infoList) {
		this.infoList = infoList;
	}

	public FlowNodeInfo getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(FlowNodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public List<String> getCcList() {
		return ccList;
	}

	public void setCcList(List<String> ccList) {
		this.ccList = ccList;
	}

	@Override
	public String toString() {
		// Leaves out id, approvalRoleId, the user object, both approval times and the transient
		// fields.
		return "FlowApprovalProcess [parent=" + parent + ", parentId="
				+ parentId + ", typeCode=" + typeCode + ", subCode=" + subCode
				+ ", approvalStatus=" + approvalStatus + ", notes=" + notes
				+ ", flag=" + flag + ", approvalIndex=" + approvalIndex
				+ ", approvalUserId=" + approvalUserId + ", isApproval="
				+ isApproval + ", createTime=" + createTime + ", isCurrent="
				+ isCurrent + "]";
	}
	
}
