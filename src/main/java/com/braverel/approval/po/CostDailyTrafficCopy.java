/*
 * Holds one transport entry read back from a backup string as a plain serializable bean, not an
 * entity, with every amount kept as text.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 备份中的交通流水
 */
public class CostDailyTrafficCopy implements Serializable {

	private static final long serialVersionUID = 3819111466093314146L;

	private Date date;
	/**
	 * CostDailyTraffic stores only transportName and has no field for this id.
	 */
	private String transportId;
	private String transportName;
	private String customerName;
	private String toPlace;
	/**
	 * kilometer through sum are strings. new BigDecimal on any of them throws
	 * NumberFormatException when the text is not a number, and NullPointerException when the field
	 * is null.
	 */
	private String kilometer;
	private String bridgeFees;
	private String parkingFees;
	private String subsidy;
	private String sum;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTransportId() {
		return transportId;
	}

	public void setTransportId(String transportId) {
		this.transportId = transportId;
	}

	public String getTransportName() {
		return transportName;
	}

	public void setTransportName(String transportName) {
		this.transportName = transportName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getToPlace() {
		return toPlace;
	}

	public void setToPlace(String toPlace) {
		this.toPlace = toPlace;
	}

	public String getKilometer() {
		return kilometer;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public String getBridgeFees() {
		return bridgeFees;
	}

	public void setBridgeFees(String bridgeFees) {
		this.bridgeFees = bridgeFees;
	}

	public String getParkingFees() {
		return parkingFees;
	}

	public void setParkingFees(String parkingFees) {
		this.parkingFees = parkingFees;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}
}
