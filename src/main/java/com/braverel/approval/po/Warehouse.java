/*
 * JPA entity for one warehouse row in table T_Warehouse: a database-generated key, a name and its
 * ledger, each reached through a plain getter and setter.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 仓库（查询条件为账套）；现有量(Stock)所在的仓库
 */
@Entity
@Table(name = "T_Warehouse")
public class Warehouse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * With the IDENTITY strategy the id stays null on a new object until the insert returns the
	 * database-assigned key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String ledger;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
}
