/*
 * Persists one transport entry of a daily claim, tied to CostApproval by costApprovalId, which its
 * dailyTrafficList reads. It records the date, transport mode, customer visited, destination,
 * distance and fee amounts.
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
 * 日常报销交通流水
 */
@Entity
@Table(name = "T_CostDailyTraffic")
public class CostDailyTraffic implements Serializable {

	private static final long serialVersionUID = 2545473541498859746L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Set this before saving; CostApproval's collection never writes it, so a row saved without it
	 * is not listed under any claim.
	 */
	private Integer costApprovalId;
	private Date date;
	/*交通方式*/
	private String transportName;
	/*拜访客户*/
	private String customerName;
	private String toPlace;
	/**
	 * The five BigDecimal amounts are stored independently; nothing here derives sum from the
	 * distance or the fees, so any total rule lives with the caller.
	 */
	private BigDecimal kilometer;
	private BigDecimal bridgeFees;
	private BigDecimal parkingFees;
	private BigDecimal subsidy;
	/**
	 * Compare these values with compareTo, because equals treats 2.0 and 2.00 as unequal. Any of
	 * them is null until set, so calling add() with a null field throws NullPointerException.
	 */
	private BigDecimal sum;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCostApprovalId() {
		return costApprovalId;
	}

	public void setCostApprovalId(Integer costApprovalId) {
		this.costApprovalId = costApprovalId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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

	public BigDecimal getKilometer() {
		return kilometer;
	}

	public void setKilometer(BigDecimal kilometer) {
		this.kilometer = kilometer;
	}

	public BigDecimal getBridgeFees() {
		return bridgeFees;
	}

	public void setBridgeFees(BigDecimal bridgeFees) {
		this.bridgeFees = bridgeFees;
	}

	public BigDecimal getParkingFees() {
		return parkingFees;
	}

	public void setParkingFees(BigDecimal parkingFees) {
		this.parkingFees = parkingFees;
	}

	public BigDecimal getSubsidy() {
		return subsidy;
	}

	public void setSubsidy(BigDecimal subsidy) {
		this.subsidy = subsidy;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
}
