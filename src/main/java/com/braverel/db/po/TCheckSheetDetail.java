/*
 * Maps T_CheckSheetDetail: one row per dispatch, tied to its parent check sheet through the
 * checkSheetId column, with dispatch number and date, a taxSum amount, an isDelete flag and an
 * update time.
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
 * 对账单明细（每笔出货）
 */
@Entity
@Table(name = "T_CheckSheetDetail")
public class TCheckSheetDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Lazy many-to-one that owns the checkSheetId foreign key, so setTCheckSheet decides what is
	 * written. The parent may come back as a proxy loaded on first access, which generally needs
	 * an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "checkSheetId")
	private TCheckSheet TCheckSheet;
	private String dispatchNumber;
	@Temporal(TemporalType.TIMESTAMP)
	private Date dispatchDate;
	/**
	 * Boxed Double, so a null column stays null here; unboxing it in arithmetic throws
	 * NullPointerException.
	 */
	private Double taxSum;
	/**
	 * Boxed Byte, so null remains a state distinct from 0.
	 */
	private Byte isDelete;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCheckSheet getTCheckSheet() {
		return TCheckSheet;
	}

	public void setTCheckSheet(TCheckSheet TCheckSheet) {
		this.TCheckSheet = TCheckSheet;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public Double getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(Double taxSum) {
		this.taxSum = taxSum;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
