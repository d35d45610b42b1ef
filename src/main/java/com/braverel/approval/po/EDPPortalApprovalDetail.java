/*
 * Persistent child row in T_EDPPortalApprovalDetail. It records one requested function by id, with
 * its module and function labels, and is linked to its request by mainId.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * EDP Portal权限申请明细：申请的功能
 */
@Entity
@Table(name = "T_EDPPortalApprovalDetail")
public class EDPPortalApprovalDetail implements Serializable {

	private static final long serialVersionUID = 1874510246379283741L;

	/**
	 * Identity-generated by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Set mainId to the parent request's saved id before persisting. The parent's detail list is
	 * joined on this column but never writes it, so a row without mainId does not appear under any
	 * request.
	 */
	private Integer mainId;
	/**
	 * functionId is stored alongside the two label strings, and nothing here keeps the labels
	 * matching the function the id refers to.
	 */
	private Integer functionId;
	/*功能模块*/
	private String chsParent;
	/*功能名称*/
	private String chsName;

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

	public Integer getFunctionId() {
		return functionId;
	}

	public void setFunctionId(Integer functionId) {
		this.functionId = functionId;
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
