/*
 * Maps one line of a customs application to an entity. A line carries the item, its import and
 * export companies, quantities and money amounts, and flags for control, customs status, deletion
 * and price confirmation. Each line belongs to one TCustomsApply through customsApplyId and, once
 * filed, to one TCustomsOrder through customsOrderId. Company names are stored as text beside the
 * company links. Two transient fields let callers attach the matching product info and confirmed
 * price without saving them.
 */
package com.braverel.db.po;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 报关申请明细：申报的物料、进出口公司、报关价格；报关后属于一张报关单（复核单）
 */
@Entity
@Table(name = "T_CustomsApplyDetail")
public class TCustomsApplyDetail {
	/**
	 * Null until the insert assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Owning side of the link to the application: setting this field is what writes
	 * customsApplyId. The detail set in TCustomsApply does not change by itself when this is set.
	 */
	@ManyToOne
	@JoinColumn(name = "customsApplyId")
	private TCustomsApply customsApply;
	/**
	 * Two separate foreign keys into the same company type, one per direction; each is fetched
	 * with the line by the eager to-one default.
	 */
	@ManyToOne
	@JoinColumn(name = "importCompanyId")
	private TCompany importCompany;
	@ManyToOne
	@JoinColumn(name = "exportCompanyId")
	private TCompany exportCompany;
	/**
	 * Stored as plain text next to importCompany and not kept in step with it. Changing the link
	 * or the company's own name leaves this column as it was, and the same holds for
	 * exportCompanyName.
	 */
	private String importCompanyName;
	private String exportCompanyName;
	/**
	 * The ledger is stored again on each line as well as on the application, and nothing here
	 * keeps the two equal.
	 */
	private String ledger;
	private String inventoryCode;
	private String offcialcInvCode;
	private String inventoryName;
	/** 品牌（物料类别） */
	private String brand;
	private String productLine;
	private String customsProductLine;
	/** 1：管制物品 */
	private Byte isControl;
	private String eccn;
	/**
	 * Money and quantity columns use BigDecimal, so values keep their exact decimal digits;
	 * nothing in this class computes one from another.
	 */
	private BigDecimal cost;
	private BigDecimal quantity;
	private BigDecimal amount;
	/** 报关单价、报关金额 */
	private BigDecimal unitPrice;
	private BigDecimal customsAmount;
	/** 批号 */
	private String crno;
	private String remark;
	/** 海关编码 */
	private String customsCode;
	private String createUserName;
	/** 1：已报关 */
	private Integer isCustoms;
	/**
	 * Null on a new line until set; this class neither sets nor checks a value for it.
	 */
	private Byte isDelete;
	/** 1：价格已确认 */
	private Byte isPriceConfirm;
	/**
	 * Full timestamp with date and time, unlike a date-only column.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date customsTime;
	/**
	 * This Integer is the writable copy of the customsOrderId column, while the customsOrder link
	 * below is read-only.
	 */
	private Integer customsOrderId;
	/**
	 * Marked insertable and updatable false, so assigning an order here is not saved. To move a
	 * line to an order, set customsOrderId; this link shows the new order only once the entity is
	 * read again.
	 */
	@ManyToOne
	@JoinColumn(name = "customsOrderId", insertable = false, updatable = false)
	private TCustomsOrder customsOrder;
	/**
	 * Transient: filled by a caller with the TCustomsProductsInfo for the same item, never saved,
	 * and null after loading.
	 */
	@Transient
	private TCustomsProductsInfo productInfo;
	/**
	 * Transient like productInfo; it holds a TCustomsPrice when a caller looks one up and is
	 * otherwise null.
	 */
	@Transient
	private TCustomsPrice customsPrice;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCustomsApply getCustomsApply() {
		return customsApply;
	}

	public void setCustomsApply(TCustomsApply customsApply) {
		this.customsApply = customsApply;
	}

	public TCompany getImportCompany() {
		return importCompany;
	}

	public void setImportCompany(TCompany importCompany) {
		this.importCompany = importCompany;
	}

	public TCompany getExportCompany() {
		return exportCompany;
	}

	public void setExportCompany(TCompany exportCompany) {
		this.exportCompany = exportCompany;
	}

	public String getImportCompanyName() {
		return importCompanyName;
	}

	public void setImportCompanyName(String importCompanyName) {
		this.importCompanyName = importCompanyName;
	}

	public String getExportCompanyName() {
		return exportCompanyName;
	}

	public void setExportCompanyName(String exportCompanyName) {
		this.exportCompanyName = exportCompanyName;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getOffcialcInvCode() {
		return offcialcInvCode;
	}

	public void setOffcialcInvCode(String offcialcInvCode) {
		this.offcialcInvCode = offcialcInvCode;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public String getCustomsProductLine() {
		return customsProductLine;
	}

	public void setCustomsProductLine(String customsProductLine) {
		this.customsProductLine = customsProductLine;
	}

	public Byte getIsControl() {
		return isControl;
	}

	public void setIsControl(Byte isControl) {
		this.isControl = isControl;
	}

	public String getEccn() {
		return eccn;
	}

	public void setEccn(String eccn) {
		this.eccn = eccn;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getCustomsAmount() {
		return customsAmount;
	}

	public void setCustomsAmount(BigDecimal customsAmount) {
		this.customsAmount = customsAmount;
	}

	public String getCrno() {
		return crno;
	}

	public void setCrno(String crno) {
		this.crno = crno;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomsCode() {
		return customsCode;
	}

	public void setCustomsCode(String customsCode) {
		this.customsCode = customsCode;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Integer getIsCustoms() {
		return isCustoms;
	}

	public void setIsCustoms(Integer isCustoms) {
		this.isCustoms = isCustoms;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Byte getIsPriceConfirm() {
		return isPriceConfirm;
	}

	public void setIsPriceConfirm(Byte isPriceConfirm) {
		this.isPriceConfirm = isPriceConfirm;
	}

	public Date getCustomsTime() {
		return customsTime;
	}

	public void setCustomsTime(Date customsTime) {
		this.customsTime = customsTime;
	}

	public Integer getCustomsOrderId() {
		return customsOrderId;
	}

	public void setCustomsOrderId(Integer customsOrderId) {
		this.customsOrderId = customsOrderId;
	}

	public TCustomsOrder getCustomsOrder() {
		return customsOrder;
	}

	public void setCustomsOrder(TCustomsOrder customsOrder) {
		this.customsOrder = customsOrder;
	}

	public TCustomsProductsInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(TCustomsProductsInfo productInfo) {
		this.productInfo = productInfo;
	}

	public TCustomsPrice getCustomsPrice() {
		return customsPrice;
	}

	public void setCustomsPrice(TCustomsPrice customsPrice) {
		this.customsPrice = customsPrice;
	}
}
