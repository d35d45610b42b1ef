/*
 * Join entity linking one TRole to one TFunction, one T_ReRoleFunction row per pair. It owns both
 * foreign keys, roleId and funId, so saving or deleting these rows is what changes which functions
 * a role has.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 角色与功能的关联
 */
@Entity
@Table(name = "T_ReRoleFunction")
public class TReRoleFunction implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * TRole maps its set with mappedBy "TRole", so this field name must stay as it is; both
	 * associations load eagerly by JPA default.
	 */
	@ManyToOne
	@JoinColumn(name = "roleId")
	private TRole TRole;
	@ManyToOne
	@JoinColumn(name = "funId")
	private TFunction TFunction;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TRole getTRole() {
		return TRole;
	}

	public void setTRole(TRole tRole) {
		TRole = tRole;
	}

	public TFunction getTFunction() {
		return TFunction;
	}

	public void setTFunction(TFunction tFunction) {
		TFunction = tFunction;
	}
}
