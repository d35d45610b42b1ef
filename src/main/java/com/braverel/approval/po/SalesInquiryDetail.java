/*
 * Maps one inquiry line in T_SalesInquiryDetail with its inventory code and class. salesInquiryId
 * ties it to its SalesInquiry. inventoryClassId is the writable column behind the read-only,
 * lazily loaded inventoryClass.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TInventoryClass;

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
 * 销售询价明细
 */
@Entity
@Table(name = "T_SalesInquiryDetail")
public class SalesInquiryDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * SalesInquiry's detail collection also writes this column, since that collection maps it
	 * without marking it read-only.
	 */
	private Integer salesInquiryId;
	private String inventoryCode;
	private Integer inventoryClassId;
	/**
	 * Read-only: setInventoryClass does not change the stored id, so set inventoryClassId instead.
	 * Reading the proxy after the session closes throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryClassId", insertable = false, updatable = false)
	private TInventoryClass inventoryClass;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSalesInquiryId() {
		return salesInquiryId;
	}

	public void setSalesInquiryId(Integer salesInquiryId) {
		this.salesInquiryId = salesInquiryId;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
	}

	public TInventoryClass getInventoryClass() {
		return inventoryClass;
	}

	public void setInventoryClass(TInventoryClass inventoryClass) {
		this.inventoryClass = inventoryClass;
	}
}
