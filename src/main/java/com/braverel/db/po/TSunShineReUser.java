/*
 * Links a sunshine record to a user, one T_SunShineReUser row per pair. Both ids are plain Integer
 * columns, and they decide what is saved. The user entity is a lazy, read-only view of the same
 * userId.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 阳光记录关联人
 */
@Entity
@Table(name = "T_SunShineReUser")
public class TSunShineReUser implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer sunShineId;
	private Integer userId;
	/**
	 * Not insertable or updatable, so set userId to change the link. The user proxy loads on first
	 * access, and a persistence context must be open then.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId", insertable = false, updatable = false)
	private TUser user;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSunShineId() {
		return sunShineId;
	}

	public void setSunShineId(Integer sunShineId) {
		this.sunShineId = sunShineId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}
}
