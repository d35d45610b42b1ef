/*
 * Maps one row of T_CheckSheetBatch: a generated id, the customer it belongs to and two
 * timestamps. The customer is held as a bare Integer rather than an association, so loading a
 * batch never joins or loads the customer.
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
 * 客户的对账批次
 */
@Entity
@Table(name = "T_CheckSheetBatch")
public class TCheckSheetBatch implements Serializable {
	/**
	 * Set explicitly so serialization does not rely on a value the JVM would otherwise compute
	 * from the class layout.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * IDENTITY lets the database assign the id on insert, so it stays null until the entity has
	 * been persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer customerId;
	/**
	 * TIMESTAMP keeps both date and time; nothing in this class fills createTime or updateTime, so
	 * both stay null unless a caller sets them.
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

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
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
