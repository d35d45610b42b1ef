/*
 * JPA entity for one statement sheet in T_CheckSheet. It ties a customer, a currency and a batch
 * to a sheet total, a pay date and creation and update timestamps. Its detail lines point back to
 * it through the TCheckSheet field on TCheckSheetDetail.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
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
 * 对账单
 */
@Entity
@Table(name = "T_CheckSheet")
public class TCheckSheet implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This Integer is the only writer of the customerId column. The TCustomer link below reads the
	 * same column but is marked not insertable and not updatable, so setting only TCustomer leaves
	 * the stored customer unchanged.
	 */
	private Integer customerId;
	/**
	 * Read-only view of the customer named by customerId, loaded lazily. After customerId changes,
	 * this reference is not refreshed until the entity is reloaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId", insertable = false, updatable = false)
	private TCustomer TCustomer;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency TCurrency;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	private TCheckSheetBatch TCheckSheetBatch;
	/**
	 * Inverse side: TCheckSheetDetail owns the foreign key. Adding to this set alone persists
	 * nothing, and the mappedBy string must match that field's name.
	 */
	@OneToMany(mappedBy = "TCheckSheet")
	private Set<TCheckSheetDetail> TCheckSheetDetails;
	/**
	 * Mapped to the column sheetSum rather than to a column named after the field. Nothing here
	 * recomputes it from the detail lines.
	 */
	@Column(name = "sheetSum")
	private Double sum;
	@Temporal(TemporalType.TIMESTAMP)
	private Date payDate;
	/**
	 * createdAt and updateTime are stored with date and time. Nothing in this class sets them, so
	 * callers must fill them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdAt;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}

	public TCurrency getTCurrency() {
		return TCurrency;
	}

	public void setTCurrency(TCurrency TCurrency) {
		this.TCurrency = TCurrency;
	}

	public TCheckSheetBatch getTCheckSheetBatch() {
		return TCheckSheetBatch;
	}

	public void setTCheckSheetBatch(TCheckSheetBatch TCheckSheetBatch) {
		this.TCheckSheetBatch = TCheckSheetBatch;
	}

	public Set<TCheckSheetDetail> getTCheckSheetDetails() {
		return TCheckSheetDetails;
	}

	public void setTCheckSheetDetails(Set<TCheckSheetDetail> TCheckSheetDetails) {
		this.TCheckSheetDetails = TCheckSheetDetails;
	}

	public Double getSum() {
		return sum;
	}

	public void setSum(Double sum) {
		this.sum = sum;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
