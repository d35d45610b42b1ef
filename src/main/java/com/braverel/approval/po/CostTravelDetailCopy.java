/*
 * Unmapped serializable snapshot of one travel line, wider than the persisted travel detail.
 * Besides type, dates, route, hotel and customer, it carries transportId, accommodation,
 * unitPrice, numOfperson, others and transferPlace. Amounts and counts are held as text, not as
 * numbers.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 备份中的出差流水
 */
public class CostTravelDetailCopy implements Serializable {

	/**
	 * Keep this constant unchanged so earlier serialized copies still deserialize.
	 */
	private static final long serialVersionUID = 1375055118744337622L;

	private String travelCostTypeName;
	private Date date;
	/**
	 * transportId is a String that sits beside transportName, and nothing here keeps the two
	 * consistent with each other.
	 */
	private String transportId;
	private String transportName;
	private String fromPlace;
	private String toPlace;
	/**
	 * sum is a String, not a BigDecimal, so it must be parsed before any arithmetic. new
	 * BigDecimal throws NumberFormatException on a blank or non-numeric value.
	 */
	private String sum;
	/**
	 * endDate pairs with date to form a range, and nothing in the class checks their order.
	 */
	private Date endDate;
	private String accommodation;
	private String hotel;
	/**
	 * unitPrice and numOfperson are also text. To derive a total from them, for example "300"
	 * times "2" giving 600, both values must be parsed first, and either one may be null.
	 */
	private String unitPrice;
	private String customerName;
	private String numOfperson;
	private String others;
	private String transferPlace;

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

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAccommodation() {
		return accommodation;
	}

	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getNumOfperson() {
		return numOfperson;
	}

	public void setNumOfperson(String numOfperson) {
		this.numOfperson = numOfperson;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getTransferPlace() {
		return transferPlace;
	}

	public void setTransferPlace(String transferPlace) {
		this.transferPlace = transferPlace;
	}
}
