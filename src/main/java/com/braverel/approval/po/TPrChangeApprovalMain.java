/*
 * Maps one quantity change request for an existing purchase request to T_PrChangeApprovalMain. It
 * stores the change number, the request's id and number, ledger, routing code, status and audit
 * times. Its lines and attachments are lazy, read-only collections keyed on changeId and parentId,
 * so each child row is saved separately with that key set.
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
 * PR单变更：已导入ERP的PR单各行的新数量；审批完成后写回PR单和ERP采购单。status 为空时审批中，B 完成，D 作废
 */
@Entity
@Table(name = "T_PrChangeApprovalMain")
public class TPrChangeApprovalMain implements Serializable {

	private static final long serialVersionUID = -4129071586514309211L;
	/**
	 * Assigned by the database on insert, so lines can only be linked to the change once this is
	 * known.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*变更单号*/
	private String changeNo;
	/**
	 * prId and prNo are stored side by side and nothing here keeps them in step, so the caller has
	 * to set both to the same request.
	 */
	private Integer prId;
	private String prNo;
	/*采购单所在账套*/
	private String ledger;
	/*可选择转CSR的节点码*/
	private String ctSelect;
	private String remark;
	private String status;
	private Byte isDelete;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Stores date and time. Both timestamps are set by callers; neither is filled automatically.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Lazy and read-only. No ordering is declared, so lines come back in whatever order the
	 * database returns, and code needing a stable order has to sort them itself.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "changeId", insertable = false, updatable = false)
	private List<TPrChangeApprovalDetail> details;
	/**
	 * Filtered on parent 'T_PrChangeApprovalMain', so files never mix with a purchase request's
	 * even when ids match. A change with id 5 and a request with id 5 each see only their own
	 * attachments.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_PrChangeApprovalMain' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChangeNo() {
		return changeNo;
	}

	public void setChangeNo(String changeNo) {
		this.changeNo = changeNo;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public String getPrNo() {
		return prNo;
	}

	public void setPrNo(String prNo) {
		this.prNo = prNo;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCtSelect() {
		return ctSelect;
	}

	public void setCtSelect(String ctSelect) {
		this.ctSelect = ctSelect;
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

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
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

	public List<TPrChangeApprovalDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TPrChangeApprovalDetail> details) {
		this.details = details;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

}
