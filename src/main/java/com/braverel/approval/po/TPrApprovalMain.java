/*
 * Maps one purchase request header to T_PrApprovalMain: its number, business unit, routing flags,
 * linked sales order, currency, totals, status and audit times. Lines come from T_PrApprovalDetail
 * through their prId, and attachments come from the shared attachment table. Both collections load
 * lazily and are never written through this side, so each child is saved on its own with its key
 * already set. productLineName is transient and exists only on the submitted instance.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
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
 * 采购申请(PR单)：BU、路签选项(样品、BYD、内部采购、内销、供应链金融、代采购)、关联的销售订单、明细和附件；
 * status 为空时审批中，B 完成，D 作废
 */
@Entity
@Table(name = "T_PrApprovalMain")
public class TPrApprovalMain implements Serializable {

	private static final long serialVersionUID = 3519236019475521462L;
	/**
	 * The generated id becomes each line's prId. The header must therefore be persisted first and
	 * its id read back before its lines can be linked.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*PR单号*/
	private String prNo;
	private Integer buId;
	/*提交前选择审批流程的产品线(明细的产品线)*/
	@Transient
	private String productLineName;
	/*路签：样品、BYD、内部采购、内销(业务员邮箱)、供应链金融、代采购、其他条件*/
	private String sample;
	private String byd;
	private String office;
	private String salesTag;
	private String personEmail;
	private String supplyChainFinance;
	private String agentPurchasing;
	private String condition4;
	/*关联的销售订单及其账套*/
	private String saleOrderNo;
	private String ledger;
	private String currencyCode;
	private String currencyName;
	/**
	 * Stored columns. Nothing in this class recomputes the totals from details, so they change
	 * only when a caller sets them.
	 */
	private Double totalQuantity;
	private Double totalChangeQuantity;
	/**
	 * Scale 4, the same as sum on each line, so adding line sums needs no extra decimal places.
	 * Fifteen integer digits are the upper bound.
	 */
	@Column(precision = 19, scale = 4)
	private BigDecimal totalSum;
	/*PR类型：N 加路签字母*/
	private String prType;
	/*可选择转CSR的节点码*/
	private String ctSelect;
	private String remark;
	private String status;
	private Byte isErp;
	private Byte isDelete;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Date and time are both kept. createTime and updateTime are filled by callers, since nothing
	 * here sets them on insert or update.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Lazy, so the first read needs an open session. Because the join is read-only, adding a line
	 * to this list and saving the header does not link it; the line's own prId must hold this
	 * header's id.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "prId", insertable = false, updatable = false)
	@OrderBy("rowNo")
	private List<TPrApprovalDetail> details;
	/**
	 * Loads only attachment rows matched on parentId whose parent names this table and whose
	 * status is 'N'. The foreign key is named none, so no constraint is declared, as parentId in
	 * that shared table refers to rows of several tables.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_PrApprovalMain' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPrNo() {
		return prNo;
	}

	public void setPrNo(String prNo) {
		this.prNo = prNo;
	}

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	/**
	 * Transient, so this returns null after a reload. Only the instance bound from the submitted
	 * form carries the product line.
	 */
	public String getProductLineName() {
		return productLineName;
	}

	public void setProductLineName(String productLineName) {
		this.productLineName = productLineName;
	}

	public String getSample() {
		return sample;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}

	public String getByd() {
		return byd;
	}

	public void setByd(String byd) {
		this.byd = byd;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getSalesTag() {
		return salesTag;
	}

	public void setSalesTag(String salesTag) {
		this.salesTag = salesTag;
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

	public String getCondition4() {
		return condition4;
	}

	public void setCondition4(String condition4) {
		this.condition4 = condition4;
	}

	public String getSaleOrderNo() {
		return saleOrderNo;
	}

	public void setSaleOrderNo(String saleOrderNo) {
		this.saleOrderNo = saleOrderNo;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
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

	public Double getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Double totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public Double getTotalChangeQuantity() {
		return totalChangeQuantity;
	}

	public void setTotalChangeQuantity(Double totalChangeQuantity) {
		this.totalChangeQuantity = totalChangeQuantity;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public String getPrType() {
		return prType;
	}

	public void setPrType(String prType) {
		this.prType = prType;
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

	public Byte getIsErp() {
		return isErp;
	}

	public void setIsErp(Byte isErp) {
		this.isErp = isErp;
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

	public List<TPrApprovalDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TPrApprovalDetail> details) {
		this.details = details;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

}
