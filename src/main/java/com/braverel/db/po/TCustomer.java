/*
 * Maps T_Customer: codes, names, logo, license code, a parent id, an update time, a lazy customer
 * type and two inverse collections of details and ledgers. The collections are owned by
 * TCustomerDetail and TCustomerLedger through their TCustomer fields, so the foreign keys are
 * written from those entities, not from these sets.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 客户
 */
@Entity
@Table(name = "T_Customer")
public class TCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String customerCode;
	private String fullName;
	private String shortName;
	private String logo;
	private String licensecode;
	/**
	 * Plain Integer, not an association, so no join or referential check happens through this
	 * mapping; null when there is no parent.
	 */
	private Integer parentCustomerId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Lazy join on customerTypeId; the type may only be fetched when first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerTypeId")
	private TCustomerType TCustomerType;
	/**
	 * mappedBy names the TCustomer field in TCustomerDetail, so renaming that field breaks this
	 * mapping; adding to this set alone does not set a detail's customerId, setTCustomer on the
	 * detail does.
	 */
	@OneToMany(mappedBy = "TCustomer")
	private Set<TCustomerDetail> TCustomerDetails;
	/**
	 * Same pattern for ledgers through TCustomerLedger.TCustomer. On a new instance both sets are
	 * null because neither has an initializer, so a caller must create one before adding to it.
	 */
	@OneToMany(mappedBy = "TCustomer")
	private Set<TCustomerLedger> TCustomerLedgers;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public Integer getParentCustomerId() {
		return parentCustomerId;
	}

	public void setParentCustomerId(Integer parentCustomerId) {
		this.parentCustomerId = parentCustomerId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public TCustomerType getTCustomerType() {
		return TCustomerType;
	}

	public void setTCustomerType(TCustomerType TCustomerType) {
		this.TCustomerType = TCustomerType;
	}

	public Set<TCustomerDetail> getTCustomerDetails() {
		return TCustomerDetails;
	}

	public void setTCustomerDetails(Set<TCustomerDetail> TCustomerDetails) {
		this.TCustomerDetails = TCustomerDetails;
	}

	public Set<TCustomerLedger> getTCustomerLedgers() {
		return TCustomerLedgers;
	}

	public void setTCustomerLedgers(Set<TCustomerLedger> TCustomerLedgers) {
		this.TCustomerLedgers = TCustomerLedgers;
	}
}
