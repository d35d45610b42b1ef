/*
 * Maps a T_Inventory row, a part number plus its class. The inventoryClassId column is mapped
 * twice: once through the lazy TInventoryClass association that writes it, and once as a read-only
 * Integer.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 物料
 */
@Entity
@Table(name = "T_Inventory")
public class TInventory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String partNo;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryClassId")
	private TInventoryClass TInventoryClass;
	/**
	 * This is a read-only copy of the column that the TInventoryClass join writes. It has no
	 * setter, so change the class through setTInventoryClass; this value reflects the change only
	 * after the row is reloaded.
	 */
	@Column(insertable = false, updatable = false)
	private Integer inventoryClassId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	/**
	 * Lets callers read the class key without touching the lazy association.
	 */
	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public TInventoryClass getTInventoryClass() {
		return TInventoryClass;
	}

	public void setTInventoryClass(TInventoryClass TInventoryClass) {
		this.TInventoryClass = TInventoryClass;
	}
}
