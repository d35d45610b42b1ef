/*
 * Maps one line of a change request to T_PrChangeApprovalDetail, pairing a purchase request line
 * and its item code with the old and new quantities. TPrChangeApprovalMain loads these rows
 * through changeId.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * PR单变更明细：PR单的一行(prDetailId)，原数量和变更后的数量(CT审批时可改)
 */
@Entity
@Table(name = "T_PrChangeApprovalDetail")
public class TPrChangeApprovalDetail implements Serializable {

	private static final long serialVersionUID = 8112650321570291637L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Must hold the change request's id before saving, because TPrChangeApprovalMain reads its
	 * lines by this column but never writes it.
	 */
	private Integer changeId;
	private Integer prDetailId;
	private String inventoryCode;
	/**
	 * Both quantities are Double, as on TPrApprovalDetail, so their difference can carry
	 * floating-point rounding.
	 */
	private Double quantity;
	private Double changeQuantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getChangeId() {
		return changeId;
	}

	public void setChangeId(Integer changeId) {
		this.changeId = changeId;
	}

	public Integer getPrDetailId() {
		return prDetailId;
	}

	public void setPrDetailId(Integer prDetailId) {
		this.prDetailId = prDetailId;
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

	public Double getChangeQuantity() {
		return changeQuantity;
	}

	public void setChangeQuantity(Double changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

}
