/*
 * JPA entity on T_HrEmp_Recruit recording one approved recruitment request: approval number and
 * time, applicant, department, position details, head count, required start and workplace.
 * startDate, endDate and the interview list are @Transient and live only in memory.
 */
package com.braverel.hrEmp.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 招聘记录：招聘申请审批完成时生成
 */
@Entity
@Table(name = "T_HrEmp_Recruit")
public class Recruit implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity column, null until inserted; with field access, every non-transient field maps to a
	 * column with its default name.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String cogobuyNo;
	/**
	 * positionId is a plain Integer column, not a mapped association to any entity, so loading a
	 * recruit loads nothing else.
	 */
	private Integer positionId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvalTime;
	/*招聘申请人*/
	private Integer approvalUserId;
	private String approvalUserName;
	private Integer deptId;
	/**
	 * deptName is stored text, so it keeps whatever name was written even if the department is
	 * later renamed.
	 */
	private String deptName;
	private String positionName;
	private String type;
	private Integer level;
	private String nature;
	private Integer quantity;
	@Temporal(TemporalType.TIMESTAMP)
	private Date needTime;
	/**
	 * The default column name follows the field name, so renaming workPalce changes the column it
	 * maps to.
	 */
	private String workPalce;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	@Transient
	private Date startDate;
	@Transient
	private Date endDate;
	/**
	 * Not loaded by Hibernate; it stays null on a loaded recruit until code sets it, and setting
	 * it saves nothing.
	 */
	@Transient
	private List<Interview> interviews;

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

	public Integer getPositionId() {
		return positionId;
	}

	public void setPositionId(Integer positionId) {
		this.positionId = positionId;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public void setApprovalUserId(Integer approvalUserId) {
		this.approvalUserId = approvalUserId;
	}

	public String getApprovalUserName() {
		return approvalUserName;
	}

	public void setApprovalUserName(String approvalUserName) {
		this.approvalUserName = approvalUserName;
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

	public String getWorkPalce() {
		return workPalce;
	}

	public void setWorkPalce(String workPalce) {
		this.workPalce = workPalce;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * startDate and endDate are never saved or loaded; they hold values only for the life of this
	 * object.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Returns null unless setInterviews was called on this instance.
	 */
	public List<Interview> getInterviews() {
		return interviews;
	}

	public void setInterviews(List<Interview> interviews) {
		this.interviews = interviews;
	}
}
