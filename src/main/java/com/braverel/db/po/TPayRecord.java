/*
 * Maps T_PayRecord rows, each tying a payment, by its raw paymentId, to a recordCode within a
 * given ledger string.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款单关联的 ERP 入库单号
 */
@Entity
@Table(name = "T_PayRecord")
public class TPayRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * This is a plain Integer, not a mapped association, so nothing here loads the payment. The
	 * same paymentId can appear on many rows, one per record code.
	 */
	private Integer paymentId;

	/**
	 * Together with recordCode, this names the record within one ledger. The pair is stored as two
	 * strings with no link to TLedger.
	 */
	private String ledger;

	private String recordCode;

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

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getRecordCode() {
		return recordCode;
	}

	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}
}
