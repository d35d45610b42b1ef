/*
 * Maps T_MasterData rows, named options that callers group and filter by the integer type column.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 基础数据：按类型分组的选项（类型 1：IT设备类型）
 */
@Entity
@Table(name = "T_MasterData")
public class TMasterData {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This is a boxed Integer, so a row may load with a null type. When matching a group, compare
	 * with equals rather than ==.
	 */
	private Integer type;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
