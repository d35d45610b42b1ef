/*
 * Maps one program in T_ProjectProgram, tied to its ProjectApproval only by the mainId integer.
 * ProjectApproval reads these rows through a read-only collection, so a program is attached by
 * saving it with the right mainId.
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
 * 围取单的方案(技术节点填写)
 */
@Entity
@Table(name = "T_ProjectProgram")
public class ProjectProgram implements Serializable {

	private static final long serialVersionUID = -6005513950361624181L;

	/**
	 * The generated id is what ProjectApproval.decisionId stores when this program is chosen, and
	 * it also orders the program list.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*围取单 id*/
	private Integer mainId;
	/*方案名称*/
	private String name;
	/*方案内容*/
	private String content;
	/**
	 * The creator is kept as text only, with no user id beside it, so it cannot be joined to a
	 * user row.
	 */
	private String createUserName;
	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
