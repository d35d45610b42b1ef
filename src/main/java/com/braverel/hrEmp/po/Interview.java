/*
 * JPA entity on T_HrEmp_Interview for one candidate's interview. It holds personal and education
 * details, interview time and outcome, assessments, report status, an uploaded file's names, and a
 * pool flag with its entry time. Every field but startDate and endDate is a column; those two are
 * @Transient and exist only in memory.
 */
package com.braverel.hrEmp.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 面试记录(人才库)
 */
@Entity
@Table(name = "T_HrEmp_Interview")
public class Interview implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity column, null until the row is inserted; field access applies, so each field below
	 * maps to a column with its default name.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * recruitId and employmentId are plain Integer columns, not mapped associations, so loading an
	 * interview never loads the recruit record or the employment approval.
	 */
	private Integer recruitId;
	/*录用申请*/
	private Integer employmentId;
	private String name;
	private String sex;
	/**
	 * Integer rather than int, so an unknown age is stored as null.
	 */
	private Integer age;
	private String email;
	private String phone;
	private String school;
	private String major;
	private String education;
	private String worklife;
	private String company;
	private String profession;
	/**
	 * dept and positionName are stored as text copies, not ids, so a later rename of a department
	 * is not reflected here.
	 */
	private String dept;
	private String positionName;
	private String type;
	/**
	 * TIMESTAMP keeps the time of day as well as the date; the same holds for reportTime,
	 * intoPoolTime and createTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date interviewTime;
	/**
	 * result, reportStatus and type are free strings; this class puts no limit on their values.
	 */
	private String result;
	private String hrReUser;
	private String needSalary;
	private String experience;
	private String majorAssess;
	private String baseAssess;
	private String remark;
	@Temporal(TemporalType.TIMESTAMP)
	private Date reportTime;
	private String reportStatus;
	private String reportRemark;
	private String fileName;
	private String fileSaveName;
	private Integer isPool;
	@Temporal(TemporalType.TIMESTAMP)
	private Date intoPoolTime;
	/**
	 * The creator is stored by name only, with no user id column.
	 */
	private String createUserName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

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

	public Integer getRecruitId() {
		return recruitId;
	}

	public void setRecruitId(Integer recruitId) {
		this.recruitId = recruitId;
	}

	public Integer getEmploymentId() {
		return employmentId;
	}

	public void setEmploymentId(Integer employmentId) {
		this.employmentId = employmentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getWorklife() {
		return worklife;
	}

	public void setWorklife(String worklife) {
		this.worklife = worklife;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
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

	public Date getInterviewTime() {
		return interviewTime;
	}

	public void setInterviewTime(Date interviewTime) {
		this.interviewTime = interviewTime;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getHrReUser() {
		return hrReUser;
	}

	public void setHrReUser(String hrReUser) {
		this.hrReUser = hrReUser;
	}

	public String getNeedSalary() {
		return needSalary;
	}

	public void setNeedSalary(String needSalary) {
		this.needSalary = needSalary;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getMajorAssess() {
		return majorAssess;
	}

	public void setMajorAssess(String majorAssess) {
		this.majorAssess = majorAssess;
	}

	public String getBaseAssess() {
		return baseAssess;
	}

	public void setBaseAssess(String baseAssess) {
		this.baseAssess = baseAssess;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

	public String getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}

	public String getReportRemark() {
		return reportRemark;
	}

	public void setReportRemark(String reportRemark) {
		this.reportRemark = reportRemark;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSaveName() {
		return fileSaveName;
	}

	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

	public Integer getIsPool() {
		return isPool;
	}

	public void setIsPool(Integer isPool) {
		this.isPool = isPool;
	}

	public Date getIntoPoolTime() {
		return intoPoolTime;
	}

	public void setIntoPoolTime(Date intoPoolTime) {
		this.intoPoolTime = intoPoolTime;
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

	/**
	 * Returns only what was set on this instance; it is never filled from the database.
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Changes nothing in the database, even inside a session.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Like setStartDate, this only sets the in-memory value.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
