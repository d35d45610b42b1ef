/*
 * A bean holding what a cooperative-job procedure hands back: a message, a status, source and
 * target identifiers, a conversion type and two rates.
 */
package com.braverel.erpsupport.model;

/**
 * 协同作业存储过程返回信息
 */
public class ProcedureResult {
	private String msg;
	/**
	 * resultStatus is a primitive int, so an unset status reads as 0. The other numeric fields are
	 * boxed and read as null when absent.
	 */
	private int resultStatus;
	private String fromRdId;
	private Integer convertType;
	/**
	 * Both rates are single-precision Float, so they keep only about seven significant digits.
	 */
	private Float exchRate;
	private Float itaxRate;
	private Integer xrdid;
	private String targetNo;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getFromRdId() {
		return fromRdId;
	}
	public void setFromRdId(String fromRdId) {
		this.fromRdId = fromRdId;
	}
	public Integer getConvertType() {
		return convertType;
	}
	public void setConvertType(Integer convertType) {
		this.convertType = convertType;
	}
	public Float getExchRate() {
		return exchRate;
	}
	public void setExchRate(Float exchRate) {
		this.exchRate = exchRate;
	}
	public Float getItaxRate() {
		return itaxRate;
	}
	public void setItaxRate(Float itaxRate) {
		this.itaxRate = itaxRate;
	}
	public Integer getXrdid() {
		return xrdid;
	}
	public void setXrdid(Integer xrdid) {
		this.xrdid = xrdid;
	}
	public String getTargetNo() {
		return targetNo;
	}
	public void setTargetNo(String targetNo) {
		this.targetNo = targetNo;
	}
}
