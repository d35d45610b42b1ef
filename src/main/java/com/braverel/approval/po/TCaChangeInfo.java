/*
 * Maps a customer credit-change request in T_CAChangeInfo: customer, ledger, salesperson, reason,
 * status and audit fields, plus two read-only collections loaded lazily. creditList reads the
 * TCaChangeCredit rows whose changeId matches this id. attachments reads rows from the shared
 * attachment table, filtered to this table's name and status N. Both joins are neither insertable
 * nor updatable, so adding to these collections and saving the request writes no link; the child
 * rows must carry the parent id themselves.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 客户变更(授信变更)申请
 */
@Entity
@Table(name = "T_CAChangeInfo")
public class TCaChangeInfo implements Serializable {

	private static final long serialVersionUID = -4410725301628844093L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*变更编号*/
	private String serial;
	private String ledger;
	private String customerCode;
	private String customerName;
	/*业务员*/
	private String personName;
	/*变更原因*/
	private String remark;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * The creator id and name are separate plain columns with no mapping between them, so both
	 * must be set together.
	 */
	private Integer createUserId;
	private String createUserName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * A Byte wrapper, so the column can be null. The class sets no default value.
	 */
	private Byte isDelete;
	/*授信变更明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "changeId", insertable = false, updatable = false)
	private List<TCaChangeCredit> creditList;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_CAChangeInfo' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Triggers the lazy load on first access. That access needs an open session, otherwise
	 * Hibernate throws a lazy-initialization error.
	 */
	public List<TCaChangeCredit> getCreditList() {
		return creditList;
	}

	public void setCreditList(List<TCaChangeCredit> creditList) {
		this.creditList = creditList;
	}

	/**
	 * The set holds only attachments whose parent column equals T_CAChangeInfo and whose status is
	 * N. Rows with any other status stay in the table but do not appear here.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	/**
	 * Replaces only the field. Because the join is read-only, saving the request does not relink
	 * any attachment rows.
	 */
	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

}
