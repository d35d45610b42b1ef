/*
 * Keeps one count per company, broker, year and month in T_CustomsCount. Company and broker are
 * plain Integer ids with no JPA link, so the mapping neither loads those rows nor checks that they
 * exist.
 */
package com.braverel.db.po;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报关单数量统计：公司、报关行、年、月
 */
@Entity
@Table(name = "T_CustomsCount")
public class TCustomsCount {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer companyId;
	private Integer brokerId;
	/**
	 * The backticks make the column name a quoted identifier in generated SQL, so a keyword-like
	 * name such as year, and month below, is read as a column.
	 */
	@Column(name = "`year`")
	private Integer year;
	@Column(name = "`month`")
	private Integer month;
	/**
	 * Boxed, so a new row has a null count until set, not zero.
	 */
	private Integer count;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public Integer getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(Integer brokerId) {
		this.brokerId = brokerId;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
