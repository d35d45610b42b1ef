/*
 * Maps one T_InquiryDetail row to its parent TInquiry through the inquiryId column and to a
 * TInventory through inventoryId, and also stores inventoryCode as a plain string. Both
 * associations are lazy, so the related rows are loaded on first access rather than with the line.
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
 * 询价单明细
 */
@Entity
@Table(name = "T_InquiryDetail")
public class TInquiryDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns the key on insert (IDENTITY), so id stays null on a new instance until
	 * it is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inquiryId")
	private TInquiry TInquiry;
	/**
	 * This is stored separately from the TInventory link, and nothing here keeps it in step with
	 * that item's partNo.
	 */
	private String inventoryCode;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryId")
	private TInventory TInventory;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TInquiry getTInquiry() {
		return TInquiry;
	}

	public void setTInquiry(TInquiry TInquiry) {
		this.TInquiry = TInquiry;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public TInventory getTInventory() {
		return TInventory;
	}

	public void setTInventory(TInventory TInventory) {
		this.TInventory = TInventory;
	}
}
