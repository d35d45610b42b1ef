/*
 * Maps T_CustomerApplyUpdate: one requested change to a customer field, linking the vip user who
 * applied, the customer concerned and the approving user, with old and new values, a status code
 * and apply and approve dates. All three links are lazy many-to-one associations that this entity
 * owns.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 客户信息修改申请
 */
@Entity
@Table(name = "T_CustomerApplyUpdate")
public class TCustomerApplyUpdate implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Owns the vipUserId column; many requests can point at one vip user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vipUserId")
	private TVipUser TVipUser;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	/**
	 * The column is approveUserId while the field and accessors are named TUser; queries written
	 * against the column must use approveUserId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approveUserId")
	private TUser TUser;
	/**
	 * fieldName and field are two separate string columns, and oldValue and newValue are stored as
	 * text whatever the type of the value they hold.
	 */
	private String fieldName;
	private String field;
	private String oldValue;
	private String newValue;
	/**
	 * Integer code whose values are not defined in this class; boxed, so it may be null.
	 */
	private Integer approveStatus;
	@Temporal(TemporalType.TIMESTAMP)
	private Date applyDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date approveDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TVipUser getTVipUser() {
		return TVipUser;
	}

	public void setTVipUser(TVipUser TVipUser) {
		this.TVipUser = TVipUser;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}

	public TUser getTUser() {
		return TUser;
	}

	public void setTUser(TUser TUser) {
		this.TUser = TUser;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}
}
