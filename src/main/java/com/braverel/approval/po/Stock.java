/*
 * Maps one T_Stock row. For an inventory item in a warehouse it stores the opening quantity and
 * the running totals received, transferred in, issued and transferred out. The item is held both
 * as a plain inventoryCode string and as a TInventory reference on inventoryId, and nothing here
 * keeps the two in step.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TInventory;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 仓库现有量：期初 quantity，入库、调入、出库、调出
 */
@Entity
@Table(name = "T_Stock")
public class Stock implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String inventoryCode;

	/**
	 * Double wrappers map a NULL column to null, so arithmetic on these getters needs a null check
	 * before unboxing.
	 */
	private Double quantity;

	private Double inQuantity;

	private Double transInQuantity;

	private Double outQuantity;

	private Double transOutQuantity;

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the item is loaded
	 * eagerly together with the stock row.
	 */
	@ManyToOne
	@JoinColumn(name = "inventoryId")
	private TInventory inventory;

	@ManyToOne
	@JoinColumn(name = "warehouseId")
	private Warehouse warehouse;

	/**
	 * Transient means no column is read or written for this field. The list only carries whatever
	 * a caller puts on the instance.
	 */
	@Transient
	private List<String> inventoryCodeList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getInQuantity() {
		return inQuantity;
	}

	public void setInQuantity(Double inQuantity) {
		this.inQuantity = inQuantity;
	}

	public Double getTransInQuantity() {
		return transInQuantity;
	}

	public void setTransInQuantity(Double transInQuantity) {
		this.transInQuantity = transInQuantity;
	}

	public Double getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(Double outQuantity) {
		this.outQuantity = outQuantity;
	}

	public Double getTransOutQuantity() {
		return transOutQuantity;
	}

	public void setTransOutQuantity(Double transOutQuantity) {
		this.transOutQuantity = transOutQuantity;
	}

	public TInventory getInventory() {
		return inventory;
	}

	public void setInventory(TInventory inventory) {
		this.inventory = inventory;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public List<String> getInventoryCodeList() {
		return inventoryCodeList;
	}

	public void setInventoryCodeList(List<String> inventoryCodeList) {
		this.inventoryCodeList = inventoryCodeList;
	}
}
