/*
 * Persists one requested equipment line (name or model, quantity, unit price and remark) as a row
 * of T_ITEquipmentApprovalDetail, owned by the ITEquipmentApproval whose id equals mainId.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * IT设备申请明细：设备、数量，采购填写价格
 */
@Entity
@Table(name = "T_ITEquipmentApprovalDetail")
public class ITEquipmentApprovalDetail implements Serializable {

	private static final long serialVersionUID = -6468011452359370718L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The only link to the parent. The parent's detail list joins on this column but never writes
	 * it, so it must be set to the parent's id before saving.
	 */
	private Integer mainId;
	/*设备名称、型号*/
	private String name;
	private Integer quantity;
	/*单价(采购填写)*/
	private BigDecimal price;
	private String remark;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	/**
	 * Null until a price is entered; BigDecimal keeps the exact decimal value.
	 */
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
