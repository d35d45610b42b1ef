/*
 * Persists a snapshot of an expense claim in one row, flattening its line rows into text columns
 * instead of child tables. Within a row, fields are joined with ":#:", and rows are joined with
 * ":%:". Two daily rows a1,b1 and a2,b2 therefore become "a1:#:b1:%:a2:#:b2". CostDailyDetailCopy
 * and CostDailyTrafficCopy match the row shapes held in these backups.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 报销申请表的备份：明细按字段以 ":#:"、按行以 ":%:" 连成字符串
 */
@Entity
@Table(name = "T_CostApprovalCopy")
public class CostApprovalCopy implements Serializable {

	private static final long serialVersionUID = 3410036724713685707L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*重新备份时原备份的 id*/
	@Transient
	private Integer backupId;
	private String category;
	private String serialNo;
	private Integer createUserId;
	private String createUserName;
	private Byte isDelete;
	private Date createTime;
	private Date updateTime;
	/**
	 * Each flattened column is declared 4000 characters long, so a claim whose joined rows run
	 * longer cannot fit. Field values must not contain ":#:" or ":%:", or splitting the text
	 * yields the wrong fields.
	 */
	@Column(length = 4000)
	private String dailyDetailString;
	@Column(length = 4000)
	private String dailyTrafficString;
	@Column(length = 4000)
	private String travelDetailString;
	@Column(length = 4000)
	private String travelCollectString;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBackupId() {
		return backupId;
	}

	public void setBackupId(Integer backupId) {
		this.backupId = backupId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getDailyDetailString() {
		return dailyDetailString;
	}

	public void setDailyDetailString(String dailyDetailString) {
		this.dailyDetailString = dailyDetailString;
	}

	public String getDailyTrafficString() {
		return dailyTrafficString;
	}

	public void setDailyTrafficString(String dailyTrafficString) {
		this.dailyTrafficString = dailyTrafficString;
	}

	public String getTravelDetailString() {
		return travelDetailString;
	}

	public void setTravelDetailString(String travelDetailString) {
		this.travelDetailString = travelDetailString;
	}

	public String getTravelCollectString() {
		return travelCollectString;
	}

	public void setTravelCollectString(String travelCollectString) {
		this.travelCollectString = travelCollectString;
	}
}
