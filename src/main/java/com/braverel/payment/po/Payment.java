/*
 * Hibernate entity for T_Payment, a payment request carried through an approval flow, with dynamic
 * updates so only changed columns are written. Every one-to-many set joins on a child column with
 * insertable and updatable false, so child rows are saved through their own entities, never by
 * adding to these sets. currApproval and approvalStatus are computed on load by subqueries over
 * T_Approval rows with parent 'T_Payment', parentId equal to this id, isCurrent '1' and onlyView
 * '0': currApproval takes the smallest id, so current rows 41 and 42 give row 41, and no current
 * row gives null. approvalStatus separately takes the smallest approvalStatusId among those same
 * rows. Transient fields carry computed totals, a give-up flag and list filters, and are never
 * stored.
 */
package com.braverel.payment.po;

import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalLog;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.Comment;
import com.braverel.db.po.TPaymentInventory;
import com.braverel.db.po.TStockQuestion;
import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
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
import org.hibernate.annotations.JoinColumnOrFormula;
import org.hibernate.annotations.JoinColumnsOrFormulas;
import org.hibernate.annotations.JoinFormula;
import org.hibernate.annotations.Where;

/**
 * 付款单
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "T_Payment")
public class Payment implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Identity column: the database assigns id on insert, so it is null on a new payment until
	 * saved.
	 */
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

	/**
	 * commentCount is its own column; nothing in this class keeps it equal to the size of
	 * comments.
	 */
	private Integer commentCount;

	private Date paidTime;

	private Date dateForecast;

	private Date updateTime;

	/**
	 * Joined on ApprovalProductLine.paymentId. One-to-many defaults to lazy fetching, so reading
	 * this set after the session closes raises a lazy initialisation error unless it was loaded
	 * first.
	 */
	@OneToMany
	@JoinColumn(name = "paymentId", insertable = false, updatable = false)
	private Set<ApprovalProductLine> productLines;

	/**
	 * Only comments whose parent is 'T_Payment' and status is '1' load here; ForeignKey none stops
	 * Hibernate generating a constraint on parentId, a column other parent tables share.
	 */
	@OneToMany
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent = 'T_Payment' and status = '1'")
	private Set<Comment> comments;

	// 当前审批行（同一环节有多人时取第一行）
	@ManyToOne
	@JoinColumnsOrFormulas(@JoinColumnOrFormula(formula = @JoinFormula(value = "(select min(a.id) from T_Approval a where a.parent = 'T_Payment' and a.parentId = id and a.isCurrent = '1' and a.onlyView = '0')", referencedColumnName = "id")))
	private Approval currApproval;

	private Date createTime;

	private Integer vendorId;

	private String type;

	private Byte isDelete;

	/**
	 * Written on insert only; an update never changes parentId, even if the setter is called on a
	 * loaded payment.
	 */
	@Column(updatable = false)
	private Integer parentId;

	private String checkUsers;

	private String exported;

	private String exportedForAll;

	private String vendorBankName;

	private String bankAccount;

	private String bankName;

	private String paymentType;

	private String productName;

	private String quantity;

	private String currency;

	/**
	 * unitprice and sumprice are stored as given; nothing here derives sumprice from unitprice and
	 * quantity, and quantity is a String.
	 */
	private Double unitprice;

	private Double sumprice;

	private String notes;

	private String payCompanyName;

	private String departMaster;

	private String needBankBill;

	/**
	 * This association owns the userId column (no insertable or updatable flags), so assigning
	 * user is what sets the stored userId.
	 */
	@ManyToOne
	@JoinColumn(name = "userId")
	private TUser user;

	// 当前审批行的环节
	@ManyToOne
	@JoinColumnsOrFormulas(@JoinColumnOrFormula(formula = @JoinFormula(value = "(select min(a.approvalStatusId) from T_Approval a where a.parent = 'T_Payment' and a.parentId = id and a.isCurrent = '1' and a.onlyView = '0')", referencedColumnName = "id")))
	private ApprovalStatus approvalStatus;

	/**
	 * Filtered on parent only, so unlike comments and attachments, rows of every status load.
	 */
	@OneToMany
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent = 'T_Payment'")
	private Set<ApprovalLog> approvalLogSet;

	/**
	 * Joined on TPaymentInventory.paymentId, read-only from this side like productLines.
	 */
	@OneToMany
	@JoinColumn(name = "paymentId", insertable = false, updatable = false)
	private Set<TPaymentInventory> inventories;

	/**
	 * Only status 'N' rows load, so an attachment switched to 'D' drops out of this set on the
	 * next load while its row remains.
	 */
	@OneToMany
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent = 'T_Payment' and status = 'N'")
	private Set<Attachment> attachments;

	/**
	 * Transient: Hibernate neither stores nor loads it, so it is null on each loaded payment until
	 * code sets it.
	 */
	@Transient
	private List<TStockQuestion> relativeStock;

	/**
	 * The totals below are transient too and start null after load; their values come only from
	 * whichever code calls the setters.
	 */
	@Transient
	private Double paymentNumTotal;

	@Transient
	private Double paymentSumTotal;

	@Transient
	private Double stockNumTotal;

	@Transient
	private Double priceInTotal;

	@Transient
	private Double sellNumTotal;

	@Transient
	private Double priceOutTotal;

	/**
	 * Primitive boolean, so it reads false rather than null until set.
	 */
	@Transient
	private boolean canGiveUpApproval;

	// 列表查询条件
	@Transient
	private Integer queryStatus;

	/**
	 * vendorIdList and roleIdList sit with queryStatus as list filters; being transient, they
	 * never reach T_Payment.
	 */
	@Transient
	private List<Integer> vendorIdList;

	@Transient
	private List<Integer> roleIdList;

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

	/**
	 * Returns the filtered set as loaded; on a new payment it is null until assigned.
	 */
	public Set<Comment> getComments() {
		return comments;
	}

	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * ManyToOne fetches eagerly by default, so the currApproval subquery runs whenever a payment
	 * is loaded.
	 */
	public Approval getCurrApproval() {
		return currApproval;
	}

	public void setCurrApproval(Approval currApproval) {
		this.currApproval = currApproval;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCheckUsers() {
		return checkUsers;
	}

	public void setCheckUsers(String checkUsers) {
		this.checkUsers = checkUsers;
	}

	public String getExported() {
		return exported;
	}

	public void setExported(String exported) {
		this.exported = exported;
	}

	public String getExportedForAll() {
		return exportedForAll;
	}

	public void setExportedForAll(String exportedForAll) {
		this.exportedForAll = exportedForAll;
	}

	public String getVendorBankName() {
		return vendorBankName;
	}

	public void setVendorBankName(String vendorBankName) {
		this.vendorBankName = vendorBankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Double getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(Double unitprice) {
		this.unitprice = unitprice;
	}

	public Double getSumprice() {
		return sumprice;
	}

	public void setSumprice(Double sumprice) {
		this.sumprice = sumprice;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getPayCompanyName() {
		return payCompanyName;
	}

	public void setPayCompanyName(String payCompanyName) {
		this.payCompanyName = payCompanyName;
	}

	public String getDepartMaster() {
		return departMaster;
	}

	public void setDepartMaster(String departMaster) {
		this.departMaster = departMaster;
	}

	public String getNeedBankBill() {
		return needBankBill;
	}

	public void setNeedBankBill(String needBankBill) {
		this.needBankBill = needBankBill;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public ApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(ApprovalStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Set<ApprovalLog> getApprovalLogSet() {
		return approvalLogSet;
	}

	public void setApprovalLogSet(Set<ApprovalLog> approvalLogSet) {
		this.approvalLogSet = approvalLogSet;
	}

	public Set<TPaymentInventory> getInventories() {
		return inventories;
	}

	public void setInventories(Set<TPaymentInventory> inventories) {
		this.inventories = inventories;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

	public List<TStockQuestion> getRelativeStock() {
		return relativeStock;
	}

	public void setRelativeStock(List<TStockQuestion> relativeStock) {
		this.relativeStock = relativeStock;
	}

	public Double getPaymentNumTotal() {
		return paymentNumTotal;
	}

	public void setPaymentNumTotal(Double paymentNumTotal) {
		this.paymentNumTotal = paymentNumTotal;
	}

	public Double getPaymentSumTotal() {
		return paymentSumTotal;
	}

	public void setPaymentSumTotal(Double paymentSumTotal) {
		this.paymentSumTotal = paymentSumTotal;
	}

	public Double getStockNumTotal() {
		return stockNumTotal;
	}

	public void setStockNumTotal(Double stockNumTotal) {
		this.stockNumTotal = stockNumTotal;
	}

	public Double getPriceInTotal() {
		return priceInTotal;
	}

	public void setPriceInTotal(Double priceInTotal) {
		this.priceInTotal = priceInTotal;
	}

	public Double getSellNumTotal() {
		return sellNumTotal;
	}

	public void setSellNumTotal(Double sellNumTotal) {
		this.sellNumTotal = sellNumTotal;
	}

	public Double getPriceOutTotal() {
		return priceOutTotal;
	}

	public void setPriceOutTotal(Double priceOutTotal) {
		this.priceOutTotal = priceOutTotal;
	}

	public boolean isCanGiveUpApproval() {
		return canGiveUpApproval;
	}

	public void setCanGiveUpApproval(boolean canGiveUpApproval) {
		this.canGiveUpApproval = canGiveUpApproval;
	}

	public Integer getQueryStatus() {
		return queryStatus;
	}

	public void setQueryStatus(Integer queryStatus) {
		this.queryStatus = queryStatus;
	}

	public List<Integer> getVendorIdList() {
		return vendorIdList;
	}

	public void setVendorIdList(List<Integer> vendorIdList) {
		this.vendorIdList = vendorIdList;
	}

	public List<Integer> getRoleIdList() {
		return roleIdList;
	}

	public void setRoleIdList(List<Integer> roleIdList) {
		this.roleIdList = roleIdList;
	}
}
