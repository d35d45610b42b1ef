/*
 * Persists a request for IT consumables as a row of T_ITSuppliesApproval. It has the same columns
 * as FileAccessApproval: title, request text, status, creator id and name, and two timestamps.
 * There is no delete flag, department or attachment association.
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
 * IT耗材申请
 */
@Entity
@Table(name = "T_ITSuppliesApproval")
public class ITSuppliesApproval implements Serializable {

	private static final long serialVersionUID = -7730196684232014402L;

	/**
	 * Generated by the database on insert; null on an unsaved instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*标题*/
	private String title;
	/*申请内容*/
	private String remark;
	/*状态：B 完成，D 作废*/
	private String status;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Keeps full date and time; this class fills neither timestamp.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Any string is accepted; the B and D values noted at the field are not enforced.
	 */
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
}
