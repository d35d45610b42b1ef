/*
 * Maps one row of T_QuotationDetail, a single line of a quotation, to a JPA entity. Each line
 * holds an inventory code, name and class id, a quantity and a tax unit price. It points to its
 * parent TQuotation through the quotationId column, which is written from the TQuotation field
 * when the line is saved.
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
 * 报价单明细
 */
@Entity
@Table(name = "T_QuotationDetail")
public class TQuotationDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this through an identity column on insert, so it stays null until the
	 * entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Lazy, so the quotation is fetched on first access, and a persistence context must be open at
	 * that moment; a null value stores quotationId as null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "quotationId")
	private TQuotation TQuotation;
	private String inventoryCode;
	private String inventoryName;
	private Integer inventoryClassId;
	/**
	 * Quantity and price are boxed binary floating-point values, so either can be null and
	 * products can carry rounding, e.g. 0.1 * 3 gives 0.30000000000000004.
	 */
	private Double quantity;
	private Double taxUnitPrice;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TQuotation getTQuotation() {
		return TQuotation;
	}

	public void setTQuotation(TQuotation TQuotation) {
		this.TQuotation = TQuotation;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(Double taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}
}
