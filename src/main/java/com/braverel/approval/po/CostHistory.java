/*
 * Unmapped transfer object holding a monthly cost series: one list of month labels, one list of
 * amounts per cost category, and one list of totals. Nothing in the class links the lists to each
 * other. Code that reads them by a shared index therefore depends on whoever filled them to give
 * every list the same length and the same month order.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 近12个月各类费用
 */
public class CostHistory implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling. Changing it
	 * makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 673519666960800958L;

	/*yyyyMM*/
	private ArrayList<String> months;
	/**
	 * Each category list holds BigDecimal amounts. ArrayList accepts null entries and nothing here
	 * rejects them, so code that sums a list should allow for gaps.
	 */
	private ArrayList<BigDecimal> dailyEnter;
	private ArrayList<BigDecimal> dailyTraffic;
	private ArrayList<BigDecimal> dailyCommunication;
	private ArrayList<BigDecimal> dailyGift;
	private ArrayList<BigDecimal> travelEnter;
	private ArrayList<BigDecimal> travelStay;
	private ArrayList<BigDecimal> travelTicket;
	private ArrayList<BigDecimal> travelTransport;
	private ArrayList<BigDecimal> others;
	/**
	 * The sums list is stored exactly as given and is never computed from the category lists, so
	 * replacing a category list leaves the totals unchanged.
	 */
	private ArrayList<BigDecimal> sums;

	/**
	 * The getters return the stored list itself, not a copy. Any change a caller makes to a
	 * returned list shows up in this object and in everything that shares it.
	 */
	public ArrayList<String> getMonths() {
		return months;
	}

	public void setMonths(ArrayList<String> months) {
		this.months = months;
	}

	public ArrayList<BigDecimal> getDailyEnter() {
		return dailyEnter;
	}

	public void setDailyEnter(ArrayList<BigDecimal> dailyEnter) {
		this.dailyEnter = dailyEnter;
	}

	public ArrayList<BigDecimal> getDailyTraffic() {
		return dailyTraffic;
	}

	public void setDailyTraffic(ArrayList<BigDecimal> dailyTraffic) {
		this.dailyTraffic = dailyTraffic;
	}

	public ArrayList<BigDecimal> getDailyCommunication() {
		return dailyCommunication;
	}

	public void setDailyCommunication(ArrayList<BigDecimal> dailyCommunication) {
		this.dailyCommunication = dailyCommunication;
	}

	public ArrayList<BigDecimal> getDailyGift() {
		return dailyGift;
	}

	public void setDailyGift(ArrayList<BigDecimal> dailyGift) {
		this.dailyGift = dailyGift;
	}

	public ArrayList<BigDecimal> getTravelEnter() {
		return travelEnter;
	}

	public void setTravelEnter(ArrayList<BigDecimal> travelEnter) {
		this.travelEnter = travelEnter;
	}

	public ArrayList<BigDecimal> getTravelStay() {
		return travelStay;
	}

	public void setTravelStay(ArrayList<BigDecimal> travelStay) {
		this.travelStay = travelStay;
	}

	public ArrayList<BigDecimal> getTravelTicket() {
		return travelTicket;
	}

	public void setTravelTicket(ArrayList<BigDecimal> travelTicket) {
		this.travelTicket = travelTicket;
	}

	public ArrayList<BigDecimal> getTravelTransport() {
		return travelTransport;
	}

	public void setTravelTransport(ArrayList<BigDecimal> travelTransport) {
		this.travelTransport = travelTransport;
	}

	public ArrayList<BigDecimal> getOthers() {
		return others;
	}

	public void setOthers(ArrayList<BigDecimal> others) {
		this.others = others;
	}

	public ArrayList<BigDecimal> getSums() {
		return sums;
	}

	public void setSums(ArrayList<BigDecimal> sums) {
		this.sums = sums;
	}
}
