/*
 * Join entity between TUser and TRole, one T_ReUserRole row per assignment. It owns the userId and
 * roleId foreign keys. TRole's TReUserRoles set is only the read side of the roleId link, so role
 * assignments change through these rows.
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
 * 用户与角色的关联
 */
@Entity
@Table(name = "T_ReUserRole")
public class TReUserRole implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "userId")
	private TUser TUser;
	/**
	 * TRole's mappedBy names this field, so the name TRole must not change.
	 */
	@ManyToOne
	@JoinColumn(name = "roleId")
	private TRole TRole;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TUser getTUser() {
		return TUser;
	}

	public void setTUser(TUser tUser) {
		TUser = tUser;
	}

	public TRole getTRole() {
		return TRole;
	}

	public void setTRole(TRole tRole) {
		TRole = tRole;
	}
}
