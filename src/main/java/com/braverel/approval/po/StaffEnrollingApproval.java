/*
 * Maps a staff onboarding request in T_StaffEnrollingApproval: the new hire's name, position and
 * start date, a status code, and who created the request and when. It has no behaviour of its own,
 * so the status and creator fields hold whatever the saving code puts in them.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 员工入职申请
 */
@Entity
@Table(name = "T_StaffEnrollingApproval")
public class StaffEnrollingApproval implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*入职员工*/
	private String name;
	/*职位*/
	private String positionName;
	/*入职日期*/
	@Temporal(TemporalType.TIMESTAMP)
	private Date enrollDate;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * The creator is stored as plain id and name columns, not as a relation to a user entity.
	 * Nothing in the mapping keeps the name in step with the id, so both have to be set together.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps both the date and the time of day, unlike TemporalType.DATE, which would
	 * drop the time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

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

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public Date getEnrollDate() {
		return enrollDate;
	}

	public void setEnrollDate(Date enrollDate) {
		this.enrollDate = enrollDate;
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
}
