/*
 * Persistent named cost type in T_DepartmentCostType, placed under a category by the integer
 * typeId.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 部门费用类型，按预算项目类别(BudgetTypeSet)归类
 */
@Entity
@Table(name = "T_DepartmentCostType")
public class DepartmentCostType implements Serializable {

	private static final long serialVersionUID = 636731294623450072L;

	/**
	 * Identity-generated by the database on insert; it is null until the row has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * typeId is a bare integer with no mapped relationship, so this mapping neither loads the
	 * category nor declares a constraint that it exists.
	 */
	private Integer typeId;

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

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}
}
