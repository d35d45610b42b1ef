/*
 * Maps rows of V_RegisterCustomer to a JPA entity keyed by mid, with a full and a short name, a
 * numeric type and a creation timestamp, plus an extra end date that lives only in memory.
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
import javax.persistence.Transient;

/**
 * 注册客户（视图）
 */
@Entity
@Table(name = "V_RegisterCustomer")
public class VRegisterCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key column is mid, not id, and the persistence context keeps one instance for each mid
	 * value it loads.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer mid;
	private String name;
	private String shortName;
	private Integer type;
	/**
	 * Keeps both the date and the time of day, because the column is mapped as TIMESTAMP.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * endCreateTime is transient, so it is never read from or written to the table. It is null on
	 * every loaded row until a caller sets it.
	 */
	@Transient
	private Date endCreateTime;

	public Integer getMid() {
		return mid;
	}

	public void setMid(Integer mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getEndCreateTime() {
		return endCreateTime;
	}

	public void setEndCreateTime(Date endCreateTime) {
		this.endCreateTime = endCreateTime;
	}
}
