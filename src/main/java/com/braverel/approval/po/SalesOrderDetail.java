/*
 * Maps one line of a sales order to table T_SalesOrderDetail, holding product, quantity, price,
 * tax, dates, PM approval and cost data, and close state. It carries a read-only lazy link to its
 * SalesOrder over the salesOrderId column and a transient latestCost that is never stored. The PM
 * approver list is stored as one comma-separated string and read back split into a list, the only
 * getter here that reshapes its field.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;

/**
 * 销售订单明细
 */
@Entity
@Table(name = "T_SalesOrderDetail")
public class SalesOrderDetail implements Serializable {

	private static final long serialVersionUID = -2419660843416440917L;

	/**
	 * Identity column assigned by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer salesOrderId;
	private String salesOrderNo;
	/*行号：sub_index 从0开始，item 从1开始*/
	private int sub_index;
	/**
	 * Text row number paired with sub_index; under the rule above, the row with sub_index 2 has
	 * item "3". sub_index is a primitive int, so an unset value reads as 0, the first row.
	 */
	private String item;
	private String inventoryCode;
	private String inventoryName;
	private String productLineName;
	private String euc;
	private String license;
	/**
	 * Quantity is a nullable Double, so an unset line reads null rather than 0.
	 */
	private Double quantity;
	/*含税单价*/
	private BigDecimal unitPrice;
	private BigDecimal taxSum;
	private BigDecimal sum;
	private BigDecimal tax;
	/*标准毛利率*/
	private Double minMargin;
	/**
	 * Date-only columns: a time of day set on expectDate or pmDate is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	private Date expectDate;
	/*PM抛货日期*/
	@Temporal(TemporalType.DATE)
	private Date pmDate;
	private Double shipQuantity;
	/*提交时的参考成本、毛利率*/
	private Double cost;
	/**
	 * gross is BigDecimal while cost is Double, so combining them needs a conversion.
	 */
	private BigDecimal gross;
	/*PM审批人(昵称，逗号分隔)*/
	private String pmList;
	/*PM确认的实际成本：币种、成本、本币成本、毛利率*/
	private Double pmSubmitCost;
	private String submitCostExch;
	private Double submitCostMainExch;
	private BigDecimal margin;
	private Byte isDelete;
	private Byte closed;
	private String closeUserName;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * Read-only mapping: with insertable and updatable false, setSalesOrder never changes the
	 * stored salesOrderId, so the numeric field must be set to move a line; the foreign key name
	 * none suppresses constraint generation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salesOrderId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	private SalesOrder salesOrder;
	/*价格库中的最新成本(订单币种)*/
	@Transient
	private Double latestCost;

	/**
	 * Splits the stored string on commas with String.split, which drops trailing empty parts and
	 * keeps spaces: "a,b," gives [a, b], "a, b" gives [a, " b"], and an empty string gives one
	 * empty element. The result is fixed-size from Arrays.asList, so add or remove throws; null
	 * stays null.
	 */
	public List<String> getPmList() {
		return pmList == null ? null : Arrays.asList(pmList.split(","));
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSalesOrderId() {
		return salesOrderId;
	}

	public void setSalesOrderId(Integer salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	public int getSub_index() {
		return sub_index;
	}

	public void setSub_index(int sub_index) {
		this.sub_index = sub_index;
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

	public Double getMinMargin() {
		return minMargin;
	}

	public void setMinMargin(Double minMargin) {
		this.minMargin = minMargin;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	public Date getPmDate() {
		return pmDate;
	}

	public void setPmDate(Date pmDate) {
		this.pmDate = pmDate;
	}

	public Double getShipQuantity() {
		return shipQuantity;
	}

	public void setShipQuantity(Double shipQuantity) {
		this.shipQuantity = shipQuantity;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public BigDecimal getGross() {
		return gross;
	}

	public void setGross(BigDecimal gross) {
		this.gross = gross;
	}

	/**
	 * Takes the raw comma-separated text, while getPmList returns the split form, so a list must
	 * be joined with commas before it is written back.
	 */
	public void setPmList(String pmList) {
		this.pmList = pmList;
	}

	public Double getPmSubmitCost() {
		return pmSubmitCost;
	}

	public void setPmSubmitCost(Double pmSubmitCost) {
		this.pmSubmitCost = pmSubmitCost;
	}

	public String getSubmitCostExch() {
		return submitCostExch;
	}

	public void setSubmitCostExch(String submitCostExch) {
		this.submitCostExch = submitCostExch;
	}

	public Double getSubmitCostMainExch() {
		return submitCostMainExch;
	}

	public void setSubmitCostMainExch(Double submitCostMainExch) {
		this.submitCostMainExch = submitCostMainExch;
	}

	public BigDecimal getMargin() {
		return margin;
	}

	public void setMargin(BigDecimal margin) {
		this.margin = margin;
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

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	/**
	 * Transient, so it is null after every load until code fills it; callers should allow for
	 * null.
	 */
	public Double getLatestCost() {
		return latestCost;
	}

	public void setLatestCost(Double latestCost) {
		this.latestCost = latestCost;
	}
}
