/*
 * Stores one exchange rate per date in T_CustomsExchange.
 */
package com.braverel.db.po;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 报关汇率：每月一条（exchangeDate 为当月第一天），美元兑人民币
 */
@Entity
@Table(name = "T_CustomsExchange")
public class TCustomsExchange {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * DATE keeps only the day, so any time part of the value set here is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	private Date exchangeDate;
	/**
	 * Kept as BigDecimal so the rate keeps its exact decimal digits.
	 */
	private BigDecimal rate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getExchangeDate() {
		return exchangeDate;
	}

	public void setExchangeDate(Date exchangeDate) {
		this.exchangeDate = exchangeDate;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
}
