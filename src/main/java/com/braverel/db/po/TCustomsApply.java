/*
 * Maps one customs application row in T_CustomsApply to a JPA entity. It holds an identity key,
 * the ledger and transfer number, the person and warehouse strings, the creating user, and a
 * deletion byte. Its detail lines point back to it through their own customsApply field, so the
 * set here is filled on load but does not link anything in the database. The transient fields let
 * a search form and a stored-procedure result use this same object without adding any columns.
 */
package com.braverel.db.po;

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
 * 报关申请（手工新建，或由ERP转账凭证、CTB单据生成）；后几个字段是查询条件和存储过程带回的值
 */
@Entity
@Table(name = "T_CustomsApply")
public class TCustomsApply {
	/**
	 * The database assigns the key on insert, so a new instance has a null id until it is
	 * persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/** 账套 */
	private String ledger;
	/** 转账凭证号（CTB为单据号） */
	private String transferNo;
	private String personName;
	private String personCode;
	private String warehouse;
	/**
	 * Writes the createUserId foreign key; the user is fetched together with the application,
	 * since a to-one link is eager by JPA default.
	 */
	@ManyToOne
	@JoinColumn(name = "createUserId")
	private TUser createUser;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * Boxed, so it stays null on a new instance until set; this class sets and checks no value for
	 * it.
	 */
	private Byte isDelete;
	/**
	 * Inverse side: adding a detail to this set alone stores nothing, because the detail's own
	 * customsApply field must be set. Renaming that field breaks the mappedBy name.
	 */
	@OneToMany(mappedBy = "customsApply")
	private Set<TCustomsApplyDetail> TCustomsApplyDetails;
	/** 申请人（凭证制单人），查询条件 */
	@Transient
	private String createUserName;
	@Transient
	private Date startDate;
	@Transient
	private Date endDate;
	/**
	 * Kept only in memory like the other transient fields: it is never saved and is null on an
	 * instance read from the database.
	 */
	@Transient
	private TUser queryUser;
	/** CTB单据总数（存储过程每行带回） */
	@Transient
	private int queryCount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getTransferNo() {
		return transferNo;
	}

	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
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

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Set<TCustomsApplyDetail> getTCustomsApplyDetails() {
		return TCustomsApplyDetails;
	}

	public void setTCustomsApplyDetails(Set<TCustomsApplyDetail> TCustomsApplyDetails) {
		this.TCustomsApplyDetails = TCustomsApplyDetails;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public TUser getQueryUser() {
		return queryUser;
	}

	public void setQueryUser(TUser queryUser) {
		this.queryUser = queryUser;
	}

	public int getQueryCount() {
		return queryCount;
	}

	public void setQueryCount(int queryCount) {
		this.queryCount = queryCount;
	}
}
