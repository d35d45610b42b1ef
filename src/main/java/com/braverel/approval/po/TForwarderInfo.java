/*
 * Maps a request to add a customer shipping address through a forwarder in T_ForwarderInfo. It
 * holds the customer, forwarder name, address, contact and phone, the salesperson's email, status,
 * an enable flag, the submitter and audit fields. Per the field note, status drives the life
 * cycle: empty while a draft, N during approval, B when finished and D when voided. Attachments
 * come lazily and read-only from the shared attachment table, filtered to this table's name and
 * status N.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.util.Date;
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
 * 新增客户收货地址(货代)申请：状态为空是草稿，提交后进入审批
 */
@Entity
@Table(name = "T_ForwarderInfo")
public class TForwarderInfo implements Serializable {

	private static final long serialVersionUID = 8813390127065742351L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String serial;
	/**
	 * Stored as text. The class does not check it against any list of ledgers.
	 */
	private String u8ledger;
	private String customerCode;
	private String customerName;
	/*货代(收货方)名称、地址、联系人、电话*/
	private String forwarderName;
	private String address;
	private String contact;
	private String phone;
	/*业务员邮箱*/
	private String personMail;
	/*状态：空 草稿，N 审批中，B 完成，D 作废*/
	private String status;
	/*启用标记*/
	private String flag;
	/**
	 * The submitter is kept as an Integer id plus a separate name column. Nothing links the two,
	 * so both must be set together.
	 */
	private Integer submitPerson;
	private String submitPersonName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Only a name is recorded for the last editor, with no matching id column. updateTime records
	 * when the edit happened.
	 */
	private String updateUserName;
	/**
	 * A nullable Byte with no default in the class.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_ForwarderInfo' and status='N'")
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

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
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

	public String getForwarderName() {
		return forwarderName;
	}

	public void setForwarderName(String forwarderName) {
		this.forwarderName = forwarderName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPersonMail() {
		return personMail;
	}

	public void setPersonMail(String personMail) {
		this.personMail = personMail;
	}

	/**
	 * A draft can come back as null or as an empty string, depending on how the row was saved.
	 * Callers testing for a draft need to treat both as empty.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getSubmitPerson() {
		return submitPerson;
	}

	public void setSubmitPerson(Integer submitPerson) {
		this.submitPerson = submitPerson;
	}

	public String getSubmitPersonName() {
		return submitPersonName;
	}

	public void setSubmitPersonName(String submitPersonName) {
		this.submitPersonName = submitPersonName;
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

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Attachment rows appear here only when their parent column equals T_ForwarderInfo, their
	 * parentId equals this id and their status is N. Reading the set needs an open session.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

}
