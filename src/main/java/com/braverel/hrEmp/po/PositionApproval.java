/*
 * JPA entity on T_PositionApproval for one recruitment request. It holds department, position,
 * type, level, nature, head count, required start, workplace, requirements, status and creator
 * data, plus a read-only, lazily loaded set of attachments. PositionApprovalDao.findById loads
 * that set before returning the entity.
 */
package com.braverel.hrEmp.po;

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
 * 人员招聘申请
 */
@Entity
@Table(name = "T_PositionApproval")
public class PositionApproval implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*招聘部门*/
	private Integer deptId;
	/**
	 * Department name kept as its own column next to deptId; nothing here keeps the two in step.
	 */
	private String dept;
	/*职位*/
	private String positionName;
	/*类型：新增、替补*/
	private String type;
	/*职级：1 为经理级及以上*/
	private Integer level;
	/*性质：全职、兼职、实习*/
	private String nature;
	/*人数*/
	private Integer quantity;
	/*需要到岗时间*/
	@Temporal(TemporalType.TIMESTAMP)
	private Date needTime;
	/*工作地点*/
	private String workPlace;
	/*岗位要求*/
	private String remark;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * The creator is stored both by id and by name.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps date and time of day, as it does for needTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * Byte wrapper, so the column may also be null.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_PositionApproval' and status='N'")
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

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Date getNeedTime() {
		return needTime;
	}

	public void setNeedTime(Date needTime) {
		this.needTime = needTime;
	}

	public String getWorkPlace() {
		return workPlace;
	}

	public void setWorkPlace(String workPlace) {
		this.workPlace = workPlace;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	/**
	 * The join column is neither insertable nor updatable, so replacing or editing this set does
	 * not set parentId on any attachment row.
	 */
	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
