/*
 * Maps a statement record in T_PaymentCheck, with its dates, three byte-coded states, an isDelete
 * byte and the users tied to it. The creator, the sales user and ar are loaded as TUser rows
 * through their own id columns. Attachments are read from a shared attachment table and filtered
 * by parent name. startDate and endDate are not stored and only carry a date range for searches.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.io.Serializable;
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
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 对账单
 */
@Entity
@Table(name = "T_PaymentCheck")
public class PaymentCheck implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Date date;

	private Date createTime;

	/**
	 * The state bytes are plain numbers whose meaning this class does not define. A null Byte
	 * compared with == against a byte literal is unboxed and throws NullPointerException, so check
	 * for null first.
	 */
	private Byte completeState;

	private Byte payState;

	private Byte verifiState;

	/**
	 * salesName is a stored string kept apart from the sales association, so it does not follow
	 * the linked TUser unless it is set again.
	 */
	private String salesName;

	private String customer;

	private Integer sortId;

	private Integer bankId;

	private Byte isDelete;

	/**
	 * This is the owning many-to-one, so on save the TUser's id is written into createUserId. No
	 * cascade is set, so the TUser must already be persistent or the flush fails.
	 */
	@ManyToOne
	@JoinColumn(name = "createUserId")
	private TUser createUser;

	/**
	 * The fetch type is left at the JPA many-to-one default, which is eager, so loading a check
	 * also loads this user together with createUser and ar.
	 */
	@ManyToOne
	@JoinColumn(name = "salesId")
	private TUser sales;

	@ManyToOne
	@JoinColumn(name = "arId")
	private TUser ar;

	@OneToMany
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent = 'T_PaymentCheck'")
	private Set<Attachment> attachments;

	/**
	 * Transient means the field is never saved or loaded. It is null on any instance read from the
	 * database and holds only a search bound set by the caller.
	 */
	@Transient
	private Date startDate;

	@Transient
	private Date endDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Byte getCompleteState() {
		return completeState;
	}

	public void setCompleteState(Byte completeState) {
		this.completeState = completeState;
	}

	public Byte getPayState() {
		return payState;
	}

	public void setPayState(Byte payState) {
		this.payState = payState;
	}

	public Byte getVerifiState() {
		return verifiState;
	}

	public void setVerifiState(Byte verifiState) {
		this.verifiState = verifiState;
	}

	public String getSalesName() {
		return salesName;
	}

	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Integer getSortId() {
		return sortId;
	}

	public void setSortId(Integer sortId) {
		this.sortId = sortId;
	}

	public Integer getBankId() {
		return bankId;
	}

	public void setBankId(Integer bankId) {
		this.bankId = bankId;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public TUser getCreateUser() {
		return createUser;
	}

	public void setCreateUser(TUser createUser) {
		this.createUser = createUser;
	}

	public TUser getSales() {
		return sales;
	}

	public void setSales(TUser sales) {
		this.sales = sales;
	}

	public TUser getAr() {
		return ar;
	}

	public void setAr(TUser ar) {
		this.ar = ar;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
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
}
