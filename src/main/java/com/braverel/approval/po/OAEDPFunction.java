/*
 * Maps one row of T_OAEDPFunction, a function name paired with the module name it sits under. Both
 * are plain strings with no link to another entity, so functions are grouped by matching the
 * chsParent text exactly.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * EDP Portal的功能：模块(chsParent)下的功能
 */
@Entity
@Table(name = "T_OAEDPFunction")
public class OAEDPFunction implements Serializable {

	private static final long serialVersionUID = -3301582269120412213L;

	/**
	 * The database assigns id through an identity column when the row is inserted, so the field
	 * stays null on a new instance until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*模块*/
	private String chsParent;
	/*功能名称*/
	private String chsName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChsParent() {
		return chsParent;
	}

	public void setChsParent(String chsParent) {
		this.chsParent = chsParent;
	}

	public String getChsName() {
		return chsName;
	}

	public void setChsName(String chsName) {
		this.chsName = chsName;
	}
}
