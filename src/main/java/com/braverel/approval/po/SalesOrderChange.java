/*
 * Maps a change request for a sales order to table T_SalesOrderChange, with header fields, totals
 * and four lazily loaded associations: change details joined on their salesOrderId, and comments,
 * attachments and current approval nodes that share one parentId column and are told apart by
 * Hibernate @Where filters on the parent table name. The detail getter removes repeated instances
 * from the loaded list in place before returning it. Fields marked transient carry search criteria
 * and never reach the database. None of the associations write their join columns, so child rows
 * must set those keys themselves.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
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
 * 销售订单变更单：审批完成的销售订单(oldId)的一份变更，审批完成后写回原订单
 */
@Entity
@Table(name = "T_SalesOrderChange")
public class SalesOrderChange implements Serializable {

	private static final long serialVersionUID = -3305398722915305120L;

	/**
	 * Filled by the database identity column on insert, so it is null on a new change until it is
	 * saved, and child rows cannot point at it before then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*变更的销售订单(T_SalesOrder.id)*/
	private Integer oldId;
	/*变更单号*/
	private String salesOrderChangeNo;
	/*销售订单号*/
	private String salesOrderNo;
	/*客户订单号(PO)*/
	private String purchaseOrderNo;
	/*ERP账套*/
	private String ledger;
	/**
	 * The customer and currency fields below are plain text columns with no mapped link to another
	 * entity.
	 */
	private String customerFullName;
	private String customerShortName;
	/*客户类型：endcustomer、endcustomer(oem)、trader*/
	private String customerType;
	private String licensecode;
	private String currencyName;
	/*业务员*/
	private String personName;
	private String personEmail;
	/*供应链金融、代采购：Y/N*/
	private String supplyChainFinance;
	private String agentPurchasing;
	/*只需PM审批：Yes*/
	private String pm;
	/*状态：null 审批中，B 审批完成，D 作废*/
	private String status;
	/**
	 * These flags are nullable Byte, so null is a state distinct from any set value and callers
	 * must handle it.
	 */
	private Byte isDelete;
	private Byte isErp;
	/*整单关闭*/
	private Byte closed;
	private String closeUserName;
	/*ERP处理人*/
	private Integer erpUserId;
	private String erpUserName;
	/**
	 * The quantity total is a Double while the money totals are BigDecimal, so arithmetic between
	 * them needs an explicit conversion.
	 */
	private Double totalQuantity;
	private BigDecimal totalTaxSum;
	private BigDecimal totalSum;
	/**
	 * createTime and updateTime keep the full timestamp, date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/*变更明细*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "salesOrderId", insertable = false, updatable = false)
	@OrderBy("id")
	private List<SalesOrderChangeDetail> orderDetails;
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrderChange' and status='1'")
	@OrderBy("createTime")
	private Set<Comment> comments;
	/**
	 * Attachments use status 'N' rather than the '1' used for comments, so the two filters are not
	 * interchangeable.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrderChange' and status='N'")
	private Set<Attachment> attachments;
	/*当前审批节点*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_SalesOrderChange' and isCurrent=1")
	private Set<FlowApprovalProcess> currentStatuss;
	/*查询条件*/
	@Transient
	private Date startDate;
	/**
	 * Transient, so Hibernate neither reads nor writes it; a value set here only travels with the
	 * object.
	 */
	@Transient
	private Date endDate;
	@Transient
	private String statusCode;
	@Transient
	private String inventoryCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOldId() {
		return oldId;
	}

	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}

	public String getSalesOrderChangeNo() {
		return salesOrderChangeNo;
	}

	public void setSalesOrderChangeNo(String salesOrderChangeNo) {
		this.salesOrderChangeNo = salesOrderChangeNo;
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

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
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

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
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

	public Byte getIsErp() {
		return isErp;
	}

	public void setIsErp(Byte isErp) {
		this.isErp = isErp;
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

	public Integer getErpUserId() {
		return erpUserId;
	}

	public void setErpUserId(Integer erpUserId) {
		this.erpUserId = erpUserId;
	}

	public String getErpUserName() {
		return erpUserName;
	}

	public void setErpUserName(String erpUserName) {
		this.erpUserName = erpUserName;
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
	 * 明细与评论、附件一起抓取时(findByChangeId)，每条明细按评论数×附件数重复出现：同一条只留一次
	 */
	public List<SalesOrderChangeDetail> getOrderDetails() {
		// Reading the list in the loop below triggers the lazy load, which needs an open Hibernate
		// session; null means the association was never set.
		if (orderDetails != null) {
			// Identity-based set: SalesOrderChangeDetail does not override equals or hashCode, and
			// repeats from a joined fetch are the same object in one session, so reference
			// equality is the test.
			Set<SalesOrderChangeDetail> seen = Collections.newSetFromMap(new IdentityHashMap<SalesOrderChangeDetail, Boolean>());
			// Removes through the iterator to avoid ConcurrentModificationException and edits the
			// mapped list itself, so the first read already leaves it shortened; [d1, d1, d2, d1]
			// becomes [d1, d2], keeping first occurrences in order.
			for (Iterator<SalesOrderChangeDetail> it = orderDetails.iterator(); it.hasNext();) {
				SalesOrderChangeDetail detail = it.next();
				// Null entries are neither counted nor removed, so they stay in their positions.
				if (detail != null && !seen.add(detail)) {
					it.remove();
				}
			}
		}
		// Returns the same list object, not a copy, so changes made by callers reach the entity.
		return orderDetails;
	}

	/**
	 * Stores the given list as is; duplicate removal only happens on the next call to
	 * getOrderDetails.
	 */
	public void setOrderDetails(List<SalesOrderChangeDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public Set<Comment> getComments() {
		return comments;
	}

	public void setComments(Set<Comment> comments) {
		this.comments = comments;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

	/**
	 * May hold several rows if more than one node is flagged current, since nothing here limits
	 * the set to one.
	 */
	public Set<FlowApprovalProcess> getCurrentStatuss() {
		return currentStatuss;
	}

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

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Transient filter value, unrelated to the inventory codes on the change details.
	 */
	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}
}
