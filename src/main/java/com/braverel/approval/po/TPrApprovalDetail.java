/*
 * Maps one purchase request line to T_PrApprovalDetail: item, quantities, prices, delivery date,
 * stock figures and the purchase order data filled in at import. A line is tied to its request
 * only through the plain prId column, which TPrApprovalMain uses as the join key for its details
 * list sorted by rowNo. Transient fields shadow quantity, unit price, tax price, cost and date
 * with submitted new values that are never saved by themselves.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 采购申请明细：物料、数量(审批中可改的变动数量)、价格和交期；CSR导入ERP时填写账套、业务员、供应商等和采购单号；
 * 以 *Update 结尾的是修改时提交的新值
 */
@Entity
@Table(name = "T_PrApprovalDetail")
public class TPrApprovalDetail implements Serializable {

	private static final long serialVersionUID = -2716046306170829147L;
	/**
	 * The database assigns id on insert, so it stays null on a new line until persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Must be set on each line before saving. TPrApprovalMain maps its details through a read-only
	 * join on prId, so saving the request never fills this column.
	 */
	private Integer prId;
	/*项次(拆分后如 10-2)、行号、序号*/
	private String item;
	/**
	 * TPrApprovalMain sorts its details by this column, so it fixes the line order of a loaded
	 * request. Lines that share a rowNo have no defined order between them.
	 */
	private Integer rowNo;
	private Integer sub_index;
	private String inventoryCode;
	private String productLineName;
	/**
	 * Quantities are Double, so fractions are kept but sums can carry floating-point error, e.g.
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double quantity;
	private Double changeQuantity;
	/**
	 * Not persisted, so a loaded line always has this null. The stored changeQuantity changes only
	 * if code copies this value across before saving.
	 */
	@Transient
	private Double changeQuantityUpdate;
	/**
	 * Nineteen digits with six after the point leaves thirteen before it, so the largest storable
	 * unit price is 9999999999999.999999. Finer fractions do not survive the six-place column.
	 */
	@Column(precision = 19, scale = 6)
	private BigDecimal unitPrice;
	/**
	 * Same transient pattern as changeQuantityUpdate, here for the unit price.
	 */
	@Transient
	private BigDecimal unitPriceUpdate;
	@Column(precision = 19, scale = 6)
	private BigDecimal taxUnitPrice;
	@Transient
	private BigDecimal taxUnitPriceUpdate;
	/**
	 * Scale 4, unlike the six of the prices, so 12.345678 cannot be stored as is. The sixteen
	 * integer digits of a price can exceed the fifteen left here. Matches totalSum on
	 * TPrApprovalMain.
	 */
	@Column(precision = 19, scale = 4)
	private BigDecimal sum;
	/**
	 * Only the date part is written, so any time of day set here is lost on save and a reloaded
	 * value is the start of that day.
	 */
	@Temporal(TemporalType.DATE)
	private Date expectDate;
	/**
	 * Transient, so it is discarded unless copied into expectDate before saving.
	 */
	@Transient
	private Date expectDateUpdate;
	/**
	 * Same 19/6 layout as the unit prices.
	 */
	@Column(precision = 19, scale = 6)
	private BigDecimal cost;
	/**
	 * Transient counterpart of cost, never written by itself.
	 */
	@Transient
	private BigDecimal costUpdate;
	private Integer closed;
	/**
	 * The Byte flags are boxed, so an unset column reads as null. Compare them with equals, e.g.
	 * against TPrApprovalConstants.BYTE_YES, instead of unboxing, which would throw on null.
	 */
	private Byte lack;
	private Byte ncnr;
	private Byte stop;
	/*库存和库销比(ImportCPR计算)*/
	private Double allStock;
	/**
	 * Double, so a ratio such as 1/3 is stored as an approximation.
	 */
	private Double stockSaleRatio;
	/*导入ERP的采购单信息*/
	private String ledger;
	private String personCode;
	private String personName;
	private String erpVendorCode;
	private String erpVendorName;
	private String shippingTypeCode;
	private String shippingTypeName;
	private String cogobuyPoNo;
	private String remark;
	private String maker;
	private String procurementType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public Integer getRowNo() {
		return rowNo;
	}

	public void setRowNo(Integer rowNo) {
		this.rowNo = rowNo;
	}

	/**
	 * The getter keeps the underscore, so the bean property is named sub_index and any form or
	 * JSON binding must use that exact name.
	 */
	public Integer getSub_index() {
		return sub_index;
	}

	public void setSub_index(Integer sub_index) {
		this.sub_index = sub_index;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getProductLineName() {
		return productLineName;
	}

	public void setProductLineName(String productLineName) {
		this.productLineName = productLineName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getChangeQuantity() {
		return changeQuantity;
	}

	public void setChangeQuantity(Double changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

	public Double getChangeQuantityUpdate() {
		return changeQuantityUpdate;
	}

	public void setChangeQuantityUpdate(Double changeQuantityUpdate) {
		this.changeQuantityUpdate = changeQuantityUpdate;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getUnitPriceUpdate() {
		return unitPriceUpdate;
	}

	public void setUnitPriceUpdate(BigDecimal unitPriceUpdate) {
		this.unitPriceUpdate = unitPriceUpdate;
	}

	public BigDecimal getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public BigDecimal getTaxUnitPriceUpdate() {
		return taxUnitPriceUpdate;
	}

	public void setTaxUnitPriceUpdate(BigDecimal taxUnitPriceUpdate) {
		this.taxUnitPriceUpdate = taxUnitPriceUpdate;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	public Date getExpectDateUpdate() {
		return expectDateUpdate;
	}

	public void setExpectDateUpdate(Date expectDateUpdate) {
		this.expectDateUpdate = expectDateUpdate;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getCostUpdate() {
		return costUpdate;
	}

	public void setCostUpdate(BigDecimal costUpdate) {
		this.costUpdate = costUpdate;
	}

	public Integer getClosed() {
		return closed;
	}

	public void setClosed(Integer closed) {
		this.closed = closed;
	}

	public Byte getLack() {
		return lack;
	}

	public void setLack(Byte lack) {
		this.lack = lack;
	}

	public Byte getNcnr() {
		return ncnr;
	}

	public void setNcnr(Byte ncnr) {
		this.ncnr = ncnr;
	}

	public Byte getStop() {
		return stop;
	}

	public void setStop(Byte stop) {
		this.stop = stop;
	}

	public Double getAllStock() {
		return allStock;
	}

	public void setAllStock(Double allStock) {
		this.allStock = allStock;
	}

	public Double getStockSaleRatio() {
		return stockSaleRatio;
	}

	public void setStockSaleRatio(Double stockSaleRatio) {
		this.stockSaleRatio = stockSaleRatio;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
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

	public String getErpVendorCode() {
		return erpVendorCode;
	}

	public void setErpVendorCode(String erpVendorCode) {
		this.erpVendorCode = erpVendorCode;
	}

	public String getErpVendorName() {
		return erpVendorName;
	}

	public void setErpVendorName(String erpVendorName) {
		this.erpVendorName = erpVendorName;
	}

	public String getShippingTypeCode() {
		return shippingTypeCode;
	}

	public void setShippingTypeCode(String shippingTypeCode) {
		this.shippingTypeCode = shippingTypeCode;
	}

	public String getShippingTypeName() {
		return shippingTypeName;
	}

	public void setShippingTypeName(String shippingTypeName) {
		this.shippingTypeName = shippingTypeName;
	}

	public String getCogobuyPoNo() {
		return cogobuyPoNo;
	}

	public void setCogobuyPoNo(String cogobuyPoNo) {
		this.cogobuyPoNo = cogobuyPoNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMaker() {
		return maker;
	}

	public void setMaker(String maker) {
		this.maker = maker;
	}

	public String getProcurementType() {
		return procurementType;
	}

	public void setProcurementType(String procurementType) {
		this.procurementType = procurementType;
	}

}
