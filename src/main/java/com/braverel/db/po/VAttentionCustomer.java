/*
 * Maps rows of V_AttentionCustomer to a JPA entity keyed by mid, with a name, an email, a contact
 * and a numeric type.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 关注客户（视图）
 */
@Entity
@Table(name = "V_AttentionCustomer")
public class VAttentionCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * mid is the entity key, so the persistence context treats any two rows with the same mid as
	 * one object. It is also marked as identity-generated, so an insert would expect the database
	 * to supply it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer mid;
	private String name;
	private String email;
	private String contact;
	private Integer type;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
