/*
 * JPA entity for a project budget request in T_BudgetApproval, holding the header fields plus two
 * lazy, read-only collections. detailList holds the BudgetApprovalDetail rows whose mainId equals
 * this id. attachments holds the Attachment rows whose parentId equals this id and whose parent
 * and status match the @Where filter, which keeps out other parents' attachments that share the
 * same parentId. Both joins are neither insertable nor updatable, so these collections are filled
 * only by loading, and saving a budget does not write its details or attachments.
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

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 项目预算申请；状态 N 审批中，B 完成，D 作废，T 草稿
 */
@Entity
@Table(name = "T_BudgetApproval")
public class BudgetApproval implements Serializable {

	/**
	 * A fixed serialVersionUID, so serialized forms stay compatible only while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 89578014958971362L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String budgetNo;
	/*项目名称*/
	private String name;
	/*项目类别(BudgetTypeSet)*/
	private Integer type;
	/**
	 * Stored beside type as its own column, so it does not follow later changes to the type's
	 * name.
	 */
	private String typeName;
	private Integer buId;
	private Integer deptId;
	/*区域*/
	private String region;
	/**
	 * The currency is stored by name, not by id.
	 */
	private String currencyName;
	/*项目启动日期*/
	private Date startDate;
	/*项目负责人*/
	private String chargePerson;
	private String chargePersonEmail;
	private Integer submitPerson;
	private String submitPersonName;
	private String remark;
	private String status;
	/**
	 * A Byte, so it can be null as well as hold a value; nothing in this class filters on it.
	 */
	private Byte isDelete;
	private Date createTime;
	/*预算明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainId", insertable = false, updatable = false)
	private List<BudgetApprovalDetail> detailList;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_BudgetApproval' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBudgetNo() {
		return budgetNo;
	}

	public void setBudgetNo(String budgetNo) {
		this.budgetNo = budgetNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getChargePerson() {
		return chargePerson;
	}

	public void setChargePerson(String chargePerson) {
		this.chargePerson = chargePerson;
	}

	public String getChargePersonEmail() {
		return chargePersonEmail;
	}

	public void setChargePersonEmail(String chargePersonEmail) {
		this.chargePersonEmail = chargePersonEmail;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Lazy, so reading it outside an open Hibernate session can throw LazyInitializationException.
	 * Adding elements here does not set their mainId.
	 */
	public List<BudgetApprovalDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<BudgetApprovalDetail> detailList) {
		this.detailList = detailList;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
