/*
 * Maps one row of T_OAErpModule, pairing a module string with a com string. There is no relation
 * mapping, so rows for the same module are found only by equal module text, including case and
 * spaces.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ERP的模块和功能
 */
@Entity
@Table(name = "T_OAErpModule")
public class OAErpModule implements Serializable {

	private static final long serialVersionUID = 2203916650217738412L;

	/**
	 * Identity column: id is null on a new instance and is filled by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*模块*/
	private String module;
	/*功能*/
	private String com;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getCom() {
		return com;
	}

	public void setCom(String com) {
		this.com = com;
	}
}
