/*
 * Maps one air-ticket expense record in T_CostAirPlane: ticket and flight dates, business unit and
 * department, passenger, settlement company and ticket vendor, route, flight number, discount,
 * fare, refund and domestic flags, refund fee and audit fields. Every field is a plain column with
 * no relation mapping, so department and user names are stored as text alongside their ids rather
 * than looked up. The class performs no validation and computes no totals.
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

/**
 * 飞机票费用登记
 */
@Entity
@Table(name = "T_CostAirPlane")
public class TCostAirPlane implements Serializable {

	private static final long serialVersionUID = 3912247400854180222L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The mapping declares no uniqueness for this number.
	 */
	private String serialNumber;
	/*出票日期*/
	private Date ticketDate;
	/*起飞日期*/
	private Date flightDate;
	/**
	 * buId, deptId and deptName are stored independently, and nothing ties deptName to deptId.
	 */
	private Integer buId;
	private Integer deptId;
	private String deptName;
	/*乘机人*/
	private String userName;
	/*结算公司*/
	private String companyName;
	/*票务供应商*/
	private String vendorName;
	/**
	 * Departure and arrival times are Strings. No format is checked or parsed here, and sorting
	 * them compares text, not times.
	 */
	private String startTime;
	private String endTime;
	private String startPlace;
	private String endPlace;
	/*航班号*/
	private String airPlaneNo;
	/*折扣*/
	private String discount;
	/**
	 * A BigDecimal fare keeps money amounts exact. The discount is a String and is not combined
	 * with money anywhere in this class.
	 */
	private BigDecimal money;
	/*是否退票：0 是*/
	private Byte isReturn;
	/*0 国内，1 国际*/
	private Byte isDomestic;
	/*退票费*/
	private BigDecimal returnCost;
	private String remarks;
	/**
	 * The creator id and name are two unrelated columns that must be set together.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * A nullable Byte that the class leaves null until a caller sets it.
	 */
	private Byte isDelete;
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Date getTicketDate() {
		return ticketDate;
	}

	public void setTicketDate(Date ticketDate) {
		this.ticketDate = ticketDate;
	}

	public Date getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(Date flightDate) {
		this.flightDate = flightDate;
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

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public String getAirPlaneNo() {
		return airPlaneNo;
	}

	public void setAirPlaneNo(String airPlaneNo) {
		this.airPlaneNo = airPlaneNo;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	/**
	 * Returns the raw Byte. By the field's own note, 0 means refunded, so a null here is a third
	 * state that a check for 0 does not cover.
	 */
	public Byte getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(Byte isReturn) {
		this.isReturn = isReturn;
	}

	public Byte getIsDomestic() {
		return isDomestic;
	}

	public void setIsDomestic(Byte isDomestic) {
		this.isDomestic = isDomestic;
	}

	public BigDecimal getReturnCost() {
		return returnCost;
	}

	public void setReturnCost(BigDecimal returnCost) {
		this.returnCost = returnCost;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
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
}
