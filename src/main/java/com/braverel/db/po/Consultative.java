/*
 * JPA entity for one model inquiry in T_Consultative. It holds the model asked about, the company
 * asking, a contact and a creation timestamp. The database assigns the key, and the approval flag
 * starts at zero.
 */
package com.braverel.db.po;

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
 * 型号咨询
 */
@Entity
@Table(name = "T_Consultative")
public class Consultative implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database identity column fills this on insert, so a new instance has a null id until it
	 * is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String manuModel;
	private String companyName;
	private String contact;
	/**
	 * Stored with both date and time of day. Nothing in this class sets it, so it stays null
	 * unless a caller supplies it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * New instances start at 0. A row loaded from the table replaces this with its stored value.
	 */
	private Integer isApproval = 0;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getManuModel() {
		return manuModel;
	}

	public void setManuModel(String manuModel) {
		this.manuModel = manuModel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsApproval() {
		return isApproval;
	}

	public void setIsApproval(Integer isApproval) {
		this.isApproval = isApproval;
	}
}
