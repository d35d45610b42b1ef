/*
 * JPA entity for one spot-purchase product: model code, brand, price and currency, stock, mpq and
 * moq, packing, package, lead time in weeks, expiry, remark, an active flag, and add and update
 * timestamps. The same class serves as the search filter that IDirectPurchaseService's count and
 * paged finders take. The transient updateTimeEnd carries the upper bound of an update-time range
 * and is never stored.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 现货直购产品（型号）
 */
@Entity
@Table(name = "T_DirectPurchaseInvCode")
public class DirectPurchaseInvCode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by the database identity column on insert; null on an instance built in code, such as
	 * a filter or an uploaded row.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Model code; per IDirectPurchaseService, upload decides between adding and changing a product
	 * by this value.
	 */
	private String invCode;
	private String brand;
	/**
	 * Numbers are wrapper types, so a missing price, stock or quantity stays null instead of
	 * reading as zero, and a filter can leave them unset.
	 */
	private Float price;
	private String currency;
	private Float stock;
	private Float mpq;
	private Float moq;
	private String packing;
	private String icPackage;
	/** 订货周期（周） */
	private Integer orderLeadWeek;
	/**
	 * Only the date part is stored for expiry, while addTime and updateTime keep the full time of
	 * day.
	 */
	@Temporal(TemporalType.DATE)
	private Date expiryDate;
	private String remark;
	/**
	 * Boolean wrapper, so an unknown active state stays null and is kept apart from false.
	 */
	private Boolean isActive;
	@Temporal(TemporalType.TIMESTAMP)
	private Date addTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/** 查询用：更新时间止 */
	@Transient
	private Date updateTimeEnd;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Float getStock() {
		return stock;
	}

	public void setStock(Float stock) {
		this.stock = stock;
	}

	public Float getMpq() {
		return mpq;
	}

	public void setMpq(Float mpq) {
		this.mpq = mpq;
	}

	public Float getMoq() {
		return moq;
	}

	public void setMoq(Float moq) {
		this.moq = moq;
	}

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public String getIcPackage() {
		return icPackage;
	}

	public void setIcPackage(String icPackage) {
		this.icPackage = icPackage;
	}

	public Integer getOrderLeadWeek() {
		return orderLeadWeek;
	}

	public void setOrderLeadWeek(Integer orderLeadWeek) {
		this.orderLeadWeek = orderLeadWeek;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getUpdateTimeEnd() {
		return updateTimeEnd;
	}

	public void setUpdateTimeEnd(Date updateTimeEnd) {
		this.updateTimeEnd = updateTimeEnd;
	}
}
