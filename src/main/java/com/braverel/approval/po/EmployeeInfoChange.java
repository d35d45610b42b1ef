/*
 * Persistent record in T_EmployeeInfoChange of one change for a named employee: a change type,
 * free-text content, a status code, the time it was added and a soft-delete flag. Unlike the
 * approval entities, it has no creator, department or attachments, and it identifies the employee
 * only by a name string.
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
 * 员工IT信息变更(邮箱、系统账号等)
 */
@Entity
@Table(name = "T_EmployeeInfoChange")
public class EmployeeInfoChange implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity-generated by the database on insert; it is null until the record has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*员工*/
	private String name;
	/*变更类型*/
	private String changeType;
	/*变更内容*/
	private String content;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * addTime keeps both date and time. Nothing in the class sets it, so it stays null unless the
	 * caller fills it before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date addTime;
	/**
	 * A nullable Byte soft-delete flag. No filter is declared on it, so queries must exclude
	 * deleted records themselves.
	 */
	private Byte isDelete;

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

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
}
