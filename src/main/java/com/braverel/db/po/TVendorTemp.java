/*
 * Maps a row of T_VendorTemp to a JPA entity with a generated id, a company name, a numeric status
 * and a creation timestamp.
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
 * 供应商注册的临时信息
 */
@Entity
@Table(name = "T_VendorTemp")
public class TVendorTemp implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database fills this identity column on insert, so id is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String companyName;
	/**
	 * Status is a boxed Integer, so an unset status reads as null rather than 0.
	 */
	private Integer status;
	/**
	 * Keeps both the date and the time of day, because the column is mapped as TIMESTAMP.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
