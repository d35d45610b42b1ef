/*
 * Persists one node of the department tree used for performance checks. parentId holds the id of
 * another Dept row, and DeptServiceImpl.findDeptByLev selects rows by level and, optionally, by
 * parentId.
 */
package com.braverel.performance.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 考核部门(一、二、三级)
 */
@Entity
@Table(name = "T_PerformanceDept")
public class Dept implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * findDeptByLev matches this value exactly, and nothing here bounds its range.
	 */
	private Integer level;
	/**
	 * findDeptByLev filters on this only when the caller passes a parent id.
	 */
	private Integer parentId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
}
