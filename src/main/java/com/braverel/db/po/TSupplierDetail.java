/*
 * Detail row for a supplier in T_SupplierDetail. It is linked back only by the Integer supplierId
 * that TSupplierInfo reads to collect its details.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 供应商详细信息
 */
@Entity
@Table(name = "T_SupplierDetail")
public class TSupplierDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This column alone sets which supplier owns the row, because TSupplierInfo's side cannot
	 * write it.
	 */
	private Integer supplierId;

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
}
