/*
 * Persists one request to let a customer's goods ship despite overdue or over-limit receivables,
 * as a row of T_ExcessShippingApproval whose identity key the database assigns on insert. Customer
 * code, name and licence code, the salesperson's name and e-mail, the shipment amount and the
 * free-text reason and remark are plain columns with no checks in this class. Attachments are read
 * through a lazy, read-only association filtered on this table's name, which is the same string as
 * the parentName of FlowApprovalConstants.AppType.EXCESSSHIPPING. Two transient lists carry
 * display data only and are never written to the database.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 超期超额发货申请：客户超期或超额时，业务员申请放行发货，审批完成后解除该客户的信用控制
 */
@Entity
@Table(name = "T_ExcessShippingApproval")
public class ExcessShippingApproval implements Serializable {

	private static final long serialVersionUID = 2035941283705839153L;

	/**
	 * Null until Hibernate inserts the row and copies back the IDENTITY value, so anything that
	 * needs the key, such as an attachment's parentId, can only be set after the save.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String serial;
	private String ledger;
	private String cusCode;
	private String cusName;
	/*客户营业执照号*/
	private String licensecode;
	/*业务员*/
	private String personName;
	private String personEmail;
	/*本次发货金额*/
	private BigDecimal amount;
	/*申请原因*/
	private String reason;
	/*业务员审批备注*/
	private String remark;
	/*状态：B 完成，D 作废*/
	private String status;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Mapped as a date-and-time column, so the time of day is kept as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Boxed, so it can be null as well as any byte value; FlowApprovalConstants defines BYTE_YES
	 * (1) and BYTE_NO (0) with the same Byte type.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ExcessShippingApproval' and status='N'")
	private Set<Attachment> attachments;

	/*客户超期超额汇总、应收明细(页面显示)*/
	@Transient
	private List<?> cusOverArResultList;
	/**
	 * Excluded from persistence and null until a caller sets it; List<?> accepts any element type,
	 * so readers must cast the elements themselves.
	 */
	@Transient
	private List<?> custARList;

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

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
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

	public String getPersonEmail() {
		return personEmail;
	}

	public void setPersonEmail(String personEmail) {
		this.personEmail = personEmail;
	}

	/**
	 * BigDecimal keeps the exact decimal amount without binary rounding; it may be null, and no
	 * sign or range rule is enforced here.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	/**
	 * Accepts any string; nothing here limits it to the B and D values listed at the field.
	 */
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

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

	public List<?> getCusOverArResultList() {
		return cusOverArResultList;
	}

	public void setCusOverArResultList(List<?> cusOverArResultList) {
		this.cusOverArResultList = cusOverArResultList;
	}

	public List<?> getCustARList() {
		return custARList;
	}

	public void setCustARList(List<?> custARList) {
		this.custARList = custARList;
	}

}
