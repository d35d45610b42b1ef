/*
 * Stores one edge of the role hierarchy as two plain role ids in T_RoleLevel. There are no entity
 * references, so neither id is loaded or validated as a TRole here, and TRole reads these rows by
 * roleId.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色上下级：roleId 的上级角色为 parentRoleId
 */
@Entity
@Table(name = "T_RoleLevel")
public class TRoleLevel implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer roleId;
	/**
	 * A role with several parents has one row per parent, and TRole gathers them as a set.
	 */
	private Integer parentRoleId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getParentRoleId() {
		return parentRoleId;
	}

	public void setParentRoleId(Integer parentRoleId) {
		this.parentRoleId = parentRoleId;
	}
}
