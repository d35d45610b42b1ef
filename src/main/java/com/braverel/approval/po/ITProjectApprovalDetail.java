/*
 * Persists one requirement item and its workload in person-days as a row of
 * T_ITProjectApprovalDetail, tied to its ITProjectApproval through mainId.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * IT项目申请明细：需求项、工作量(人天，IT填写)
 */
@Entity
@Table(name = "T_ITProjectApprovalDetail")
public class ITProjectApprovalDetail implements Serializable {

	private static final long serialVersionUID = -6468011452359370728L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Must be set to the parent's id before saving; the parent's list only reads this column.
	 */
	private Integer mainId;
	/*需求项*/
	private String name;
	/*工作量(人天)*/
	private Integer workload;
	private String remark;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A boxed Integer that is null until a workload is entered; it holds whole person-days only,
	 * so half a day cannot be stored.
	 */
	public Integer getWorkload() {
		return workload;
	}

	public void setWorkload(Integer workload) {
		this.workload = workload;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
