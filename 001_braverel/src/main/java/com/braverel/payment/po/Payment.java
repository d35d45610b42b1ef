package com.braverel.payment.po;

import com.braverel.approval.po.Approval;
import com.braverel.approval.po.Comment;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 付款单
 */
@Entity
@Table(name = "T_Payment")
public class Payment implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String paymentName;

	private String ledger;

	private Integer bussinessUnitId;

	private Integer inventoryClassId;

	private String accountType;

	private String status;

	private String subCode;

	private String approvalUsers;

	private Integer commentCount;

	private Date paidTime;

	private Date dateForecast;

	private Date updateTime;

	@OneToMany
	@JoinColumn(name = "paymentId", insertable = false, updatable = false)
	private Set<ApprovalProductLine> productLines;

	@OneToMany
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent = 'T_Payment' and status = '1'")
	private Set<Comment> comments;

	@Transient
	private Approval currApproval;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Integer getBussinessUnitId() {
		return bussinessUnitId;
	}

	public void setBussinessUnitId(Integer bussinessUnitId) {
		this.bussinessUnitId = bussinessUnitId;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getApprovalUsers() {
		return approvalUsers;
	}

	public void setApprovalUsers(String approvalUsers) {
		this.approvalUsers = approvalUsers;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Date getPaidTime() {
		return paidTime;
	}

	public void setPaidTime(Date paidTime) {
		this.paidTime = paidTime;
	}

	public Date getDateForecast() {
		return dateForecast;
	}

	public void setDateForecast(Date dateForecast) {
		this.dateForecast = dateForecast;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Set<ApprovalProductLine> getProductLines() {
		return productLines;
	}

	public void setProductLines(Set<ApprovalProductLine> productLines) {
		this.productLines = productLines;
	}

	public Set<Comment> getComments() {
		return comments;
	}

	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}

	public Approval getCurrApproval() {
		return currApproval;
	}

	public void setCurrApproval(Approval currApproval) {
		this.currApproval = currApproval;
	}
}
