/*
 * Maps T_PayCondition rows, each a database-generated id with a payment term name in payName.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款条件
 */
@Entity
@Table(name = "T_PayCondition")
public class TPayCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Uses IDENTITY generation: id is null on a new object, and the database sets it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String payName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
}
