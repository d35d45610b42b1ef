/*
 * Maps T_ProjectAttachment rows, each tied to a project only by the projectId Integer it stores,
 * with an integer status.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目附件
 */
@Entity
@Table(name = "T_ProjectAttachment")
public class TProjectAttachment implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * TProject.attachments joins on this column. That side is read-only, so setting projectId here
	 * is the only way an attachment becomes part of a project's set.
	 */
	private Integer projectId;
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProjectId() {
		return projectId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
