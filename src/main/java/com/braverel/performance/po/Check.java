/*
 * Hibernate entity for T_Check, one performance check on a task card. taskCard and details reuse
 * columns read-only (taskCardId here, mainId on CheckDetail), so links are written through the id
 * fields, not by assigning objects. Both associations are lazy and CheckDao.findById initialises
 * them. Details load in id order, and no database foreign key is generated for mainId.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/**
 * 绩效考核：按任务卡逐项评分(自评、直接上级、间接上级、总经理)
 */
@Entity
@Table(name = "T_Check")
public class Check implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity column: id stays null on a new check until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The writable column behind taskCard; change this, not the taskCard object, to relink a
	 * check.
	 */
	private Integer taskCardId;
	private String title;
	/*改进建议*/
	private String suggest;
	/*状态：B 完成，D 作废*/
	private String status;
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps the time of day, not just the date, for both timestamps.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	private Byte isDelete;
	/*各项评分*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@OrderBy("id")
	private List<CheckDetail> details;
	/**
	 * Lazy: outside an open session it can be read only if initialised first, as CheckDao.findById
	 * does.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "taskCardId", insertable = false, updatable = false)
	private TaskCard taskCard;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTaskCardId() {
		return taskCardId;
	}

	public void setTaskCardId(Integer taskCardId) {
		this.taskCardId = taskCardId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Null on a new Check until set; on a loaded one it is a lazy list ordered by id.
	 */
	public List<CheckDetail> getDetails() {
		return details;
	}

	public void setDetails(List<CheckDetail> details) {
		this.details = details;
	}

	public TaskCard getTaskCard() {
		return taskCard;
	}

	public void setTaskCard(TaskCard taskCard) {
		this.taskCard = taskCard;
	}
}
