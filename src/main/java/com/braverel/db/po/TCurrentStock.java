/*
 * Maps T_CurrentStock with only a generated id and a lazy link to TInventory through the
 * inventoryId column.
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
 * 现有库存
 */
@Entity
@Table(name = "T_CurrentStock")
public class TCurrentStock implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This side owns inventoryId; the returned TInventory may be an uninitialized proxy until
	 * accessed, and a null inventoryId gives null here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryId")
	private TInventory TInventory;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TInventory getTInventory() {
		return TInventory;
	}

	public void setTInventory(TInventory TInventory) {
		this.TInventory = TInventory;
	}
}
