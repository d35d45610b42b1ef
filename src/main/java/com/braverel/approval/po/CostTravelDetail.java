/*
 * Persistent travel expense line in T_CostTravelDetail, tied to its approval by the integer
 * costApprovalId. A single class carries every field any travel line might need: dates, transport
 * and route, hotel, customer and amount. The class does not tie any field to a cost type, so which
 * fields a given row fills is decided by the code that writes it.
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
 * 出差报销流水
 */
@Entity
@Table(name = "T_CostTravelDetail")
public class CostTravelDetail implements Serializable {

	private static final long serialVersionUID = 3143255731581743131L;

	/**
	 * Identity-generated by the database on insert; it is null until the row has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This is a plain integer with no mapped association, so the approval is not loaded with the
	 * line and no constraint is declared here.
	 */
	private Integer costApprovalId;
	/*费用类型：transport/stay/entertain/ticket/others*/
	private String travelCostTypeName;
	private Date date;
	private Date endDate;
	private String transportName;
	private String fromPlace;
	private String toPlace;
	private String hotel;
	private String customerName;
	/**
	 * BigDecimal keeps the amount exact. Use compareTo rather than equals when comparing, because
	 * equals also compares scale.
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

	public String getTravelCostTypeName() {
		return travelCostTypeName;
	}

	public void setTravelCostTypeName(String travelCostTypeName) {
		this.travelCostTypeName = travelCostTypeName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getTransportName() {
		return transportName;
	}

	public void setTransportName(String transportName) {
		this.transportName = transportName;
	}

	public String getFromPlace() {
		return fromPlace;
	}

	public void setFromPlace(String fromPlace) {
		this.fromPlace = fromPlace;
	}

	public String getToPlace() {
		return toPlace;
	}

	public void setToPlace(String toPlace) {
		this.toPlace = toPlace;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
}
