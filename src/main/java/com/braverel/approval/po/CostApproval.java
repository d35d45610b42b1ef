/*
 * Persists an expense claim header and exposes its seven kinds of line rows and its remarks as
 * read-only lazy collections. Each child table points back through its own costApprovalId column,
 * and remarks are found by the parent/parentId pair in the shared comment table. The collections
 * can neither insert nor update that link, so child rows must be saved on their own with
 * costApprovalId already set. That id exists only after the claim itself has been inserted.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 费用报销申请：日常(daily)、出差(travel)、部门(dept)报销；状态 B 完成，D 作废
 */
@Entity
@Table(name = "T_CostApproval")
public class CostApproval implements Serializable {

	private static final long serialVersionUID = 2638385422148775717L;

	/**
	 * The database assigns the key on insert (IDENTITY), so id is null on a new claim until it has
	 * been persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*报销单号*/
	private String serialNo;
	/*报销类别：daily / travel / dept*/
	private String category;
	/**
	 * The creator's id and name are both copied in by the caller, and nothing here keeps them
	 * consistent with each other.
	 */
	private Integer createUserId;
	private String createUserName;
	/*费用所属事业部*/
	private Integer costBuId;
	/*币别*/
	private String currencyName;
	/*对人民币汇率*/
	private BigDecimal rate;
	/*报销总额*/
	private BigDecimal totalSum;
	/*超额提示*/
	private String prompt;
	/*借款余额*/
	private BigDecimal debt;
	/*本次冲借款*/
	private BigDecimal deduct;
	/*来源备份*/
	private Integer backupId;
	/**
	 * Two separate columns: status uses the letters in the class note (B finished, D voided),
	 * while isDelete is an independent flag. A query has to check whichever of the two its caller
	 * relies on.
	 */
	private String status;
	private Byte isDelete;
	/**
	 * Neither timestamp is set automatically here; both stay null unless the caller fills them.
	 */
	private Date createTime;
	private Date updateTime;
	/*日常流水*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostDailyDetail> dailyDetailList;
	/*交通流水*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostDailyTraffic> dailyTrafficList;
	/*日常汇总*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostDailyCollect> dailyCollectList;
	/*出差流水*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostTravelDetail> travelDetailList;
	/*出差汇总*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostTravelCollect> travelCollectList;
	/*部门流水*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostDepartmentDetail> deptDetailList;
	/*部门汇总*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "costApprovalId", insertable = false, updatable = false)
	private List<CostDepartmentCollect> deptCollectList;
	/*备注*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_CostApproval' and status='1'")
	@OrderBy("id")
	private List<Comment> comments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * Nothing here ties the category to which lists are filled; all seven lists load whatever rows
	 * carry this claim's id.
	 */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public Integer getCostBuId() {
		return costBuId;
	}

	public void setCostBuId(Integer costBuId) {
		this.costBuId = costBuId;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public BigDecimal getDebt() {
		return debt;
	}

	public void setDebt(BigDecimal debt) {
		this.debt = debt;
	}

	public BigDecimal getDeduct() {
		return deduct;
	}

	public void setDeduct(BigDecimal deduct) {
		this.deduct = deduct;
	}

	public Integer getBackupId() {
		return backupId;
	}

	public void setBackupId(Integer backupId) {
		this.backupId = backupId;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Lazily loaded: Hibernate fills the list on first access, which needs the session that loaded
	 * the claim to still be open, or it throws LazyInitializationException.
	 */
	public List<CostDailyDetail> getDailyDetailList() {
		return dailyDetailList;
	}

	/**
	 * Replacing or editing this list writes nothing, because the join column is neither insertable
	 * nor updatable and no cascade is declared; each row must be saved with its own
	 * costApprovalId.
	 */
	public void setDailyDetailList(List<CostDailyDetail> dailyDetailList) {
		this.dailyDetailList = dailyDetailList;
	}

	public List<CostDailyTraffic> getDailyTrafficList() {
		return dailyTrafficList;
	}

	public void setDailyTrafficList(List<CostDailyTraffic> dailyTrafficList) {
		this.dailyTrafficList = dailyTrafficList;
	}

	public List<CostDailyCollect> getDailyCollectList() {
		return dailyCollectList;
	}

	public void setDailyCollectList(List<CostDailyCollect> dailyCollectList) {
		this.dailyCollectList = dailyCollectList;
	}

	public List<CostTravelDetail> getTravelDetailList() {
		return travelDetailList;
	}

	public void setTravelDetailList(List<CostTravelDetail> travelDetailList) {
		this.travelDetailList = travelDetailList;
	}

	public List<CostTravelCollect> getTravelCollectList() {
		return travelCollectList;
	}

	public void setTravelCollectList(List<CostTravelCollect> travelCollectList) {
		this.travelCollectList = travelCollectList;
	}

	public List<CostDepartmentDetail> getDeptDetailList() {
		return deptDetailList;
	}

	public void setDeptDetailList(List<CostDepartmentDetail> deptDetailList) {
		this.deptDetailList = deptDetailList;
	}

	public List<CostDepartmentCollect> getDeptCollectList() {
		return deptCollectList;
	}

	public void setDeptCollectList(List<CostDepartmentCollect> deptCollectList) {
		this.deptCollectList = deptCollectList;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
