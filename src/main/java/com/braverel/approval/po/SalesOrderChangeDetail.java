/*
 * Maps one line of a sales-order change to table T_SalesOrderChangeDetail, holding the line's
 * product, quantities, price, tax, margin, cost and close state, plus links back to its change
 * (salesOrderId) and to the original line it alters (oldId). The class is plain getters and
 * setters with no logic; SalesOrderChange loads these rows through a read-only association on
 * salesOrderId, so that column is written only through this class.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 销售订单变更明细：审批完成后按变更类型写回原订单明细(同名属性复制到 SalesOrderDetail)
 */
@Entity
@Table(name = "T_SalesOrderChangeDetail")
public class SalesOrderChangeDetail implements Serializable {

	private static final long serialVersionUID = 6023781163492087311L;

	/**
	 * Identity column filled on insert; de-duplication in SalesOrderChange.getOrderDetails
	 * compares object references, never this id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*变更单(T_SalesOrderChange.id)*/
	private Integer salesOrderId;
	/**
	 * Order number kept as text beside the numeric link, not looked up through any mapping.
	 */
	private String salesOrderNo;
	/*变更的订单明细(T_SalesOrderDetail.id)，新增行为空*/
	private Integer oldId;
	/*变更类型：新增型号、新增行、关闭、新替换、拆行、内容变更，其它为未变更*/
	private String changeType;
	/*行号，从1开始*/
	private String item;
	private String inventoryCode;
	private String inventoryName;
	private String productLineName;
	private String euc;
	private String license;
	/*变更后数量*/
	private Double quantity;
	/*变更前数量*/
	private Double changeQuantity;
	/*已发货数量*/
	private Double shippedQuantity;
	/*含税单价*/
	private BigDecimal unitPrice;
	/**
	 * taxSum, sum and tax are stored values with no computation in this class, so keeping them
	 * consistent with quantity and unitPrice is up to the caller.
	 */
	private BigDecimal taxSum;
	private BigDecimal sum;
	private BigDecimal tax;
	/**
	 * TemporalType.DATE keeps only the date part, so any time of day set here is lost after a save
	 * and reload.
	 */
	@Temporal(TemporalType.DATE)
	private Date expectDate;
	/*POS产品线：1 是*/
	private Integer isPosProductLine;
	/*标准毛利率(百分数)、毛利率(小数)*/
	private Double minMargin;
	/**
	 * Following the scale note above, a 15% standard margin is stored as 15.0 in minMargin but a
	 * 15% margin as 0.15 in margin, so compare them only after scaling one by 100.
	 */
	private Double margin;
	private Double cost;
	private Byte isDelete;
	/**
	 * closed and closeUserName record a line closure separately from isDelete.
	 */
	private Byte closed;
	private String closeUserName;
	/**
	 * Full timestamp, unlike expectDate.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSalesOrderId() {
		return salesOrderId;
	}

	/**
	 * Must be set here to tie the row to its change, because the association in SalesOrderChange
	 * neither inserts nor updates this column.
	 */
	public void setSalesOrderId(Integer salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	public Integer getOldId() {
		return oldId;
	}

	/**
	 * Leave null for an added line; code reading it has to handle null before looking up an
	 * original detail.
	 */
	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public String getProductLineName() {
		return productLineName;
	}

	public void setProductLineName(String productLineName) {
		this.productLineName = productLineName;
	}

	public String getEuc() {
		return euc;
	}

	public void setEuc(String euc) {
		this.euc = euc;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Per the field notes, quantity holds the value after the change and changeQuantity the value
	 * before it: raising a line from 10 to 12 stores quantity 12 and changeQuantity 10.
	 */
	public Double getChangeQuantity() {
		return changeQuantity;
	}

	public void setChangeQuantity(Double changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

	public Double getShippedQuantity() {
		return shippedQuantity;
	}

	public void setShippedQuantity(Double shippedQuantity) {
		this.shippedQuantity = shippedQuantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(BigDecimal taxSum) {
		this.taxSum = taxSum;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	public Integer getIsPosProductLine() {
		return isPosProductLine;
	}

	public void setIsPosProductLine(Integer isPosProductLine) {
		this.isPosProductLine = isPosProductLine;
	}

	public Double getMinMargin() {
		return minMargin;
	}

	public void setMinMargin(Double minMargin) {
		this.minMargin = minMargin;
	}

	public Double getMargin() {
		return margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
