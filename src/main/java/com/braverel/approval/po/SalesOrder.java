/*
 * Maps a sales order header in T_SalesOrder. It holds ERP ledger, customer, sale type, currency
 * and salesperson codes with names, payment and shipping terms, several flags, totals and margin
 * data. Detail lines load as a List ordered by their sub_index column. Comments, attachments and
 * current approval steps come from shared tables filtered by parent name. Every association is
 * lazy and read-only from this side, so related rows are saved through their own entities and read
 * inside an open session. Four transient fields carry search values and are never stored.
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
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 销售订单：状态 null 审批中，B 审批完成，D 作废，T 暂存，C cogobuy转来待跟进
 */
@Entity
@Table(name = "T_SalesOrder")
public class SalesOrder implements Serializable {

	private static final long serialVersionUID = 5183004765718231077L;

	/**
	 * Detail rows point to this id through their salesOrderId column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*销售订单号*/
	private String salesOrderNo;
	/*客户订单号(PO)*/
	private String purchaseOrderNo;
	/*ERP账套*/
	private String ledger;
	/**
	 * The customer code, full name and short name are all stored copies with no association, so
	 * they stay as saved whatever happens to the customer data later.
	 */
	private String customerCode;
	private String customerFullName;
	private String customerShortName;
	private String licensecode;
	/**
	 * Each code is stored next to its name, so the pair stays consistent only if both setters are
	 * called together; currencyCode and currencyName work the same way.
	 */
	private String saleTypeCode;
	private String saleTypeName;
	private String currencyCode;
	private String currencyName;
	/**
	 * A Double, so a rate such as 6.8 is held as the nearest binary value, and multiplying a
	 * BigDecimal total by it first needs a conversion that carries that error along.
	 */
	private Double exchangeRate;
	/*业务员*/
	private String personCode;
	/**
	 * The salesperson's name and email are stored beside personCode and are not looked up from it.
	 */
	private String personName;
	private String personEmail;
	private String depCode;
	/**
	 * The payment type, shipping type and payCondition are stored as codes or text, with no links
	 * to lookup entities.
	 */
	private String payTypeCode;
	private String shippingTypeCode;
	/*付款条件*/
	private String payCondition;
	/*供应链金融、代采购：Y/N*/
	private String supplyChainFinance;
	/**
	 * As a String it accepts any value, so checks are up to the caller. Writing
	 * "Y".equals(agentPurchasing) avoids a NullPointerException when the field is null; the same
	 * holds for supplyChainFinance.
	 */
	private String agentPurchasing;
	/*订单类型：A 代采购*/
	private String soType;
	/*业务属性(SalesOrderBusinessAttributes)*/
	private String businessAttribute;
	private String remark;
	/**
	 * A null status is a state of its own here. Comparisons should start from the literal, as in
	 * "B".equals(status), so a null value returns false instead of throwing.
	 */
	private String status;
	private Byte isDelete;
	/**
	 * closed is a Byte that can be null, so it must be checked before unboxing. closeUserName is
	 * set separately, and nothing here clears it when closed changes.
	 */
	private Byte closed;
	private String closeUserName;
	/*是否已导入ERP*/
	private Byte isErp;
	/*审批完成时的ERP审核人*/
	private String verifyUserName;
	private String changeUserName;
	private String changeVerifyName;
	/*cogobuy转来的客户订单*/
	private Integer customerOrderId;
	/**
	 * totalQuantity is a Double while the money totals are BigDecimal. None of the three is summed
	 * from orderDetails in this class, so each holds whatever the caller last set.
	 */
	private Double totalQuantity;
	private BigDecimal totalTaxSum;
	private BigDecimal totalSum;
	/*PM确认成本后的整单毛利率、成本金额*/
	private Double margin;
	/**
	 * totalCost and margin are both Doubles set by callers, and this class derives neither one
	 * from the other.
	 */
	private Double totalCost;
	/**
	 * createUserName is a stored copy and is not joined from createUserId.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * TIMESTAMP keeps both date and time; the transient startDate and endDate search values are
	 * held separately and never touch these columns.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/*订单明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "salesOrderId", insertable = false, updatable = false)
	@OrderBy("sub_index")
	private List<SalesOrderDetail> orderDetails;
	/**
	 * Loads comments whose parent is 'T_SalesOrder' and status is '1', oldest createTime first.
	 * The "none" key name keeps schema generation from adding a constraint on the shared parentId
	 * column.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrder' and status='1'")
	@OrderBy("createTime")
	private Set<Comment> comments;
	/**
	 * Uses the same shared-table pattern with status 'N'. There is no ordering, so the set's
	 * iteration order is not fixed.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrder' and status='N'")
	private Set<Attachment> attachments;
	/*当前审批节点*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrder' and isCurrent=1")
	private Set<FlowApprovalProcess> currentStatuss;

	/*查询条件*/
	@Transient
	private Date startDate;
	/**
	 * Transient: never saved and null after load.
	 */
	@Transient
	private Date endDate;
	/**
	 * Transient and separate from status, so setting it never changes the stored status.
	 */
	@Transient
	private String statusCode;
	/**
	 * Transient: the order header has no inventory code column, so this value exists only on an
	 * instance used as search criteria.
	 */
	@Transient
	private String inventoryCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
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

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCustomerShortName() {
		return customerShortName;
	}

	public void setCustomerShortName(String customerShortName) {
		this.customerShortName = customerShortName;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getSaleTypeCode() {
		return saleTypeCode;
	}

	public void setSaleTypeCode(String saleTypeCode) {
		this.saleTypeCode = saleTypeCode;
	}

	public String getSaleTypeName() {
		return saleTypeName;
	}

	public void setSaleTypeName(String saleTypeName) {
		this.saleTypeName = saleTypeName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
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

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}

	public String getShippingTypeCode() {
		return shippingTypeCode;
	}

	public void setShippingTypeCode(String shippingTypeCode) {
		this.shippingTypeCode = shippingTypeCode;
	}

	public String getPayCondition() {
		return payCondition;
	}

	public void setPayCondition(String payCondition) {
		this.payCondition = payCondition;
	}

	public String getSupplyChainFinance() {
		return supplyChainFinance;
	}

	public void setSupplyChainFinance(String supplyChainFinance) {
		this.supplyChainFinance = supplyChainFinance;
	}

	public String getAgentPurchasing() {
		return agentPurchasing;
	}

	public void setAgentPurchasing(String agentPurchasing) {
		this.agentPurchasing = agentPurchasing;
	}

	public String getSoType() {
		return soType;
	}

	public void setSoType(String soType) {
		this.soType = soType;
	}

	public String getBusinessAttribute() {
		return businessAttribute;
	}

	public void setBusinessAttribute(String businessAttribute) {
		this.businessAttribute = businessAttribute;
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

	public Byte getClosed() {
		return closed;
	}

	public void setClosed(Byte closed) {
		this.closed = closed;
	}

	public String getCloseUserName() {
		return closeUserName;
	}

	public void setCloseUserName(String closeUserName) {
		this.closeUserName = closeUserName;
	}

	public Byte getIsErp() {
		return isErp;
	}

	public void setIsErp(Byte isErp) {
		this.isErp = isErp;
	}

	public String getVerifyUserName() {
		return verifyUserName;
	}

	public void setVerifyUserName(String verifyUserName) {
		this.verifyUserName = verifyUserName;
	}

	public String getChangeUserName() {
		return changeUserName;
	}

	public void setChangeUserName(String changeUserName) {
		this.changeUserName = changeUserName;
	}

	public String getChangeVerifyName() {
		return changeVerifyName;
	}

	public void setChangeVerifyName(String changeVerifyName) {
		this.changeVerifyName = changeVerifyName;
	}

	public Integer getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(Integer customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public Double getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Double totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public BigDecimal getTotalTaxSum() {
		return totalTaxSum;
	}

	public void setTotalTaxSum(BigDecimal totalTaxSum) {
		this.totalTaxSum = totalTaxSum;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public Double getMargin() {
		return margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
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

	/**
	 * Iteration follows sub_index as returned by the query. With no index column, Hibernate treats
	 * the List as a bag, so duplicate entries are not removed.
	 */
	public List<SalesOrderDetail> getOrderDetails() {
		return orderDetails;
	}

	/**
	 * Replacing the list writes nothing to the detail rows, because the join column is neither
	 * insertable nor updatable from this side.
	 */
	public void setOrderDetails(List<SalesOrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public Set<Comment> getComments() {
		return comments;
	}

	/**
	 * Only changes what this object returns; no comment row is inserted or relinked by it.
	 */
	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

	public Set<FlowApprovalProcess> getCurrentStatuss() {
		return currentStatuss;
	}

	/**
	 * As with comments, the flow rows in the database are not changed by setting this set.
	 */
	public void setCurrentStatuss(Set<FlowApprovalProcess> currentStatuss) {
		this.currentStatuss = currentStatuss;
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

	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * Affects only the in-memory search value; status and its column stay as they were.
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}
}
