/*
 * JPA entity for one follow record: a customer identity, given as AD user name, mailbox and WeChat
 * id, tied to a customer product line through that line's code, with a type, a status and an
 * expiry string. Every field is written through setters and only the product-line code is read
 * back, so a record is assembled in code and handed to persistence to save.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客户关注记录：客户（邮箱、微信号）关注的一条客户产品线
 */
@Entity
@Table(name = "CustomerReUser")
public class CustomerReUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Identity column: the database assigns the id on insert, so a newly built record has a null
	 * id until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/** 客户产品线编码，形如 前缀_客户编码_产品线 */
	private String custProductLineCode;
	private String ADUserName;
	private String email;
	private String weixinId;
	private String reUserType;
	private String status;
	/** 有效期至，yyyy-MM-dd HH:mm:ss */
	private String checkTime;

	public String getCustProductLineCode() {
		return custProductLineCode;
	}

	public void setCustProductLineCode(String custProductLineCode) {
		this.custProductLineCode = custProductLineCode;
	}

	public void setADUserName(String ADUserName) {
		this.ADUserName = ADUserName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public void setReUserType(String reUserType) {
		this.reUserType = reUserType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
}
