/*
 * Maps a row of T_VipUser to a JPA entity holding login credentials and counters, account flags,
 * several timestamps, company and license data, and the assigned sales contact. The customer it
 * belongs to is found lazily by matching licensecode strings rather than by a numeric id.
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
 * VIP用户（商城客户的登录用户），按营业执照号关联客户
 */
@Entity
@Table(name = "T_VipUser")
public class TVipUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database fills this identity column on insert, so id is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String email;
	private String password;
	private String name;
	private Integer status;
	/**
	 * isDelete is an Integer but isActive is a Byte, and Integer.equals(Byte) is always false, so
	 * a flag must be compared against a value of its own boxed type. An unset flag of either kind
	 * is null.
	 */
	private Integer isDelete;
	private Byte isActive;
	/**
	 * Boxed, so a fresh user has null here rather than 0, and incrementing it without a null check
	 * throws NullPointerException on unboxing.
	 */
	private Integer loginTimes;
	/**
	 * linkDate, registerDate and lastLoginDate all keep the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date linkDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date registerDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastLoginDate;
	private String lastLoginIp;
	private String companyName;
	/**
	 * A plain column that is also the join key for TCustomer, and the only field here that writes
	 * that column.
	 */
	private String licensecode;
	private String salesName;
	private String salesPhone;
	private String salesEmail;
	private String authStr;
	private String openId;
	/**
	 * Because insertable and updatable are false, assigning a different TCustomer is ignored on
	 * save, so to relink a user change licensecode instead. The join targets the customer's
	 * licensecode column, not its primary key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "licensecode", referencedColumnName = "licensecode", insertable = false, updatable = false)
	private TCustomer TCustomer;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Byte getIsActive() {
		return isActive;
	}

	public void setIsActive(Byte isActive) {
		this.isActive = isActive;
	}

	public Integer getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(Integer loginTimes) {
		this.loginTimes = loginTimes;
	}

	public Date getLinkDate() {
		return linkDate;
	}

	public void setLinkDate(Date linkDate) {
		this.linkDate = linkDate;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getSalesName() {
		return salesName;
	}

	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}

	public String getSalesPhone() {
		return salesPhone;
	}

	public void setSalesPhone(String salesPhone) {
		this.salesPhone = salesPhone;
	}

	public String getSalesEmail() {
		return salesEmail;
	}

	public void setSalesEmail(String salesEmail) {
		this.salesEmail = salesEmail;
	}

	public String getAuthStr() {
		return authStr;
	}

	public void setAuthStr(String authStr) {
		this.authStr = authStr;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}
}
