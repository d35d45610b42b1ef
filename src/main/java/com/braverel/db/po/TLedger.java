/*
 * Maps T_Ledger rows, each pairing a ledger string with a display name under a database-generated
 * id.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 账套
 */
@Entity
@Table(name = "T_Ledger")
public class TLedger {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * TPayRecord and TInventoryClassLedger also keep a ledger as a plain string, with no mapped
	 * link to this table.
	 */
	private String ledger;
	private String name;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
