/*
 * Maps one ERP ledger in T_OALedger, a ledger number next to its display name. The number is held
 * as a String, so it compares as text and "01" and "1" count as different ledgers.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ERP帐套
 */
@Entity
@Table(name = "T_OALedger")
public class OALedger implements Serializable {

	private static final long serialVersionUID = -4419027366512830981L;

	/**
	 * The database generates id on insert, so it is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*帐套号*/
	private String ledger;
	/*帐套名称*/
	private String ledgerName;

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

	public String getLedgerName() {
		return ledgerName;
	}

	public void setLedgerName(String ledgerName) {
		this.ledgerName = ledgerName;
	}
}
