/*
 * Maps one T_PriceList row that links an inventory code to a user by raw id, with an isDelete byte
 * and the last update time. userId is a plain Integer rather than an association, so this mapping
 * loads no TUser and checks no foreign key.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 价格表(SalesInquiryDao 的查询)
 */
@Entity
@Table(name = "T_PriceList")
public class PriceList implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String inventoryCode;
	private Integer userId;
	/*Constants.YES 为已删除*/
	private Byte isDelete;
	/**
	 * Nothing in this class stamps updateTime, so the caller must set it before each save or it
	 * keeps its old value.
	 */
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
