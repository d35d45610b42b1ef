/*
 * Persists one employee's task card for a check period. Its lines are TaskCardDetail rows whose
 * mainId equals this card's id. The details list is lazy, read-only and ordered by id, so lines
 * are added by saving TaskCardDetail with mainId set. The list must be loaded inside a session, as
 * TaskCardServiceImpl.findById does, before CheckServiceImpl.saveApproval iterates it.
 * saveApproval also sets perforState to 1 on the stored card.
 */
package com.braverel.performance.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/**
 * 任务卡：员工一个考核期的任务
 */
@Entity
@Table(name = "T_TaskCard")
public class TaskCard implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this on insert. TaskCardDetail.mainId and the check's taskCardId refer
	 * to it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * CheckServiceImpl.saveApproval copies this into the new check's title.
	 */
	private String title;
	/*考核期*/
	private String period;
	/*1 已申请考核*/
	private Integer perforState;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * TaskCardServiceImpl.updateDetail compares this with the acting user's id. Only this user may
	 * edit the card's lines.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * Stored with date and time precision.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/*任务明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy("id")
	private List<TaskCardDetail> details;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Integer getPerforState() {
		return perforState;
	}

	public void setPerforState(Integer perforState) {
		this.perforState = perforState;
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

	public List<TaskCardDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TaskCardDetail> details) {
		this.details = details;
	}
}
