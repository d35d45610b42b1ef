/*
 * Maps T_CustomerShipAddress: a delivery address for a customer, optionally tied to one of its
 * contacts, with an isDelete flag. Both links are lazy many-to-one associations owning customerId
 * and contactId.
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
 * 客户送货地址
 */
@Entity
@Table(name = "T_CustomerShipAddress")
public class TCustomerShipAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	/**
	 * Nothing in this class checks that the contact's own customer matches TCustomer above.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "contactId")
	private TCustomerContact TCustomerContact;
	/**
	 * A single free-text address string.
	 */
	private String address;
	private Byte isDelete;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}

	public TCustomerContact getTCustomerContact() {
		return TCustomerContact;
	}

	public void setTCustomerContact(TCustomerContact TCustomerContact) {
		this.TCustomerContact = TCustomerContact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
}
