/*
 * JPA entity on T_HrEmp_HrDept pairing a recruiting department name with its HR contact name;
 * PositionApprovalDao.findHrDept lists all rows in id order.
 */
package com.braverel.hrEmp.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 招聘部门及其人事负责人
 */
@Entity
@Table(name = "T_HrEmp_HrDept")
public class HrDept implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by a database identity column, so it is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String deptName;
	/*人事负责人*/
	private String hrName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getHrName() {
		return hrName;
	}

	public void setHrName(String hrName) {
		this.hrName = hrName;
	}
}
