/*
 * Maps rows of V_Stock to a JPA entity that carries a vendor id and name, an invoice date, an
 * inventory code, a batch number, a warehouse name and a quantity. The transient invoiceDateEnd
 * and stockQuantity are never loaded or saved, so they are null on every loaded row until a caller
 * fills them.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 各供应商开票后的现有库存（视图）
 */
@Entity
@Table(name = "V_Stock")
public class VStock implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * mid-style concerns aside, id is the entity key, so the persistence context keeps one
	 * instance for each id value it loads.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * A plain Integer column rather than a relation, so loading a row never loads a vendor entity
	 * with it.
	 */
	private Integer vendorId;

	private String vendorName;

	private Date invoiceDate;

	private String inventoryCode;

	private String batchNo;

	private String warehouseName;

	/**
	 * Double, so a missing quantity is null, and adding quantities together needs a null check
	 * before unboxing.
	 */
	private Double quantity;

	/**
	 * Transient, so the query never fills it and saving never writes it.
	 */
	@Transient
	private Date invoiceDateEnd;

	// 该物料在各仓库的现有量合计
	@Transient
	private Double stockQuantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Date getInvoiceDateEnd() {
		return invoiceDateEnd;
	}

	public void setInvoiceDateEnd(Date invoiceDateEnd) {
		this.invoiceDateEnd = invoiceDateEnd;
	}

	public Double getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(Double stockQuantity) {
		this.stockQuantity = stockQuantity;
	}
}
