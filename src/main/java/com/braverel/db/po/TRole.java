/*
 * A role in the permission model, stored in T_Role. Three collections hang from it: the functions
 * it grants and the users holding it, both read back from join rows that own the foreign keys, and
 * its TRoleLevel rows. None of the three sets is written from this side, so links are edited by
 * saving those entities. Two boolean flags are not persisted.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 角色；roleType 为角色类型，code 为角色编码
 */
@Entity
@Table(name = "T_Role")
public class TRole implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String description;
	private Integer systemId;
	private String code;
	private String roleType;
	/** "1"：带下属 */
	private String hasLowLevelRole;
	@Transient
	private boolean checked;
	@Transient
	private boolean child;
	/**
	 * Inverse side: JPA writes nothing for this set, because the roleId column is set through
	 * TReRoleFunction.TRole.
	 */
	@OneToMany(mappedBy = "TRole")
	private Set<TReRoleFunction> TReRoleFunctions;
	@OneToMany(mappedBy = "TRole")
	private Set<TReUserRole> TReUserRoles;
	/**
	 * Read-only, unidirectional mapping that collects the TRoleLevel rows whose roleId equals this
	 * role's id, so it gives this role's parents. For example, rows (roleId 5, parentRoleId 2) and
	 * (5, 3) give role 5 the parents 2 and 3.
	 */
	@OneToMany
	@JoinColumn(name = "roleId", insertable = false, updatable = false)
	private Set<TRoleLevel> TRoleLevels;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSystemId() {
		return systemId;
	}

	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getHasLowLevelRole() {
		return hasLowLevelRole;
	}

	public void setHasLowLevelRole(String hasLowLevelRole) {
		this.hasLowLevelRole = hasLowLevelRole;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChild() {
		return child;
	}

	public void setChild(boolean child) {
		this.child = child;
	}

	public Set<TReRoleFunction> getTReRoleFunctions() {
		return TReRoleFunctions;
	}

	public void setTReRoleFunctions(Set<TReRoleFunction> tReRoleFunctions) {
		TReRoleFunctions = tReRoleFunctions;
	}

	public Set<TReUserRole> getTReUserRoles() {
		return TReUserRoles;
	}

	public void setTReUserRoles(Set<TReUserRole> tReUserRoles) {
		TReUserRoles = tReUserRoles;
	}

	public Set<TRoleLevel> getTRoleLevels() {
		return TRoleLevels;
	}

	public void setTRoleLevels(Set<TRoleLevel> tRoleLevels) {
		TRoleLevels = tRoleLevels;
	}
}
