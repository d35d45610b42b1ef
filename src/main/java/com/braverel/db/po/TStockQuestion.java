/*
 * Holds a question raised about a supplier's stock item during payment approval, one
 * T_StockQuestion row each. It refers to a payment, a vendor, a user and an inventory code by
 * plain values. Only the user is also mapped as an entity, and that mapping shares the userId
 * column read-only, so the Integer field is what gets stored.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 付款审批时对供应商库存提出的问题
 */
@Entity
@Table(name = "T_StockQuestion")
public class TStockQuestion implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Integer paymentId;

	private Integer vendorId;

	private Integer userId;

	/**
	 * Read-only view of userId, so setting user alone changes nothing on save; set userId instead.
	 * Changing userId does not replace a user that is already loaded in the session.
	 */
	@ManyToOne
	@JoinColumn(name = "userId", insertable = false, updatable = false)
	private TUser user;

	private String inventoryCode;

	private String question;

	/**
	 * Callers set both timestamps; nothing in this mapping fills them.
	 */
	private Date createTime;

	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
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
