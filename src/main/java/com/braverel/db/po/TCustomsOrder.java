/*
 * Maps a customs declaration in T_CustomsOrder: its number, the creating user and time, and the
 * application lines filed under it. Lines join it through their own customsOrderId column, so the
 * detail set here is read-only from this side. Three transient fields carry per-day totals when
 * the class is reused as a row of a summary query, and they stay null on a plain load.
 */
package com.braverel.db.po;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 报关单（复核单）；collectDate、sum、hasControl 是按报关日汇总时的值
 */
@Entity
@Table(name = "T_CustomsOrder")
public class TCustomsOrder {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/** 报关单号 */
	private String customsNo;
	@ManyToOne
	@JoinColumn(name = "createUserId")
	private TUser createUser;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * mappedBy names the customsOrder field of TCustomsApplyDetail, which is itself read-only. A
	 * line is attached by setting its customsOrderId, not by adding it to this set.
	 */
	@OneToMany(mappedBy = "customsOrder")
	private Set<TCustomsApplyDetail> TCustomsApplyDetails;
	/**
	 * A String rather than a Date, so the summary's date text is kept exactly as given.
	 */
	@Transient
	private String collectDate;
	/**
	 * Not saved; null unless a summary query fills it.
	 */
	@Transient
	private BigDecimal sum;
	/** 当日管制物品明细数 */
	@Transient
	private Integer hasControl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCustomsNo() {
		return customsNo;
	}

	public void setCustomsNo(String customsNo) {
		this.customsNo = customsNo;
	}

	public TUser getCreateUser() {
		return createUser;
	}

	public void setCreateUser(TUser createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Set<TCustomsApplyDetail> getTCustomsApplyDetails() {
		return TCustomsApplyDetails;
	}

	public void setTCustomsApplyDetails(Set<TCustomsApplyDetail> TCustomsApplyDetails) {
		this.TCustomsApplyDetails = TCustomsApplyDetails;
	}

	public String getCollectDate() {
		return collectDate;
	}

	public void setCollectDate(String collectDate) {
		this.collectDate = collectDate;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public Integer getHasControl() {
		return hasControl;
	}

	public void setHasControl(Integer hasControl) {
		this.hasControl = hasControl;
	}
}
