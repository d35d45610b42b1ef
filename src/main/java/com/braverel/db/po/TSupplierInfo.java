/*
 * A supplier in T_SupplierInfo with full and short names. Two read-only sets are gathered from
 * child tables by their supplierId column: the supplier's ledger links and its detail rows. The
 * children own that column, so adding a child to either set writes nothing; save the child with
 * supplierId set to this id.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 供应商
 */
@Entity
@Table(name = "T_SupplierInfo")
public class TSupplierInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String fullName;
	private String shortName;
	/**
	 * Both sets load lazily, the JPA default for one-to-many, and each includes every matching row
	 * whatever the child's isDelete holds.
	 */
	@OneToMany
	@JoinColumn(name = "supplierId", insertable = false, updatable = false)
	private Set<TReSupplierLedger> TReSupplierLedgers;
	@OneToMany
	@JoinColumn(name = "supplierId", insertable = false, updatable = false)
	private Set<TSupplierDetail> TSupplierDetails;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Set<TReSupplierLedger> getTReSupplierLedgers() {
		return TReSupplierLedgers;
	}

	public void setTReSupplierLedgers(Set<TReSupplierLedger> TReSupplierLedgers) {
		this.TReSupplierLedgers = TReSupplierLedgers;
	}

	public Set<TSupplierDetail> getTSupplierDetails() {
		return TSupplierDetails;
	}

	public void setTSupplierDetails(Set<TSupplierDetail> TSupplierDetails) {
		this.TSupplierDetails = TSupplierDetails;
	}
}
