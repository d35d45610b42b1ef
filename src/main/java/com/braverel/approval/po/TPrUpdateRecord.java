/*
 * Maps one entry of a purchase request's edit log to T_PrUpdateRecord: the request id, free text
 * describing the edit, who made it and when.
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
 * PR单修改记录：审批中修改数量、价格、交期或拆分行时记下的内容
 */
@Entity
@Table(name = "T_PrUpdateRecord")
public class TPrUpdateRecord implements Serializable {

	private static final long serialVersionUID = 6023318400952270383L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Plain id of a TPrApprovalMain row. No mapping ties it there, so this class does not check
	 * the value against that table.
	 */
	private Integer prId;
	/**
	 * Free-form text, and this class puts no length limit on it.
	 */
	private String context;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Stores date and time. It is set by the caller, since nothing here fills it on insert.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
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
