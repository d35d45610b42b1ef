/*
 * Grants a user access to one customer. Each T_ReUserCustomer row pairs a TUser, joined eagerly
 * through userId, with a customer that is held only as an Integer id; no customer entity is
 * mapped.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 用户可见的客户（用户权限）
 */
@Entity
@Table(name = "T_ReUserCustomer")
public class TReUserCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "userId")
	private TUser TUser;
	private Integer customerId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TUser getTUser() {
		return TUser;
	}

	/**
	 * In this expression the name TUser resolves to the field, not the type, so this assigns the
	 * association.
	 */
	public void setTUser(TUser tUser) {
		TUser = tUser;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}
}
