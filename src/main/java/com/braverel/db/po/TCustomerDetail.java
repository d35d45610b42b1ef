/*
 * Maps T_CustomerDetail: the extended profile of a customer, covering license and registration
 * numbers, payment and currency settings, credit, capital figures, English name and address, and
 * contact data. The customer link is a lazy association that owns the customerId column, while
 * payment condition, currency and capital currency are bare Integer ids with no join. TCustomer
 * lists these rows through its mappedBy set, so the link must be set on this side for the foreign
 * key to be written.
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
 * 客户详细信息
 */
@Entity
@Table(name = "T_CustomerDetail")
public class TCustomerDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Set this side to tie a detail to its customer; adding the detail to TCustomer's set alone
	 * writes nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	/**
	 * createDate and updateTime both keep date and time; no code in this class sets them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Bare id of the creating user, not an association, so it is never joined.
	 */
	private Integer createUserId;
	/**
	 * businessLicense and businessLicenseNo are separate columns; the class does not relate one to
	 * the other.
	 */
	private String businessLicense;
	private String taxLicense;
	private String organizationCode;
	/**
	 * payConditionId and currencyId are plain ids, whereas TCustomerLedger maps the same kinds of
	 * reference as lazy associations, so reading them here never loads TPayCondition or TCurrency.
	 */
	private Integer payConditionId;
	private Integer currencyId;
	/**
	 * credit, paidInCapital and registeredCapital are boxed Doubles, so a null column stays null
	 * and must be checked before unboxing.
	 */
	private Double credit;
	private String businessLicenseNo;
	private String description;
	private String legalPerson;
	private Double paidInCapital;
	/**
	 * Bare currency id kept next to the capital amounts; nothing here checks it against
	 * currencyId.
	 */
	private Integer capitalCurrencyId;
	private Double registeredCapital;
	private String remark;
	private String trade;
	private String webStie;
	private String enName;
	/**
	 * address and enAddress are stored independently; the class derives neither from the other.
	 */
	private String address;
	private String enAddress;
	/**
	 * These contact columns are plain strings held on the detail row, independent of any
	 * TCustomerContact rows.
	 */
	private String contactPerson;
	private String email;
	private String zipcode;
	private String mobile;
	private String phone;
	private String fax;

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

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getBusinessLicense() {
		return businessLicense;
	}

	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}

	public String getTaxLicense() {
		return taxLicense;
	}

	public void setTaxLicense(String taxLicense) {
		this.taxLicense = taxLicense;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public Integer getPayConditionId() {
		return payConditionId;
	}

	public void setPayConditionId(Integer payConditionId) {
		this.payConditionId = payConditionId;
	}

	public Integer getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}

	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}

	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public Double getPaidInCapital() {
		return paidInCapital;
	}

	public void setPaidInCapital(Double paidInCapital) {
		this.paidInCapital = paidInCapital;
	}

	public Integer getCapitalCurrencyId() {
		return capitalCurrencyId;
	}

	public void setCapitalCurrencyId(Integer capitalCurrencyId) {
		this.capitalCurrencyId = capitalCurrencyId;
	}

	public Double getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(Double registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getWebStie() {
		return webStie;
	}

	public void setWebStie(String webStie) {
		this.webStie = webStie;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnAddress() {
		return enAddress;
	}

	public void setEnAddress(String enAddress) {
		this.enAddress = enAddress;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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
}
