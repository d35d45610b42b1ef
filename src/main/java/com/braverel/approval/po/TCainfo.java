/*
 * Maps a customer account-opening request in T_CAInfo: ledger, customer name, business licence
 * number, salesperson, an original-registration flag, status and audit fields. Two lazy, read-only
 * collections hang off it. Both come from shared tables keyed by parentId plus a parent table-name
 * column. comments is filtered to status 1 and ordered by id, and attachments is filtered to
 * status N. The join columns are neither insertable nor updatable, so saving the request never
 * writes parentId on those rows; they must already be stored with it set.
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
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 客户开户(资料开户)申请
 */
@Entity
@Table(name = "T_CAInfo")
public class TCainfo implements Serializable {

	private static final long serialVersionUID = 3126720381649021417L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*开户编号*/
	private String serial;
	/*账套*/
	private String ledger;
	private String customerName;
	/*营业执照号*/
	private String licensecode;
	/*业务员*/
	private String personName;
	/*是否原厂注册：1 是，0 否(PM审批时选择)*/
	private Integer isOriginalReg;
	/*状态：B 完成，D 作废*/
	private String status;
	/**
	 * The creator id and name are two unrelated plain columns that must be set together.
	 */
	private Integer createUserId;
	private String createUserName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * A nullable Byte with no default in the class.
	 */
	private Byte isDelete;
	/*备注*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_CAInfo' and status='1'")
	@OrderBy("id")
	private List<Comment> comments;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_CAInfo' and status='N'")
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

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	/**
	 * An Integer wrapper, so it stays null until the flag is set, and null is a different state
	 * from 0.
	 */
	public Integer getIsOriginalReg() {
		return isOriginalReg;
	}

	public void setIsOriginalReg(Integer isOriginalReg) {
		this.isOriginalReg = isOriginalReg;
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
	 * The OrderBy mapping makes entries come back in ascending id order on every load. The first
	 * access must happen inside an open session.
	 */
	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * The attachment filter uses status N while the comment filter uses status 1. Each where
	 * clause must match its own table's status convention.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

}
