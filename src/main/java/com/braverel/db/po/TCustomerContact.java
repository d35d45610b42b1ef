/*
 * Maps T_CustomerContact: a contact person under a customer, with code, name, department,
 * position, several contact channels and two Byte flags, isDelete and isReceiver.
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
 * 客户联系人
 */
@Entity
@Table(name = "T_CustomerContact")
public class TCustomerContact implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Lazy many-to-one owning customerId, so many contacts can point at one customer;
	 * TCustomerShipAddress refers back to this entity through its contactId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	private String code;
	/**
	 * Boxed Byte: null is a separate state from 0, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Byte isDelete;
	private String name;
	private String department;
	private String position;
	/**
	 * Email, phone, fax and mobile are free text with no format checks in this class.
	 */
	private String email;
	private String phone;
	private String fax;
	private String mobile;
	/**
	 * Same boxed-Byte behaviour as isDelete.
	 */
	private Byte isReceiver;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Byte getIsReceiver() {
		return isReceiver;
	}

	public void setIsReceiver(Byte isReceiver) {
		this.isReceiver = isReceiver;
	}
}
