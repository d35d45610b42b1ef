/*
 * Records that a supplier belongs to a ledger, one T_ReSupplierLedger row per pair. The supplier
 * is only a plain supplierId, the same column TSupplierInfo reads to build its ledger set. The
 * ledger is a lazy many-to-one written through ledgerId.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 供应商的账套
 */
@Entity
@Table(name = "T_ReSupplierLedger")
public class TReSupplierLedger implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer supplierId;
	/**
	 * Boxed flag. The set in TSupplierInfo carries no filter on it, so flagged rows still appear
	 * there.
	 */
	private Integer isDelete;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ledgerId")
	private TLedger ledger;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(Integer supplierId) {
		this.supplierId = supplierId;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public TLedger getLedger() {
		return ledger;
	}

	public void setLedger(TLedger ledger) {
		this.ledger = ledger;
	}
}
