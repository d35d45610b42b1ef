/*
 * JPA entity for one customer order's backlog header, identified by customer code, sales order
 * number and part number. Its detail rows point back to it through their backlogForCustomerId
 * column.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 客户订单交期表
 */
@Entity
@Table(name = "T_BacklogForCustomer")
public class TBacklogForCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String cusCode;
	private String sellOrderNo;
	private String partNo;
	/**
	 * Inverse side of the link: the foreign key is owned by TBacklogForCustomerDetail. Adding a
	 * detail to this set alone stores nothing; the detail's own reference must be set. The
	 * mappedBy string must match that field's name exactly.
	 */
	@OneToMany(mappedBy = "TBacklogForCustomer")
	private Set<TBacklogForCustomerDetail> TBacklogForCustomerDetails;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getSellOrderNo() {
		return sellOrderNo;
	}

	public void setSellOrderNo(String sellOrderNo) {
		this.sellOrderNo = sellOrderNo;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public Set<TBacklogForCustomerDetail> getTBacklogForCustomerDetails() {
		return TBacklogForCustomerDetails;
	}

	public void setTBacklogForCustomerDetails(Set<TBacklogForCustomerDetail> TBacklogForCustomerDetails) {
		this.TBacklogForCustomerDetails = TBacklogForCustomerDetails;
	}
}
