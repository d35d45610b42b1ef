/*
 * Maps T_CustomerTemp: a registration waiting for review, with company name, register date, a
 * status code, an isDelete marker and the vip user who registered. vipId and the TVipUser
 * association share the vipId column, and userEmail lives in memory only. TCustomerFile rows point
 * here through customerTempId.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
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
import javax.persistence.Transient;

/**
 * 客户注册的临时信息（待审核）
 */
@Entity
@Table(name = "T_CustomerTemp")
public class TCustomerTemp implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String companyName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date registerDate;
	private Integer status;
	/**
	 * Initialized to 0, so a new instance is saved with 0 unless changed; a loaded row with a null
	 * column still yields null.
	 */
	private Integer isDelete = 0;
	/**
	 * Read-only copy of the vipId column: setVipId is not persisted, writes go through TVipUser,
	 * and reading this field does not initialize the lazy association.
	 */
	@Column(insertable = false, updatable = false)
	private Integer vipId;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vipId")
	private TVipUser TVipUser;
	@Transient
	private String userEmail;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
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

	public Integer getVipId() {
		return vipId;
	}

	public void setVipId(Integer vipId) {
		this.vipId = vipId;
	}

	public TVipUser getTVipUser() {
		return TVipUser;
	}

	public void setTVipUser(TVipUser TVipUser) {
		this.TVipUser = TVipUser;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
