/*
 * JPA entity for one product line of a customer, read through its code and name. The flag is
 * transient: callers set it to mark lines the current customer already follows, and it is never
 * stored.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 客户的产品线，编码形如 前缀_客户编码_产品线
 */
@Entity
@Table(name = "CustomerReProductLine")
public class CustomerReProductLine implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The whole composite code is the primary key, so two lines of one customer must differ in
	 * their product-line part.
	 */
	@Id
	private String code;
	private String custCode;
	private String name;
	/** 当前客户已关注 */
	@Transient
	private boolean flag;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
