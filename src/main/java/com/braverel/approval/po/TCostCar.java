/*
 * Maps one car-expense record in T_CostCar: the rider's id and name, the driver, business unit and
 * department ids, the start and end of use, the creator id, a delete flag and the creation time.
 * It has only accessors, so nothing checks that useEndTime falls after useStartTime, and nothing
 * derives a duration.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 车费费控单：用车人、司机、用车时间
 */
@Entity
@Table(name = "T_CostCar")
public class TCostCar implements Serializable {

	private static final long serialVersionUID = 2857821629299216084L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String serialNumber;
	/*用车人*/
	private Integer userId;
	/**
	 * Stored next to userId as a separate column. The mapping does not keep the name matched to
	 * the id.
	 */
	private String userName;
	/*司机*/
	private String pilot;
	private Integer buId;
	private Integer deptId;
	/**
	 * Full java.util.Date values, so both the day and the time of use can be kept. Checking the
	 * order of the two is left to callers.
	 */
	private Date useStartTime;
	private Date useEndTime;
	/**
	 * There is no creator name column, so showing a creator name requires a lookup by this id.
	 */
	private Integer createUserId;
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

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPilot() {
		return pilot;
	}

	public void setPilot(String pilot) {
		this.pilot = pilot;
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

	public Date getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(Date useStartTime) {
		this.useStartTime = useStartTime;
	}

	public Date getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(Date useEndTime) {
		this.useEndTime = useEndTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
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
